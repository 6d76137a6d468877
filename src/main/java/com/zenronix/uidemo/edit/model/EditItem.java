/*
 * Data holder for one project page; the screens read and write its public fields directly, with no
 * accessors or checks.
 */
package com.zenronix.uidemo.edit.model;

import java.io.Serializable;

/**
 * One page of a project (a row of tb_photo) as the page grid, the search list, the editors and the
 * photo picker show it. Serializable for the picker's result extra; cloned when SingleData hands
 * the page lists to another screen.
 */
public class EditItem implements Serializable, Cloneable {
	/** photo_id of the page. */
	public long pageId;
	/** Index letter of the page name ("#", "A" to "Z"; "0" for the import tile). */
	public String letter;
	/** Full path of the page image. */
	public String absolutePath;
	/** Page name shown and searched (photo_name). */
	public String pageName;
	/** Name of the image file in the project folder (photo_path). */
	public String fileName;
	/** The import tile kept at the end of the page grid. */
	public boolean placeholder;
	/** Ticked in multi-select or in the photo picker. */
	public boolean selected;
	/** The page last opened in an editor or the player. */
	public boolean highlighted;
	/** The page's picture was replaced. */
	public boolean changed;
	/** The "previous page" entry of the link lists. */
	public boolean isLinkPrevious;
	/** Shown greyed and not clickable. */
	public boolean disabled;

	/**
	 * super.clone makes a shallow copy: the clone shares the same String objects, while the long
	 * and boolean fields are copied by value, so changing a flag on the clone leaves the original
	 * unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
