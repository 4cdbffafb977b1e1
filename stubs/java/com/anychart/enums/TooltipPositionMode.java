package com.anychart.enums;

/** Stands in for AnyChart's TooltipPositionMode (the AnyChart-Android library is not served): POINT puts a tooltip at its point. */
public enum TooltipPositionMode {
    /**
     * The only position mode defined; AnyChart has more.
     */
    POINT
}
