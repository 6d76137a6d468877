package com.zenronix.uidemo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists are created on first access and are never returned null. checked and expanded can only
 * be set to true; nothing in this class clears them.
 */
public final class GroupItem extends BaseItem {

    private boolean checked;
    private boolean expanded;

    private List children;
    private List tags;

    public final boolean isChecked() {
        return checked;
    }

    public final void markChecked() {
        this.checked = true;
    }

    public final List getChildren() {
        if (children == null) {
            children = new ArrayList();
        }
        return children;
    }

    public final List getTags() {
        if (tags == null) {
            tags = new ArrayList();
        }
        return tags;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void expand() {
        this.expanded = true;
    }
}
