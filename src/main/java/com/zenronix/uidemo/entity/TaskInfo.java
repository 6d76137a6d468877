/*
 * Mutable record of one task: title, summary, image path, URL, code, counters, status, size,
 * creation time and a lazily created item list, with a shallow clone. Setters store values as
 * given, and only getItems does any work, creating the list on its first call.
 */
package com.zenronix.uidemo.entity;

import java.util.ArrayList;
import java.util.List;

public final class TaskInfo implements Cloneable {

    private int level;
    private int count;
    private int status;

    private long size;
    private long createTime;

    private String title;
    private String summary;
    private String imagePath;

    private String url;
    private String code;
    /**
     * Raw List created on the first getItems call, so callers always receive a non-null list they
     * can add to directly.
     */
    private List items;

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            // Shallow copy: once items exists, the clone and the original share that one list, so
            // adding to either shows in both. If items is still null when cloned, each copy later
            // creates its own list.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final List getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final long getSize() {
        return size;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }

    public final void setLevel(int level) {
        this.level = level;
    }
}
