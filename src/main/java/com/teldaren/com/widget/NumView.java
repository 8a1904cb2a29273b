/*
 * Draws a numeric string as a row of digit images, each scaled into an 80 by 80 pixel box and
 * centred in the view. The constructor decodes ten bitmaps from resources once, and onDraw picks
 * one per character on every draw. A character that is not a digit draws nothing but still takes
 * up its slot in the row.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.teldaren.com.R;

public class NumView extends View {

    /**
     * Static, so all instances share one Paint, and each new NumView replaces it.
     */
    private static Paint mPaint;
    private String num;
    private Bitmap zero;
    private Bitmap one;
    private Bitmap two;
    private Bitmap three;
    private Bitmap four;
    private Bitmap five;
    private Bitmap six;
    private Bitmap seven;
    private Bitmap eight;
    private Bitmap nine;

    public NumView(Context context, String num) {
        super(context);
        this.num = num;
        mPaint = new Paint();

        Resources resources = context.getResources();
        //获取图片，转换为Bitmap位图形式
        zero = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_0);
        one = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_1);
        two = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_2);
        three = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_3);
        four = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_4);
        five = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_5);
        six = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_6);
        seven = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_7);
        eight = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_8);
        nine = BitmapFactory.decodeResource(resources, R.mipmap.img_winning_9);
    }

    public void setNum(String num) {
        // Only stores the string; the new value appears at the next onDraw.
        this.num = num;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num.isEmpty()) return;
        //抗锯齿
        mPaint.setAntiAlias(true);
        DisplayMetrics dm = new DisplayMetrics();
        DisplayMetrics metric = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = metric.densityDpi;

        //把获取的字符串转换为字符数组
        char[] nums = num.toCharArray();
        int x;
        int y;
        //设置每个图片的单位宽高
        int wight = 80;
        int heigh = 80;
        //计算起始位置的坐标
        x = getWidth() / 2 - num.length() * wight / 2;
        y = getHeight() / 2 - heigh / 2;
        Rect r = new Rect();
        //根据不同的字符串画图
        for (int i = 0; i < nums.length; i++) {
            // The index still advances, so a skipped character leaves an 80 pixel gap.
            if (nums[i] < '0' || nums[i] > '9') continue;
            //计算每个图片的位置和大小
            r.set(x + (i * wight), y, x + wight + (i * wight), y + heigh);
            //画图
            canvas.drawBitmap(nums[i] == '0' ? zero : nums[i] == '1' ? one
                    : nums[i] == '2' ? two : nums[i] == '3' ? three
                    : nums[i] == '4' ? four : nums[i] == '5' ? five
                    : nums[i] == '6' ? six : nums[i] == '7' ? seven
                    : nums[i] == '8' ? eight : nums[i] == '9' ? nine : null, null,
                    r, mPaint);
        }
    }
}
