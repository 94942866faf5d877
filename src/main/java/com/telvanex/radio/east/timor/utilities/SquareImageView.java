/*
 * An image view that makes itself square. After the normal measurement it sets the measured height
 * to the measured width, so the width decides the size and the height spec has no effect.
 */
package com.telvanex.radio.east.timor.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int adjustedHeight = getMeasuredWidth();
        setMeasuredDimension(getMeasuredWidth(), adjustedHeight);
    }

}
