/*
 * Draws a numeric string as a row of digit bitmaps, one per character, in 21 by 33 pixel cells
 * starting from the left edge. The type picks which of two digit image sets is decoded into the
 * ten bitmap fields. setNum swaps the string, reloads the bitmaps only when the type changes, and
 * asks for a redraw. onDraw then reads those fields for each character. mPaint is static, so every
 * instance shares one Paint, and each constructor replaces it.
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

public class IdNumView extends View {
    private String num;
    private int type;
    private static Paint mPaint;

    /**
     * Hold the decoded digit images for the current type, indexed by name from '0' to '9'; onDraw
     * reads them and loadDigits replaces all ten.
     */
    private Bitmap zero, one, two, three, four, five, six, seven, eight, nine;

    /**
     * type 1 uses the pic_digital_1 set; every other type uses pic_digital_2. All ten bitmaps are
     * decoded here, and again when setNum changes the type.
     */
    public IdNumView(Context context, String num, int type) {
        super(context);
        this.num = num;
        this.type = type;
        this.mPaint = new Paint();
        loadDigits(type);
    }

    private void loadDigits(int type) {
        Resources res = getContext().getResources();
        if (type == 1) {
            zero = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_0);
            one = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_1);
            two = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_2);
            three = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_3);
            four = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_4);
            five = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_5);
            six = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_6);
            seven = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_7);
            eight = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_8);
            nine = BitmapFactory.decodeResource(res, R.drawable.pic_digital_1_9);
        } else {
            zero = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_0);
            one = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_1);
            two = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_2);
            three = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_3);
            four = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_4);
            five = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_5);
            six = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_6);
            seven = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_7);
            eight = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_8);
            nine = BitmapFactory.decodeResource(res, R.drawable.pic_digital_2_9);
        }

    }
    /**
     * A changed type reloads the digit bitmaps, and the view is redrawn with the new num.
     */
    public void setNum(String num,int type){
        // Compared before this.type is updated; assigning first would make the check always equal
        // and the bitmaps would never be reloaded.
        if (type != this.type) {
            loadDigits(type);
        }
        this.num = num;
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty string draws nothing.
        if(num.isEmpty()){
            return;
        }
        mPaint.setAntiAlias(true);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDensity = dm.densityDpi;
        char[] chars = this.num.toCharArray();
        Rect rect = new Rect();
        for (int i = 0; i < chars.length; i++) {
            // Cell i spans x from 21*i to 21*i+21 and y from 0 to 33; for i = 2 that is 42..63 by
            // 0..33. Passing a null source rectangle scales the whole bitmap into that cell.
            int l = i * 21;
            int m = l + 21;
            int n = 33;
            rect.set(l, 0, m, n);// rect是一个矩形，从左到右，从上到下
            Bitmap b = null;
            if (chars[i] == '0') {
                b = zero;
            } else if (chars[i] == '1') {
                b = one;
            } else if (chars[i] == '2') {
                b = two;
            } else if (chars[i] == '3') {
                b = three;
            } else if (chars[i] == '4') {
                b = four;
            } else if (chars[i] == '5') {
                b = five;
            } else if (chars[i] == '6') {
                b = six;
            } else if (chars[i] == '7') {
                b = seven;
            } else if (chars[i] == '8') {
                b = eight;
            } else if (chars[i] == '9') {
                b = nine;
            }
            // A character other than '0' to '9' leaves b null and is skipped.
            if (b == null) {
                continue;
            }
            canvas.drawBitmap(b, null, rect, mPaint);
        }
    }
}
