/*
 * Application object holding the editor's page lists and current project for the whole process.
 * The getters hand out lists of EditItem clones, so callers can change them without touching the
 * stored pages, while the setters keep the given list itself.
 */
package com.zenronix.uidemo.base;

import android.app.Application;

import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.MediaInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingleData extends Application {
	private List allPages;
	private List displayedPages;
	private MediaInfo project;

	public final List getAllPages()
	{
		List list = new ArrayList<>();
		try
		{
			EditItem element;
			// Each element is cloned in the loop's update step; a CloneNotSupportedException stops
			// the loop and the items copied so far are returned.
			for (Iterator iterator = allPages.iterator(); iterator.hasNext(); list.add((EditItem)element.clone()))
				element = (EditItem)iterator.next();

		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public final void setProject(MediaInfo mediainfo)
	{
		project = mediainfo;
	}
	
	public final void setAllPages(List list)
	{
		// The caller's list is stored as is, so later changes the caller makes to it show through
		// the getters.
		allPages = list;
	}

	/**
	 * Same copying rule as getAllPages, applied to the displayed pages.
	 */
	public final List getDisplayedPages()
	{
		List list = new ArrayList<>();
		try
		{
			EditItem element;
			for (Iterator iterator = displayedPages.iterator(); iterator.hasNext(); list.add((EditItem)element.clone()))
				element = (EditItem)iterator.next();

		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public final void setDisplayedPages(List list)
	{
		displayedPages = list;
	}

	public final MediaInfo getProject()
	{
		return project;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Both lists start empty here, before any activity runs, so the getters never iterate a
		// null list unless a null is set.
		allPages = new ArrayList<EditItem>();
		displayedPages = new ArrayList<EditItem>();
		// Crash reporting is started once for the process.
		com.tencent.bugly.crashreport.CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
}
