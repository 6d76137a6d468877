/*
 * Describes one box on a page: its position and size as doubles in absolute units (the fixed
 * values), an integer width, height, rotation and offset, a frame range with start and end times,
 * and labels. normalize turns the fixed position, size and scaleFactor into fractions of a
 * reference width and height. restore multiplies those fractions back for another reference, so a
 * box recorded at one size can be placed at another. clone gives an independent copy, since every
 * field is a primitive or an immutable String.
 */
package com.zenronix.uidemo.entity;

import java.io.Serializable;

public final class ScaleInfo implements Cloneable, Serializable {

    private int frameCount;
    private int index;

    private int onRoll;
    private int offsetX;
    private int width;
    private int height;
    private int rotation;

    /**
     * normalize reads this absolute geometry and restore overwrites it; scaleFactor is scaled by
     * the height reference alone, not by width.
     */
    private double fixedX;
    private double fixedY;
    private double fixedWidth;
    private double fixedHeight;
    private double scaleFactor;

    private long startTime;
    private long endTime;

    private String name;
    private String label;

    /**
     * scale is distinct from scaleFactor, and normalize and restore leave it alone, as they do
     * width, height and offsetX.
     */
    private double scale;

    /**
     * Fractions of the reference size, set by normalize or directly through their setters. restore
     * reads them, so calling restore before either leaves all five fixed values at 0.
     */
    private double normX;
    private double normY;
    private double normWidth;
    private double normHeight;
    private double normScale;

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            // Object.clone copies each field; with only primitives and Strings, the copy shares no
            // mutable state with the original.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getWidth() {
        return width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public final int getFrameCount() {
        return frameCount;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * is_on_roll: 1 when the page was scrolled as the box was made.
     */
    public final void setOnRoll(int onRoll) {
        this.onRoll = onRoll;
    }

    public final int getOnRoll() {
        return onRoll;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setFixedX(double fixedX) {
        this.fixedX = fixedX;
    }

    public final double getFixedX() {
        return fixedX;
    }

    public final void setFixedY(double fixedY) {
        this.fixedY = fixedY;
    }

    public final double getFixedY() {
        return fixedY;
    }

    public final void setFixedWidth(double fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public final double getFixedWidth() {
        return fixedWidth;
    }

    public final void setFixedHeight(double fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public final double getFixedHeight() {
        return fixedHeight;
    }

    public final void setScale(double scale) {
        this.scale = scale;
    }

    public final double getScale() {
        return scale;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final int getRotation() {
        return rotation;
    }

    public final double getScaleFactor() {
        return scaleFactor;
    }

    public final void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public final void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    /**
     * 标准化
     * @param refX 参考宽度
     * @param refY 参考高度
     */
    public final void normalize(int refX, int refY) {
        // Example: fixedX 540 with refX 1080 gives normX 0.5, and scaleFactor 960 with refY 1920
        // gives normScale 0.5. Division is done in double, so a refX or refY of 0 yields Infinity,
        // or NaN when the fixed value is also 0, rather than an exception.
        this.normX = this.fixedX / refX;
        this.normY = this.fixedY / refY;
        this.normWidth = this.fixedWidth / refX;
        this.normHeight = this.fixedHeight / refY;
        this.normScale = this.scaleFactor / refY;
    }

    /**
     * 重置（还原）
     * @param refX 参考宽度
     * @param refY 参考高度
     */
    public final void restore(int refX, int refY) {
        // Inverse of normalize: normX 0.5 restored with refX 720 gives fixedX 360. Restoring with
        // the same references that normalize used returns the original values, up to
        // floating-point rounding.
        this.fixedX = this.normX * refX;
        this.fixedY = this.normY * refY;
        this.fixedWidth = this.normWidth * refX;
        this.fixedHeight = this.normHeight * refY;
        this.scaleFactor = this.normScale * refY;
    }

    public final double getNormX() {
        return normX;
    }

    public final void setNormX(double normX) {
        this.normX = normX;
    }

    public final double getNormY() {
        return normY;
    }

    public final void setNormY(double normY) {
        this.normY = normY;
    }

    public final double getNormWidth() {
        return normWidth;
    }

    public final void setNormWidth(double normWidth) {
        this.normWidth = normWidth;
    }

    public final double getNormHeight() {
        return normHeight;
    }

    public final void setNormHeight(double normHeight) {
        this.normHeight = normHeight;
    }

    public final double getNormScale() {
        return normScale;
    }

    public final void setNormScale(double normScale) {
        this.normScale = normScale;
    }
}
