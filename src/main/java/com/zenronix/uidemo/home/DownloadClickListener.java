/*
 * Download icon listener for one ProjectAdapter row. It disables and greys the icon, then asks the
 * adapter to download that row's project.
 */
package com.zenronix.uidemo.home;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zenronix.uidemo.entity.ChannelInfo;

final class DownloadClickListener implements View.OnClickListener {
    final ProjectAdapter adapter;
    final ChannelInfo project;
    
    DownloadClickListener(ProjectAdapter adapter, ChannelInfo project) {
        this.adapter = adapter;
        this.project = project;
    }
    
    @Override
    public final void onClick(View view) {
        // Disabling the icon first stops repeat taps from starting a second download for the same
        // row.
        view.setEnabled(false);
        ((ImageView) view).setColorFilter(Color.GRAY); 
        this.adapter.requestDownload(this.adapter.activity, this.project);
    }
}
