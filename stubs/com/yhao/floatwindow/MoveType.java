// Stand-in for FloatWindow (not served): how the window may be dragged.
package com.yhao.floatwindow;

public class MoveType {
    /** Draggable; on release it slides to the nearer side edge. */
    public static final int slide = 3;
}
