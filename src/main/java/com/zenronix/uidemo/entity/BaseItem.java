/*
 * Mutable holder for one list entry (display text, a path, a thumbnail, counters, selection state
 * and layout margins) with no validation or logic. Every accessor is final, so GroupItem can add
 * state but must reuse these fields; it stores nickname, email, mobile and invite state in name,
 * path, subtitle and position.
 */
package com.zenronix.uidemo.entity;

import android.graphics.Bitmap;

public class BaseItem {

    private int rank;
    private int level;
    private int count;
    private int position;
    private int marginLeft;
    private int marginTop;
    private int marginRight;

    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected;

    private String name;
    private String path;
    private String subtitle;

    /**
     * Holds the caller's Bitmap reference, not a copy, so recycling that bitmap elsewhere also
     * affects this item.
     */
    private Bitmap thumbnail;

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public final void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public final void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public final int getRank() {
        return rank;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getCount() {
        return count;
    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final int getPosition() {
        return position;
    }

    public final Bitmap getThumbnail() {
        return thumbnail;
    }
}
