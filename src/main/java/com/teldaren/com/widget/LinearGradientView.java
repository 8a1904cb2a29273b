/*
 * Fills the view with a two-colour gradient taken from colour resources and rebuilds the shader on
 * every draw. A direction of 0 runs the gradient from top to bottom; any other value runs it from
 * the top-left to the bottom-right corner. On API 21 and above the fill is a rectangle with corner
 * radius 24, and below that a plain rectangle.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.teldaren.com.R;

/**
 *颜色渐变控件
 */

public class LinearGradientView extends View {

    //渐变方向
    private int mDiraction = 0;
    private Paint paint;

    //构造函数
    public LinearGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LinearGradientView(Context context) {
        this(context,null);
    }

    public LinearGradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    //初始化画笔
    private void initView() {
        paint = new Paint();
    }

    //绘制渐变色
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取控件的长和宽
        int measuredHeight = getWidth();
        int measuredWidth = getHeight();
        //渐变的颜色组
        int startColor = getResources().getColor(R.color.signbgcolorstart);
        int endColor = getResources().getColor(R.color.signbgcolorend);
        //着色器
        LinearGradient shader;
        //LinearGradient(渐变起始点X坐标，渐变起始点Y坐标,渐变结束点X坐标,渐变结束点Y坐标,渐变起始颜色,渐变终点颜色,颜色渐变模式(重复、停在结束点))
        if (mDiraction == 0){
            //startColor,endColor,垂直渐变
            shader = new LinearGradient(0,0,0,measuredWidth,new int[]{startColor,endColor},null, Shader.TileMode.CLAMP);
        }else {
            //startColor,endColor,对角渐变
            shader = new LinearGradient(0,0,measuredHeight,measuredWidth,startColor,endColor, Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);  //着色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
            canvas.drawRoundRect(0, 0, measuredHeight, measuredWidth, 24, 24, paint);
        } else {
            canvas.drawRect(0, 0, measuredHeight, measuredWidth, paint); // 这块是渐变色矩形
        }
    }

    /**
     * This only stores the value; the new direction shows at the next draw.
     */
    public void setDirection(int direction) {
        mDiraction = direction;
    }
}
