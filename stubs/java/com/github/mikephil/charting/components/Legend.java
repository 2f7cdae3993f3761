/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.components;

/**
 * The row under a chart naming each data set beside its colour.
 */
public class Legend extends ComponentBase {
}
