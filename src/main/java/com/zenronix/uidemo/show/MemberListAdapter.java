/*
 * Adapter for the share-member list, backed by the caller's list of BaseItem objects. getView
 * inflates a row only when no recycled view is given and keeps its child views in a
 * MemberViewHolder stored as the view's tag. Each bind fills the avatar, name, admin badge and
 * email, then attaches a delete listener for that row's position. A delete callback can be stored
 * through setCallback.
 */
package com.zenronix.uidemo.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.BaseItem;
import com.zenronix.uidemo.widgets.SlideView;

import java.util.List;

/**
 * 项目成员适配器
 */
public final class MemberListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list shared with the caller. getView casts its entries to BaseItem, so it must hold only
     * BaseItem objects.
     */
    private List items;

    ItemDeleteCallback callback;

    public MemberListAdapter(Context context,List items) {
        this.context=context;
        this.items =items;
    }

    public final void setCallback(ItemDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id changes when earlier items are removed.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MemberViewHolder holder = null;
        // A null view means no recycled row is available. Otherwise the holder saved in the tag is
        // reused and the findViewById lookups are skipped.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.listview_show_share_members, parent, false);
            holder = new MemberViewHolder(this);
            holder.avatar = (ImageView) view.findViewById(R.id.avatarPicture);
            holder.nameText = (TextView) view.findViewById(R.id.showDetailsName);
            holder.adminBadge = (TextView) view.findViewById(R.id.adminBadge);
            holder.emailText = (TextView) view.findViewById(R.id.email);
            holder.actionButton =(Button)view.findViewById(R.id.deleteButton);

            view.setTag(holder);
        } else {
            holder = (MemberViewHolder) view.getTag();
        }

        BaseItem item = (BaseItem) items.get(position);
        // Recycled SlideView rows are reset before reuse, since the view may have been bound to
        // another item.
        if (view instanceof SlideView) {
            SlideView slideView = (SlideView) view;
            slideView.reset();
        }
        // Items whose avatar has not loaded show a placeholder drawable until the loader sets the
        // thumbnail and refreshes the adapter.
        if (item.getThumbnail() == null) {
            holder.avatar.setImageResource(R.drawable.imag_bookui_demo_system_definal_file_icon_document_low);
        } else {
            holder.avatar.setImageBitmap(item.getThumbnail());
        }
        holder.nameText.setText(item.getName());
        if(item.isSelected()){
            holder.adminBadge.setVisibility(View.VISIBLE);
        }else{
            holder.adminBadge.setVisibility(View.GONE);
        }
        holder.emailText.setText(item.getPath());

        // A new listener is made on every bind, so a recycled row always carries its current
        // position.
        holder.actionButton.setOnClickListener(new MemberDeleteClickListener(this,position));
        return view;
    }
}
