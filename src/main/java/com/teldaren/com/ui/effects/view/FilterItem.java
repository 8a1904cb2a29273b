/*
 * Mutable holder for one filter entry: a display name, an optional icon bitmap and a model path,
 * all public fields set by the constructor.
 */
package com.teldaren.com.ui.effects.view;

import android.graphics.Bitmap;

/**
 * One filter of the filter strip: its name, its icon (may be null) and the path of its model
 * file, the style handed to the beauty manager.
 */
public class FilterItem {
    public String name;
    public Bitmap icon;
    public String model;

    public FilterItem(String name, Bitmap icon, String model) {
        this.name = name;
        this.icon = icon;
        this.model = model;
    }
}
