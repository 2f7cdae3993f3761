/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.animation;

/**
 * Easing names the charts' animate calls accept.
 */
public class Easing {

    public enum EasingOption { EaseInOutQuart }
}
