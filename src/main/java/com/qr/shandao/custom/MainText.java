package com.qr.shandao.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of longer passages, such as the about text.
 */
public class MainText extends TextView {

    public MainText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLineSpacing(0, 1.3f);
    }
}
