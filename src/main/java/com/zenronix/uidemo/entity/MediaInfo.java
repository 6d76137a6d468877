/*
 * Plain holder of one prototype's identity, ownership, paths and status codes, with no logic: each
 * setter stores its argument and each getter returns it, so unset numbers read 0 and unset strings
 * read null. ChannelInfo extends it and ties id and serverPrototypeId together through
 * setPrototypeId for items listed from the server.
 */
package com.zenronix.uidemo.entity;

import java.io.Serializable;

/**
 * Base prototype record. All accessors are final, so subclasses such as ChannelInfo can add fields but
 * cannot change how these are stored or read. Being Serializable, every field here, including
 * inviterName and description, is written when an instance is serialized.
 */
public class MediaInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping a field here or in ChannelInfo makes previously serialized instances fail to
     * deserialize. These status codes are stored as given, and nothing here checks their range.
     */
    private int projectOpen;
    private int prototypeState;
    private int version;
    private int trashFlag;

    /**
     * Separate from serverPrototypeId; only ChannelInfo.setPrototypeId writes both at once, so
     * code that matches records must say which of the two it compares.
     */
    private long id;
    private long serverPrototypeId;
    private long userId;

    /**
     * Paths and file names are kept as plain strings; nothing here joins, checks or normalises
     * them.
     */
    private String prototypePath;
    private String prototypeName;
    private String homePicture;
    private String projectType;
    private String iconFileName;

    /**
     * inviterName is a name string; ChannelInfo keeps the inviter's numeric id in its own inviter
     * field.
     */
    private String inviterName;
    private String description;

    public final void setServerPrototypeId(long serverPrototypeId) {
        this.serverPrototypeId = serverPrototypeId;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setPrototypeName(String prototypeName) {
        this.prototypeName = prototypeName;
    }

    public final void setPrototypePath(String prototypePath) {
        this.prototypePath = prototypePath;
    }

    public final void setHomePicture(String homePicture) {
        this.homePicture = homePicture;
    }

    public final void setProjectOpen(int projectOpen) {
        this.projectOpen = projectOpen;
    }

    public final void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public final void setPrototypeState(int prototypeState) {
        this.prototypeState = prototypeState;
    }

    public final void setTrashFlag(int trashFlag) {
        this.trashFlag = trashFlag;
    }

    public final long getServerPrototypeId() {
        return serverPrototypeId;
    }

    public final String getProjectType() {
        return projectType;
    }

    public final String getDescription() {
        return description;
    }

    public final int getProjectOpen() {
        return projectOpen;
    }

    public final long getId() {
        return id;
    }

    public final String getPrototypeName() {
        return prototypeName;
    }

    public final String getPrototypePath() {
        return prototypePath;
    }

    public final String getHomePicture() {
        return homePicture;
    }

    public final String getIconFileName() {
        return iconFileName;
    }

    public final long getUserId() {
        return userId;
    }

    public final int getVersion() {
        return version;
    }

    public final String getInviterName() {
        return inviterName;
    }

    public final int getPrototypeState() {
        return prototypeState;
    }

    public final int getTrashFlag() {
        return trashFlag;
    }
}
