package com.anychart.graphics.vector;

/**
 * Stands in for AnyChart's Stroke (the AnyChart-Android library is not served). The app only
 * passes null for it, meaning no stroke.
 */
public class Stroke {
}
