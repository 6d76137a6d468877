package com.zenronix.uidemo.base;

import android.app.Application;

import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.MediaInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingleData extends Application {
	private List editItems;
	private List draftItems;
	private MediaInfo userInfo;

	/**
	 * Returns clones of each stored item, so changes to the result leave the stored list
	 * untouched. If a clone fails, only the items copied so far are returned.
	 */
	public final List getEditItems()
	{
		List list = new ArrayList<>();
		try
		{
			EditItem element;
			for (Iterator iterator = editItems.iterator(); iterator.hasNext(); list.add((EditItem)element.clone()))
				element = (EditItem)iterator.next();

		}
		catch (CloneNotSupportedException clonenotsupportedexception)
		{
			clonenotsupportedexception.printStackTrace();
		}
		return list;
	}

	public final void setProject(MediaInfo mediainfo)
	{
		userInfo = mediainfo;
	}
	
	public final void setAllPages(List list)
	{
		editItems = list;
	}

	/**
	 * Same copying rule as getEditItems, applied to the draft list.
	 */
	public final List getDraftItems()
	{
		List list = new ArrayList<>();
		try
		{
			EditItem element;
			for (Iterator iterator = draftItems.iterator(); iterator.hasNext(); list.add((EditItem)element.clone()))
				element = (EditItem)iterator.next();

		}
		catch (CloneNotSupportedException clonenotsupportedexception)
		{
			clonenotsupportedexception.printStackTrace();
		}
		return list;
	}

	public final void setDisplayedPages(List list)
	{
		draftItems = list;
	}

	public final MediaInfo getUserInfo()
	{
		return userInfo;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Both lists start empty here, so the getters return empty copies until a setter replaces
		// them.
		editItems = new ArrayList<EditItem>();
		draftItems = new ArrayList<EditItem>();
		com.tencent.bugly.crashreport.CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
}
