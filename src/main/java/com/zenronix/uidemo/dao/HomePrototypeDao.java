/*
 * Reads and writes prototype rows in tb_prototype of home.db, copying the database from the app
 * assets on first use. The constructor also adds trash_flag when it is missing, so every query
 * here can select that column. Rows with trash_flag 0 are listed as active, and rows with 1 are
 * only counted. Instances share one DatabaseHelper, which close releases.
 */
package com.zenronix.uidemo.dao;

import android.content.res.AssetManager;
import android.database.Cursor;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.util.DatabaseHelper;
import com.zenronix.uidemo.util.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of tb_prototype in home.db are carried in MediaInfo/ChannelInfo fields: id=prototype_id,
 * serverPrototypeId=server_prototype_id, prototypeName=prototype_name, prototypePath=prototype_path,
 * homePicture=prototype_home_page, iconFileName=prototype_icon, projectType=project_type,
 * description=project_describe, projectOpen=project_open, userId=user_id, version=version,
 * prototypeState=prototype_state, trashFlag=trash_flag.
 */
public final class HomePrototypeDao {
	private DatabaseHelper databaseHelper;

	/**
	 * The database lives at databaseFilePath + "/home.db"; the asset copy is given the directory
	 * itself.
	 */
	public HomePrototypeDao(AssetManager assetManager,
			String databaseFilePath) {
		StringBuffer databaseFilePathBuffer = new StringBuffer(
				databaseFilePath);
		databaseFilePathBuffer.append("/").append("home.db");
		File databaseFile = new File(databaseFilePathBuffer.toString());
		// Copies the bundled database only when no file exists yet, so user data is never
		// overwritten.
		if (!databaseFile.exists())
			FileHelper.copyAsset(assetManager, "home.db", databaseFilePath);
		databaseHelper = new DatabaseHelper(databaseFilePathBuffer.toString());

		// Schema upgrade for files created before trash_flag existed. Existing rows get 0 and so
		// stay active.
		if (!DbColumnUtil.hasColumn(databaseHelper.getDatabase(),
				"tb_prototype", "trash_flag")) {
			DbColumnUtil.addColumn(databaseHelper.getDatabase(),
					"tb_prototype", "trash_flag");
		}
	}

	/**
	 * Returns null when no row matches. The loop keeps the last matching row, which is the only
	 * row when prototype_id is unique.
	 */
	public MediaInfo getPrototype(String prototypeId) {
		MediaInfo prototype = null;
		String sql = "select prototype_id, server_prototype_id,prototype_name, prototype_path, prototype_home_page, prototype_icon, project_type, project_describe, project_open, user_id, version, prototype_state,trash_flag from tb_prototype where prototype_id = ?";
		String[] args = { prototypeId };
		Cursor cursor = databaseHelper.query(sql, args);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			prototype = new MediaInfo();
			prototype.setId(cursor.getLong(0));
			prototype.setServerPrototypeId(cursor.getLong(1));
			prototype.setPrototypeName(cursor.getString(2));
			prototype.setPrototypePath(cursor.getString(3));
			prototype.setHomePicture(cursor.getString(4));
			prototype.setIconFileName(cursor.getString(5));
			prototype.setProjectType(cursor.getString(6));
			prototype.setDescription(cursor.getString(7));
			prototype.setProjectOpen(cursor.getInt(8));
			prototype.setUserId(cursor.getLong(9));
			prototype.setVersion(cursor.getInt(10));
			prototype.setPrototypeState(cursor.getInt(11));
			prototype.setTrashFlag(cursor.getInt(12));
			cursor.moveToNext();
		}
		cursor.close();
		return prototype;
	}

	/**
	 * Returns a raw List of ChannelInfo for rows with trash_flag 0, in the order the database
	 * returns them. It is empty, not null, when there are none.
	 */
	public List getActivePrototypes() {
		List prototypes = new ArrayList();
		String sql = "select prototype_id, server_prototype_id,prototype_name, prototype_path, prototype_home_page, prototype_icon, project_type, project_describe, project_open, user_id, version, prototype_state,trash_flag from tb_prototype where trash_flag=0";
		Cursor cursor = databaseHelper.query(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ChannelInfo channel = new ChannelInfo();
			channel.setId(cursor.getLong(0));
			channel.setServerPrototypeId(cursor.getLong(1));
			channel.setPrototypeName(cursor.getString(2));
			channel.setPrototypePath(cursor.getString(3));
			channel.setHomePicture(cursor.getString(4));
			channel.setIconFileName(cursor.getString(5));

			channel.setProjectType(cursor.getString(6));
			channel.setDescription(cursor.getString(7));
			channel.setProjectOpen(cursor.getInt(8));
			channel.setUserId(cursor.getLong(9));

			channel.setVersion(cursor.getInt(10));
			channel.setPrototypeState(cursor.getInt(11));
			channel.setTrashFlag(cursor.getInt(12));
			prototypes.add(channel);
			cursor.moveToNext();
		}
		cursor.close();
		return prototypes;
	}

	/**
	 * Matches by the server-side id, unlike deletePrototype, which matches by the local
	 * prototype_id.
	 */
	public void deleteByServerId(long id) {
		databaseHelper.getDatabase().delete(
				"tb_prototype", "server_prototype_id=?",
				new String[] { String.valueOf(id) });
	}

	public void deletePrototype(long id) {
		databaseHelper.getDatabase().delete(
				"tb_prototype", "prototype_id=?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * prototype_state is not written and takes the column default. The local id is then read back
	 * as the largest prototype_id and stored on the passed object, so callers can use getId right
	 * after inserting.
	 */
	public void insertPrototype(MediaInfo prototype) {
		String sql = "insert into tb_prototype(server_prototype_id,prototype_name, prototype_path, prototype_home_page,"
				+ "prototype_icon, project_type, project_describe, project_open, user_id, version,trash_flag) values(?,?,?,?,?,?,?,?,?,?,?)";
		Object[] args = { prototype.getServerPrototypeId(), prototype.getPrototypeName(),
				prototype.getPrototypePath(), prototype.getHomePicture(),
				prototype.getIconFileName(), prototype.getProjectType(),
				prototype.getDescription(), prototype.getProjectOpen(),
				prototype.getUserId(), prototype.getVersion(),
				prototype.getTrashFlag() };
		databaseHelper.execute(sql, args);
		long id = databaseHelper.getMaxValue("tb_prototype", "prototype_id");
		prototype.setId(id);
	}

	/**
	 * Changes only the home page column. updatePrototype never touches it, so this is the only
	 * method here that changes it after insert.
	 */
	public void updateHomePage(String homePage, long prototypeId) {
		String sql = "update tb_prototype set prototype_home_page=? where prototype_id=?";
		Object[] args = { homePage, prototypeId };
		databaseHelper.execute(sql, args);
	}

	/**
	 * 得到指定模型资源的信息
	 * 
	 * @param prototypeId
	 *            模型资源的ID
	 * @return 模型资源信息对象
	 */
	public ChannelInfo getPrototypeDetail(String prototypeId) {
		ChannelInfo prototype = null;
		String sql = "select prototype_id, server_prototype_id,prototype_name, prototype_path, prototype_home_page, prototype_icon, project_type, project_describe, project_open, user_id, version , prototype_state,trash_flag from tb_prototype where prototype_id = ?";
		String[] args = { prototypeId };
		Cursor cursor = databaseHelper.query(sql, args);

		cursor.moveToFirst();
		// Same mapping as getPrototype, but builds a ChannelInfo; it returns null when prototypeId
		// matches no row.
		while (!cursor.isAfterLast()) {
			prototype = new ChannelInfo();
			prototype.setId(cursor.getLong(0));
			prototype.setServerPrototypeId(cursor.getLong(1));
			prototype.setPrototypeName(cursor.getString(2));
			prototype.setPrototypePath(cursor.getString(3));
			prototype.setHomePicture(cursor.getString(4));
			prototype.setIconFileName(cursor.getString(5));
			prototype.setProjectType(cursor.getString(6));
			prototype.setDescription(cursor.getString(7));
			prototype.setProjectOpen(cursor.getInt(8));
			prototype.setUserId(cursor.getLong(9));

			prototype.setVersion(cursor.getInt(10));
			prototype.setPrototypeState(cursor.getInt(11));
			prototype.setTrashFlag(cursor.getInt(12));
			cursor.moveToNext();
		}
		cursor.close();
		return prototype;
	}

	/**
	 * Removes every row regardless of trash_flag.
	 */
	public void deleteAll() {
		databaseHelper.getDatabase().delete("tb_prototype", null, null);
	}

	/**
	 * Keyed by getId. Every listed column is overwritten from the object, so unset fields
	 * overwrite stored values.
	 */
	public void updatePrototype(MediaInfo prototype) {
		String updateSql = "update tb_prototype set server_prototype_id =?, prototype_name=?, prototype_path=?,"
				+ " prototype_icon=?, project_type=?,"
				+ " project_describe=?, project_open=?, user_id=?, version=?, prototype_state=?, trash_flag=? where prototype_id=?";
		Object[] updateArgs = { prototype.getServerPrototypeId(),
				prototype.getPrototypeName(), prototype.getPrototypePath(),
				prototype.getIconFileName(), prototype.getProjectType(),
				prototype.getDescription(), prototype.getProjectOpen(),
				prototype.getUserId(), prototype.getVersion(),
				prototype.getPrototypeState(), prototype.getTrashFlag(),
				prototype.getId() };
		databaseHelper.execute(updateSql, updateArgs);
	}

	/**
	 * Columns are looked up by name rather than position, so this keeps working if the table's
	 * column order differs. The ChannelInfo built here is returned as its MediaInfo supertype, and
	 * the method returns null when nothing matches.
	 */
	public MediaInfo getPrototypeByServerId(String serverId) {
		MediaInfo prototype = null;
		Cursor cursor = databaseHelper.getDatabase().query(
				"tb_prototype", null,
				"server_prototype_id = ?", new String[] { serverId }, null,
				null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			prototype = new ChannelInfo();
			prototype.setId(cursor.getLong(cursor.getColumnIndex("prototype_id")));
			prototype.setServerPrototypeId(cursor.getLong(cursor.getColumnIndex("server_prototype_id")));
			prototype.setPrototypeName(cursor.getString(cursor.getColumnIndex("prototype_name")));
			prototype.setPrototypePath(cursor.getString(cursor.getColumnIndex("prototype_path")));
			prototype.setHomePicture(cursor.getString(cursor.getColumnIndex("prototype_home_page")));
			prototype.setIconFileName(cursor.getString(cursor.getColumnIndex("prototype_icon")));
			prototype.setProjectType(cursor.getString(cursor.getColumnIndex("project_type")));
			prototype.setDescription(cursor.getString(cursor.getColumnIndex("project_describe")));
			prototype.setProjectOpen(cursor.getInt(cursor.getColumnIndex("project_open")));
			prototype.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
			prototype.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
			prototype.setPrototypeState(cursor.getInt(cursor.getColumnIndex("prototype_state")));
			prototype.setTrashFlag(cursor.getInt(cursor.getColumnIndex("trash_flag")));

			cursor.moveToNext();
		}
		cursor.close();
		return prototype;
	}

	public void close() {
		databaseHelper.close();
	}

	/**
	 * Counts rows with trash_flag 1 through the cursor's row count; the list declared above is not
	 * filled.
	 */
	public int countTrashedPrototypes() {
		List prototypes = new ArrayList();
		String sql = "select prototype_id, server_prototype_id,prototype_name, prototype_path, prototype_home_page, prototype_icon, project_type, project_describe, project_open, user_id, version, prototype_state,trash_flag from tb_prototype where trash_flag=1";
		Cursor cursor = databaseHelper.query(sql, null);
		// A null cursor is reported as zero trashed prototypes.
		if (cursor == null)
			return 0;
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
