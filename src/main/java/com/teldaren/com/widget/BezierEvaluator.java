/*
 * Animator evaluator for a cubic Bezier curve: the animator's start and end values are the end
 * points, and the two points given to the constructor bend the path.
 */
package com.teldaren.com.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF pointF0, PointF pointF3) {
        // At fraction 0.5 both weights are 0.5, so the four points count 1/8, 3/8, 3/8 and 1/8.
        float timeLeft = 1.0f - fraction;
        PointF point = new PointF();
        point.x = timeLeft * timeLeft * timeLeft * pointF0.x
                + 3 * timeLeft * timeLeft * fraction * pointF1.x
                + 3 * timeLeft * fraction * fraction * pointF2.x
                + fraction * fraction * fraction * pointF3.x;
        point.y = timeLeft * timeLeft * timeLeft * pointF0.y
                + 3 * timeLeft * timeLeft * fraction * pointF1.y
                + 3 * timeLeft * fraction * fraction * pointF2.y
                + fraction * fraction * fraction * pointF3.y;
        return point;
    }
}
