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

    /*
     * Names the member search and contact sync use: name is the nickname, path the email,
     * subtitle the mobile and position the invite state (0 not invited, 1 invited, 2 other).
     */
    public final void setNickname(String nickname) {
        setName(nickname);
    }

    public final String getNickname() {
        return getName();
    }

    public final void setEmail(String email) {
        setPath(email);
    }

    public final void setMobile(String mobile) {
        setSubtitle(mobile);
    }

    public final void setUserState(int userState) {
        setPosition(userState);
    }
}
