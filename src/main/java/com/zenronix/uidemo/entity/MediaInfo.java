package com.zenronix.uidemo.entity;

import java.io.Serializable;

/**
 * Base media record. All accessors are final, so subclasses such as ChannelInfo can add fields but
 * cannot change how these are stored or read. Being Serializable, every field here, including
 * lyrics and description, is written when an instance is serialized.
 */
public class MediaInfo implements Serializable {

    private int year;
    private int discNumber;
    private int trackNumber;
    private int playCount;

    /**
     * No value is validated, so unset longs and ints stay 0 and unset strings stay null.
     */
    private long id;
    private long timestamp;
    private long lastPlayed;

    private String album;
    private String artist;
    private String genre;
    private String studio;
    private String coverUrl;

    private String lyrics;
    private String description;

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setStudio(String studio) {
        this.studio = studio;
    }

    public final void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public final void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public final void setDiscNumber(int discNumber) {
        this.discNumber = discNumber;
    }

    public final void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getStudio() {
        return studio;
    }

    public final String getDescription() {
        return description;
    }

    public final int getYear() {
        return year;
    }

    public final long getId() {
        return id;
    }

    public final String getArtist() {
        return artist;
    }

    public final String getAlbum() {
        return album;
    }

    public final String getGenre() {
        return genre;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final long getLastPlayed() {
        return lastPlayed;
    }

    public final int getTrackNumber() {
        return trackNumber;
    }

    public final String getLyrics() {
        return lyrics;
    }

    public final int getDiscNumber() {
        return discNumber;
    }

    public final int getPlayCount() {
        return playCount;
    }

    /*
     * Names the callers use for the same fields: timestamp is the server id, artist the name,
     * album the folder under the files dir, genre the home page picture, coverUrl the icon file,
     * trackNumber the version, lastPlayed the owner's user id, playCount the trash flag,
     * discNumber the upload state and year the open flag.
     */
    public final long getServerId() {
        return timestamp;
    }

    public final void setServerId(long serverId) {
        this.timestamp = serverId;
    }

    public final String getPrototypeName() {
        return artist;
    }

    public final void setName(String name) {
        this.artist = name;
    }

    public final String getFolderName() {
        return album;
    }

    public final void setPath(String path) {
        this.album = path;
    }

    public final String getHomePicture() {
        return genre;
    }

    public final String getIconName() {
        return coverUrl;
    }

    public final void setIconName(String iconName) {
        this.coverUrl = iconName;
    }

    public final int getVersion() {
        return trackNumber;
    }

    public final void setVersion(int version) {
        this.trackNumber = version;
    }

    public final long getUserId() {
        return lastPlayed;
    }

    public final void setOwnerId(long ownerId) {
        this.lastPlayed = ownerId;
    }

    public final int getTrashFlag() {
        return playCount;
    }

    public final void setTrashFlag(int trashFlag) {
        this.playCount = trashFlag;
    }

    public final void setState(int state) {
        this.discNumber = state;
    }

    public final void setFlag(int flag) {
        this.year = flag;
    }
}
