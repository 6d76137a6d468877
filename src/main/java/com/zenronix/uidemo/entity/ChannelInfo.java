package com.zenronix.uidemo.entity;

/**
 * Adds list and transfer state to MediaInfo and inherits its Serializable support, so these fields are
 * serialized too. deletedOnServer starts false and can only become true, through markDeletedOnServer.
 */
public final class ChannelInfo extends MediaInfo {

    private int syncState;
    private int width;
    private int height;
    private int syncProgress;
    private int duration;
    private int iconResource;

    private boolean downloaded;
    private boolean deletedOnServer;
    private boolean createdByMe;
    private boolean favorite;

    /**
     * title belongs to this class only; MediaInfo has no title field.
     */
    private String title;

    /**
     * The inviter's user id of a shared prototype in the notice list.
     */
    private long inviter;

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getWidth() {
        return width;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public final void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setCreatedByMe(boolean createdByMe) {
        this.createdByMe = createdByMe;
    }

    public final boolean isDownloaded() {
        return downloaded;
    }

    public final void setSyncProgress(int syncProgress) {
        this.syncProgress = syncProgress;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final boolean isCreatedByMe() {
        return createdByMe;
    }

    public final int getSyncState() {
        return syncState;
    }

    public final void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public final int getSyncProgress() {
        return syncProgress;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final int getHeight() {
        return height;
    }

    public final int getIconResource() {
        return iconResource;
    }

    public final int getDuration() {
        return duration;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isDeletedOnServer() {
        return deletedOnServer;
    }

    public final void markDeletedOnServer() {
        this.deletedOnServer = true;
    }

    /**
     * For an item listed from the server (trash, notices) that has no local row, the server's
     * prototype_id is both its id and its server id.
     */
    public final void setPrototypeId(long prototypeId) {
        setId(prototypeId);
        setServerPrototypeId(prototypeId);
    }

    public final void setInviter(long inviter) {
        this.inviter = inviter;
    }
}
