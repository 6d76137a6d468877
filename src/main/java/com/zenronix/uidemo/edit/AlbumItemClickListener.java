package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenronix.uidemo.edit.model.AlbumInfo;

import java.io.Serializable;

/** 专辑列表点击处理事件 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    AlbumItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes albums, whose entries must be AlbumInfo. album.images must be
     * Serializable at runtime or the cast throws. Request code 1 identifies the reply.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        Intent intent = new Intent(activity.context, ImportPhotoActivity.class);
        AlbumInfo album = (AlbumInfo) activity.albums.get(position);
        intent.putExtra("imagelist", (Serializable) album.images); // 专辑列表传入下一页
        intent.putExtra("albumName", album.name); // 专辑名称传入下一页
        intent.putExtra("choiseMode", activity.choiceMode); // 导入模式传入下一页
        intent.putExtra("maxSelect", activity.maxSelect); // 设置最大可选择数量
        activity.startActivityForResult(intent, 1);
    }
}
