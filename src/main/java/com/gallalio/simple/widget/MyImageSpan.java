/*
 * Draws an inline image vertically centred on its line of text rather than resting on the
 * baseline. getSize reports the image width and, when the layout asks for metrics, stretches the
 * line's ascent and descent so an image taller than the font still fits around the font's centre.
 * draw then moves the canvas so the image sits midway between the line's top and bottom.
 */
package com.gallalio.simple.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * An ImageSpan drawn centred on the text line instead of sitting on the baseline. The drawable
 * must have its bounds set.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width returned below is rect.right, which equals the image width only while the
        // bounds start at left 0.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int drawableHeight = rect.height();
            // Worked example: ascent -40 and descent 10 give fontHeight 50 and centerY -15. A 60
            // pixel image needs -45 to 15, so ascent becomes min(-40, -45) = -45 and descent
            // becomes max(10, 15) = 15. A 20 pixel image needs -25 to -5, so both font values
            // stay.
            int centerY = fontFm.ascent + fontHeight / 2;
            fm.ascent = Math.min(fontFm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(fontFm.descent, centerY + drawableHeight / 2);
            // top and bottom match ascent and descent, so the line gets no extra room beyond the
            // text and the image.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the image within the full line box. For example, top 0, bottom 60 and an image
        // 40 high give transY (0 + 60 - 40) / 2 = 10. The drawable's own top bound adds to this
        // offset.
        int transY = (top + bottom - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
