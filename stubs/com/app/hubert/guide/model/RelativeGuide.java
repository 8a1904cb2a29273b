// Stand-in for NewbieGuide (not served): a guide layout shown on one side (Gravity.LEFT/TOP/RIGHT/BOTTOM) of a highlight.
package com.app.hubert.guide.model;

public class RelativeGuide {

    protected final int layout;
    protected final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
