// Stand-in for MathView (com.jstarczewski.pc.mathview.src, a WebView typesetting TeX): shows the text as given, with its alignment, zoom and colours.
package com.jstarczewski.pc.mathview.src;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MathView extends TextView {
    private final float baseTextSize;

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    public void setTextAlign(TextAlign align) {
        setGravity(align == TextAlign.CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    /** Zoom in percent of the normal text size. */
    public void setTextZoom(int percent) {
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, baseTextSize * percent / 100f);
    }

    /** A colour name or #RRGGBB. */
    public void setTextColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    public void setBackgroundColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }
}
