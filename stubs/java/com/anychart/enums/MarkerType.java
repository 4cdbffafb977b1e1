package com.anychart.enums;

/** Stands in for AnyChart's MarkerType (the AnyChart-Android library is not served): the marker shapes the app asks for. */
public enum MarkerType {
    /**
     * The only marker shape defined; AnyChart has many.
     */
    CIRCLE
}
