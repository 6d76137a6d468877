/*
 * Lets the user choose pages from a grid of thumbnails built from the EditItem list sent as the
 * imagelist extra, with the album name shown as a title. The intent also sets choiceMode, which
 * greys out the select-all button when it is 0, and maxSelect. Listener classes handle taps,
 * select-all, cancel and confirm, and they share selectedCount, which updateCountText displays.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.ThumbnailAdapter;
import com.zenronix.uidemo.edit.model.EditItem;

import java.util.List;

public class ImportPhotoActivity extends Activity {
	GridView photoGrid;
	List<EditItem> imageList;
	TextView countText;
	int totalCount = 0;
	boolean allSelected = false;
	int selectedCount = 0;
	int choiceMode = 0;
	/**
	 * Defaults to Integer.MAX_VALUE when the maxSelect extra is absent.
	 */
	int maxSelect = Integer.MAX_VALUE;
	private String albumName;
	Button selectAllButton;
	private Activity activity = this;

	/**
	 * 显示已选页面数
	 */
	static void updateCountText(ImportPhotoActivity activity) {
		// The text view is looked up on first use and kept for later calls.
		if (activity.countText == null) {
			activity.countText = (TextView) activity.findViewById(R.id.select_num_tv);
		}
		activity.countText.setText(activity.selectedCount + "张页面");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_photo);
		((Button) findViewById(R.id.cancel_button))
				.setOnClickListener(new ImportCancelListener(ImportPhotoActivity.this));
		((Button) findViewById(R.id.back_button))
				.setOnClickListener(new ImportConfirmListener(ImportPhotoActivity.this));
		
		Intent intent = getIntent();
		imageList = (List<EditItem>) intent.getSerializableExtra("imagelist");
		totalCount = imageList.size();
		albumName = intent.getStringExtra("albumName");
		// Read under the key choiseMode as spelled; keeps 0 if absent.
		choiceMode = intent.getIntExtra("choiseMode", choiceMode);
		maxSelect = getIntent().getIntExtra("maxSelect", Integer.MAX_VALUE);
		((TextView) findViewById(R.id.album_name)).setText(albumName);
		selectAllButton = (Button) findViewById(R.id.import_confirm);
		selectAllButton.setOnClickListener(new SelectAllClickListener(ImportPhotoActivity.this));
		// In mode 0 the select-all button starts greyed out.
		if (choiceMode == 0) {
			selectAllButton.setEnabled(false);
			selectAllButton.setTextColor(Color.GRAY);
		}
		photoGrid = ((GridView) findViewById(R.id.photo_grid));
		ThumbnailAdapter adapter = new ThumbnailAdapter(activity,imageList);
		photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(new PhotoItemListener(ImportPhotoActivity.this));
		// Both select and scroll to the last thumbnail; an empty list passes -1.
		photoGrid.setSelection(imageList.size() - 1);
		photoGrid.smoothScrollToPosition(imageList.size() - 1);
	}
}
