package com.zenronix.uidemo.edit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of device images, as the album list shows it.
 */
public class AlbumInfo {
	/** Folder name. */
	public String name;
	/** The folder's images; an ArrayList, so it can travel as an intent extra. */
	public List<EditItem> images = new ArrayList<EditItem>();
}
