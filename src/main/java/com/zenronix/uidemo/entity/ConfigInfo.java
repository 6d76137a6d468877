/*
 * Serializable configuration record with a version, a name, a description and a state code. state
 * starts at 0 and has no setter; only activate changes it, setting it to 2.
 */
package com.zenronix.uidemo.entity;

import java.io.Serializable;

public final class ConfigInfo implements Serializable {

    private int version;
    private int state;

    private String name;
    private String description;

    public final void activate() {
        this.state = 2;
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final int getState() {
        return state;
    }
}
