/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's content area and the part of it on screen. With a scale above 1 the content is
 * stretched beyond the area and the view can be dragged over it.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    /** How far the view has moved right of the content's left edge, in pixels. */
    private float mTransX;
    /** How far the view has moved up from the content's bottom edge, in pixels. */
    private float mTransY;

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
        drag(0, 0);
    }

    /** Scales below 1 count as 1. */
    public void setScale(float scaleX, float scaleY) {
        mScaleX = Math.max(1f, scaleX);
        mScaleY = Math.max(1f, scaleY);
        drag(0, 0);
    }

    public boolean canDrag() {
        return mScaleX > 1f || mScaleY > 1f;
    }

    /** Moves the content with a finger that moved by dx, dy pixels. */
    public void drag(float dx, float dy) {
        mTransX = clamp(mTransX - dx, mContentRect.width() * (mScaleX - 1f));
        mTransY = clamp(mTransY + dy, mContentRect.height() * (mScaleY - 1f));
    }

    /** Centres the view on a point given as fractions of the content from its left and bottom. */
    public void centerOn(float fractionX, float fractionY) {
        float width = mContentRect.width();
        float height = mContentRect.height();
        mTransX = clamp(fractionX * width * mScaleX - width / 2f, width * (mScaleX - 1f));
        mTransY = clamp(fractionY * height * mScaleY - height / 2f, height * (mScaleY - 1f));
    }

    /** Pixel x of a point at this fraction of the content from its left edge. */
    public float pixelX(float fraction) {
        return mContentRect.left + fraction * mContentRect.width() * mScaleX - mTransX;
    }

    /** Pixel y of a point at this fraction of the content from its bottom edge. */
    public float pixelY(float fraction) {
        return mContentRect.bottom - fraction * mContentRect.height() * mScaleY + mTransY;
    }

    private static float clamp(float value, float max) {
        return Math.max(0f, Math.min(value, max));
    }
}
