package com.zenronix.uidemo.entity;

/**
 * Adds stream details to MediaInfo and inherits its Serializable support, so these fields are
 * serialized too. loaded starts false and can only become true, through markLoaded.
 */
public final class ChannelInfo extends MediaInfo {

    private int frameRate;
    private int width;
    private int height;
    private int quality;
    private int duration;
    private int bitrate;

    private boolean hd;
    private boolean loaded;
    private boolean muted;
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

    public final void setHd(boolean hd) {
        this.hd = hd;
    }

    public final void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final boolean isHd() {
        return hd;
    }

    public final void setQuality(int quality) {
        this.quality = quality;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final int getFrameRate() {
        return frameRate;
    }

    public final void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public final int getQuality() {
        return quality;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final int getHeight() {
        return height;
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final int getDuration() {
        return duration;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void markLoaded() {
        this.loaded = true;
    }

    /**
     * For an item listed from the server (trash, notices) that has no local row, the server's
     * prototype_id is both its id and its server id.
     */
    public final void setPrototypeId(long prototypeId) {
        setId(prototypeId);
        setServerPrototypeId(prototypeId);
    }

    public final void setIconResource(int iconResource) {
        this.bitrate = iconResource;
    }

    public final void setInviter(long inviter) {
        this.inviter = inviter;
    }
}
