/*
 * Row button listener. It disables and hides the tapped button, then requests a download of the
 * row's project, the same call DownloadClickListener makes.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import com.zenronix.uidemo.entity.ChannelInfo;

final class HideClickListener implements View.OnClickListener {
    final ProjectAdapter adapter;
    final ChannelInfo project;
    
    HideClickListener(ProjectAdapter adapter, ChannelInfo project) {
        this.adapter = adapter;
        this.project = project;
    }
    
    @Override
    public final void onClick(View view) {
        view.setEnabled(false);
        view.setVisibility(View.INVISIBLE);
        this.adapter.requestDownload(this.adapter.activity, this.project);
    }
}
