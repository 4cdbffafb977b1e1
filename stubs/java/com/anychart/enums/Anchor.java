package com.anychart.enums;

/** Stands in for AnyChart's Anchor (the AnyChart-Android library is not served): LEFT_CENTER puts a label's left middle at its place. */
public enum Anchor {
    /**
     * The only anchor defined; AnyChart has many.
     */
    LEFT_CENTER
}
