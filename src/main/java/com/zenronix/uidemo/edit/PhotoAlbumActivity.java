/*
 * Shows a list of albums filled by AlbumLoadThread, which onCreate starts once uiHandler exists,
 * and it shares the albums list with the adapter. A successful result for request code 1 is
 * forwarded to this activity's own caller.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.AlbumLoader;
import com.zenronix.uidemo.edit.model.AlbumListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumActivity extends Activity {

    Activity context;
    AlbumLoader albumLoader;
    Handler uiHandler;
    List albums;
    ListView albumListView;
    int choiceMode;
    /**
     * Selection limit from the "maxSelect" extra; Integer.MAX_VALUE when the extra is absent.
     */
    int maxSelect;

    public PhotoAlbumActivity() {
        this.context = this;
        albums = new ArrayList();
        this.choiceMode = 0;
        this.maxSelect = Integer.MAX_VALUE;
    }

    /**
     * Only request code 1 with RESULT_OK is handled: the returned intent becomes this activity's
     * result unchanged and the activity finishes. Other codes and results are ignored, and the
     * list stays open.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK: {
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                    break;
                }
            }
            return;
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.photo_album);
        final Intent intent = this.getIntent();
        this.choiceMode = intent.getIntExtra("choiseMode", 0);
        this.maxSelect = intent.getIntExtra("maxSelect", Integer.MAX_VALUE);
        // Created on the main thread before the loader thread starts, so it exists when that
        // thread runs.
        this.uiHandler = new Handler();
        ((Button) this.findViewById(R.id.back_bn)).setOnClickListener(new PhotoAlbumCloseListener(this));
        ((ImageButton) this.findViewById(R.id.camera_ib)).setOnClickListener(new PhotoAlbumNoOpClickListener(this));
        new AlbumLoadThread(this).start();
        this.albumListView = (ListView) this.findViewById(R.id.photo_album_lv);
        // The adapter shares the albums list with this activity.
        final AlbumListAdapter listAdapter = new AlbumListAdapter(this.context, this.albums);
        this.albumListView.setAdapter(listAdapter);
        this.albumListView.setOnItemClickListener(new AlbumItemClickListener(this));
    }
}
