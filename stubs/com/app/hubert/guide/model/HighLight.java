// Stand-in for NewbieGuide (not served): one view to leave uncovered, with the guide layout placed beside it.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {

    public enum Shape {
        /**
         * The library's Shape also has CIRCLE, RECTANGLE and OVAL.
         */
        ROUND_RECTANGLE
    }

    final View view;
    final Shape shape;
    final int round;
    final int padding;
    final RelativeGuide relativeGuide;

    HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }
}
