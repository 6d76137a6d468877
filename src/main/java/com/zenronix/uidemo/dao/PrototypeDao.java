/*
 * Stores the pages of one prototype project in prototype.db. Pages are held in tb_photo and the
 * editable boxes on each page in tb_edit_box, while tb_prototype holds a single project row. On
 * first use the database is copied from assets, and older files get trash_flag and photo_path
 * added. Inserts read the new key back as the column maximum and write it into the passed object.
 * Renaming a page also rewrites boxes that link to it.
 */
package com.zenronix.uidemo.dao;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.util.DatabaseHelper;
import com.zenronix.uidemo.util.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * FileRecord maps to tb_photo: pageId=photo_id, pageName=photo_name,
 * fileName=photo_path. ScaleInfo maps to tb_edit_box: startTime=eb_id, endTime=photo_id (insert
 * only), frameCount=action_index, width=action_effect, height=direction, offsetX=is_finsh_edit,
 * scale=keep_time, rotation=sound_index, label=sound_text,
 * normX/normY/normWidth/normHeight=x/y/width/height, name=line_to_image, index=is_link_previous,
 * onRoll=is_on_roll, normScale=offset_y.
 */
public final class PrototypeDao {
	private DatabaseHelper databaseHelper;

	public PrototypeDao(AssetManager assetManager, String databaseFilePath) {
		StringBuffer databaseFilePathBuffer = new StringBuffer(databaseFilePath);
		// Adds a slash only when it is missing, so paths with or without a trailing slash both
		// resolve to .../prototype.db.
		if (!databaseFilePathBuffer.toString().endsWith("/")) {
			databaseFilePathBuffer.append("/");
		}
		databaseFilePathBuffer.append("prototype.db");
		File databaseFile = new File(databaseFilePathBuffer.toString());
		if (!databaseFile.exists())
			FileHelper.copyAsset(assetManager, "prototype.db", databaseFilePath);
		databaseHelper = new DatabaseHelper(databaseFilePathBuffer.toString());

		if (!DbColumnUtil.hasColumn(databaseHelper.getDatabase(),
				"tb_prototype", "trash_flag")) {
			DbColumnUtil.addColumn(databaseHelper.getDatabase(),
					"tb_prototype", "trash_flag");
		}
		// Older files kept only photo_name. After adding photo_path, each existing row copies its
		// name into it, so file lookups keep working. Under SQLite's integer affinity, non-numeric
		// names stay stored as text despite the INTEGER declaration.
		if (!DbColumnUtil.hasColumn(databaseHelper.getDatabase(),
				"tb_photo", "photo_path")) {
			DbColumnUtil.addColumn(databaseHelper.getDatabase(),
					"tb_photo", "photo_path");
			databaseHelper
					.getDatabase()
					.execSQL(
							"update tb_photo set photo_path = photo_name");
		}
	}

	/**
	 * Pages are returned in ascending photo_id order, which is insertion order when ids only grow.
	 */
	public List getAllPhotos() {
		List photos = new ArrayList();
		String sql = "select photo_id, photo_name ,photo_path from tb_photo order by photo_id asc";
		Cursor cursor = databaseHelper.query(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			FileRecord photo = new FileRecord();
			photo.setPageId(cursor.getLong(0));
			photo.setPageName(cursor.getString(1));
			photo.setFileName(cursor.getString(2));
			photos.add(photo);
			cursor.moveToNext();
		}
		cursor.close();
		return photos;
	}

	/**
	 * Boxes of one page, oldest first. keep_time and the x, y, width, height and offset_y columns
	 * are read as doubles, and the rest as ints or strings.
	 */
	public List getEditBoxes(String photoId) {
		List editBoxes = new ArrayList();
		String sql = "select eb_id, action_index, action_effect, direction, is_finsh_edit, keep_time, sound_index, sound_text, x, y, width, height, line_to_image, is_link_previous,  is_on_roll, offset_y from tb_edit_box where photo_id=? order by eb_id asc";
		String[] args = { photoId };
		Cursor cursor = databaseHelper.query(sql, args);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ScaleInfo editBox = new ScaleInfo();
			editBox.setStartTime(cursor.getLong(0));
			editBox.setFrameCount(cursor.getInt(1));
			editBox.setWidth(cursor.getInt(2));
			editBox.setHeight(cursor.getInt(3));
			editBox.setOffsetX(cursor.getInt(4));
			editBox.setScale(cursor.getDouble(5));
			editBox.setRotation(cursor.getInt(6));
			editBox.setLabel(cursor.getString(7));

			editBox.setNormX(cursor.getDouble(8));
			editBox.setNormY(cursor.getDouble(9));
			editBox.setNormWidth(cursor.getDouble(10));
			editBox.setNormHeight(cursor.getDouble(11));
			editBox.setName(cursor.getString(12));
			editBox.setIndex(cursor.getInt(13));
			editBox.setOnRoll(cursor.getInt(14));
			editBox.setNormScale(cursor.getDouble(15));

			editBoxes.add(editBox);
			cursor.moveToNext();
		}
		cursor.close();
		return editBoxes;
	}

	public void deletePhoto(long photoId) {
		String sql = "delete from tb_photo where photo_id = ?";
		Object[] args = { photoId };
		databaseHelper.execute(sql, args);
	}

	/**
	 * The page id travels in getEndTime. A null label or link name is stored as an empty string,
	 * not NULL. The new eb_id is read back as the column maximum and written to startTime.
	 */
	public void insertEditBox(ScaleInfo editBox) {
		String sql = "insert into tb_edit_box(photo_id,action_index,is_finsh_edit,"
				+ "x,y,width,height,action_effect,direction,keep_time,sound_index,"
				+ "sound_text,line_to_image,is_link_previous,is_on_roll,offset_y) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] args = {
				editBox.getEndTime(),
				editBox.getFrameCount(),
				editBox.getOffsetX(),
				editBox.getNormX(),
				editBox.getNormY(),
				editBox.getNormWidth(),
				editBox.getNormHeight(),
				editBox.getWidth(),
				editBox.getHeight(),
				editBox.getScale(),
				editBox.getRotation(),
				editBox.getLabel() == null ? "" : editBox.getLabel(),
				editBox.getName() == null ? "" : editBox.getName(),
				editBox.getIndex(), editBox.getOnRoll(), editBox.getNormScale() };
		databaseHelper.execute(sql, args);
		long id = databaseHelper.getMaxValue("tb_edit_box", "eb_id");
		editBox.setStartTime(id);
	}

	/**
	 * The new photo_id is taken as the table maximum and set as the record's page id.
	 */
	public void insertPhoto(FileRecord photo) {
		String sql = "insert into tb_photo(photo_name,photo_path) values(?,?)";
		Object[] args = { photo.getPageName(), photo.getFileName() };
		databaseHelper.execute(sql, args);
		long id = databaseHelper.getMaxValue("tb_photo", "photo_id");
		photo.setPageId(id);
	}

	/**
	 * Deletes every row and then inserts one, so the table holds at most this project.
	 * prototype_state and trash_flag are not set and take their column defaults.
	 */
	public void replacePrototype(MediaInfo audio) {
		ContentValues values = new ContentValues();
		values.put("project_describe", audio.getDescription());
		values.put("project_type", audio.getProjectType());
		values.put("prototype_home_page", audio.getHomePicture());
		values.put("prototype_icon", audio.getIconFileName());
		values.put("prototype_name", audio.getPrototypeName());
		values.put("prototype_path", audio.getPrototypePath());
		values.put("project_open", Integer.valueOf(audio.getProjectOpen()));
		values.put("server_prototype_id", Long.valueOf(audio.getServerPrototypeId()));
		values.put("user_id", Long.valueOf(audio.getUserId()));
		values.put("version", Integer.valueOf(audio.getVersion()));
		SQLiteDatabase db = databaseHelper.getDatabase();
		db.delete("tb_prototype", null, null);
		db.insert("tb_prototype", null, values);
	}

	public void close() {
		databaseHelper.close();
	}

	/**
	 * Clears the action, timing, sound and link settings of every box whose link target equals
	 * lineUrl, and sets is_finsh_edit to 0. Position, is_link_previous and is_on_roll are kept.
	 */
	public void resetEditBoxesForLine(String lineUrl) {
		String sql = "update tb_edit_box set action_effect=null,direction=null,is_finsh_edit=0,keep_time=null,sound_index=null,sound_text=null,line_to_image=null where line_to_image=?";
		Object[] args = { lineUrl };
		databaseHelper.execute(sql, args);
	}

	/**
	 * Writes only geometry and offset_y. The action settings belong to updateEditBoxProperties.
	 */
	public void updateEditBoxPosition(ScaleInfo editBox) {
		String sql = "update tb_edit_box set x=?,y=?,width=?,height=?,offset_y=? where eb_id=?";
		Object[] args = { editBox.getNormX(), editBox.getNormY(),
				editBox.getNormWidth(), editBox.getNormHeight(),
				editBox.getNormScale(), editBox.getStartTime() };
		databaseHelper.execute(sql, args);
	}

	/**
	 * Must run before tb_photo changes: the subquery reads the old photo_path, and once the page
	 * is updated it would match the new name instead.
	 */
	public void updatePhoto(FileRecord photo) {
		// Boxes linked to the page follow its new file name.
		databaseHelper.execute("update tb_edit_box set line_to_image = ? where line_to_image = "
				+ "(select photo_path from tb_photo where photo_id = ?)",
				new Object[] { photo.getFileName(), photo.getPageId() });
		String sql = "update tb_photo set photo_name = ? , photo_path = ? where photo_id = ?";
		Object[] args = { photo.getPageName(), photo.getFileName(),
				photo.getPageId() };
		databaseHelper.getDatabase().execSQL(sql, args);
	}

	public void deleteEditBox(long editBoxId) {
		String sql = "delete from tb_edit_box where eb_id=?";
		Object[] args = { editBoxId };
		databaseHelper.execute(sql, args);
	}

	/**
	 * Reads only the first row, or returns null on an empty table. prototype_state and trash_flag
	 * are not copied into the result.
	 */
	public MediaInfo getPrototype() {
		MediaInfo audio = null;
		Cursor cursor = databaseHelper.getDatabase().query(
				"tb_prototype", null, null, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			audio = new MediaInfo();
			audio.setId(cursor.getLong(cursor.getColumnIndex("prototype_id")));
			audio.setServerPrototypeId(cursor.getLong(cursor
					.getColumnIndex("server_prototype_id")));
			audio.setPrototypeName(cursor.getString(cursor
					.getColumnIndex("prototype_name")));
			audio.setPrototypePath(cursor.getString(cursor
					.getColumnIndex("prototype_path")));
			audio.setHomePicture(cursor.getString(cursor
					.getColumnIndex("prototype_home_page")));
			audio.setIconFileName(cursor.getString(cursor
					.getColumnIndex("prototype_icon")));
			audio.setProjectType(cursor
					.getString(cursor.getColumnIndex("project_type")));
			audio.setDescription(cursor.getString(cursor
					.getColumnIndex("project_describe")));
			audio.setProjectOpen(cursor.getInt(cursor.getColumnIndex("project_open")));
			audio.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
			audio.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
			cursor.close();
		} else {
			cursor.close();
		}
		return audio;
	}

	/**
	 * Keyed by startTime, which holds eb_id. Position columns are left unchanged.
	 */
	public void updateEditBoxProperties(ScaleInfo editBox) {
		String sql = "update tb_edit_box set action_effect=?,direction=?,is_finsh_edit=?,keep_time=?,"
				+ "sound_index=?,sound_text=?,line_to_image=?,is_link_previous=? where eb_id=?";
		Object[] args = { editBox.getWidth(), editBox.getHeight(),
				editBox.getOffsetX(), editBox.getScale(),
				editBox.getRotation(), editBox.getLabel(), editBox.getName(),
				editBox.getIndex(), editBox.getStartTime() };
		databaseHelper.execute(sql, args);
	}

	/**
	 * deletePhoto leaves a page's boxes in tb_edit_box, so removing a page completely takes both
	 * calls.
	 */
	public void deleteEditBoxesByPhoto(long photoId) {
		String sql = "delete from tb_edit_box where photo_id=?";
		Object[] args = { photoId };
		databaseHelper.execute(sql, args);
	}
}
