/*
 * Adds an outline to a text view. It draws the outline text with a stroked copy of the view's
 * paint, then lets the normal text draw over it. The setters store the colour or the text and
 * invalidate, which triggers a redraw.
 */
package com.frame.coin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text with an outline: the background text is drawn stroked in the stroke colour under the text. */
public final class StrokeTextView extends AppCompatTextView {
    private int strokeColor;
    private CharSequence backgroundText;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until setStrokeColor is called, the outline uses the text colour read at construction.
        strokeColor = getCurrentTextColor();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setBackgroundText(CharSequence text) {
        backgroundText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence outline = backgroundText != null ? backgroundText : getText();
        if (getLayout() != null && outline.length() > 0) {
            // Drawing with a copy keeps the stroke style off the paint the normal text uses; a
            // 48px text gets a 6px stroke.
            TextPaint paint = new TextPaint(getPaint());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(strokeColor);
            canvas.drawText(outline, 0, outline.length(), getCompoundPaddingLeft(),
                    getExtendedPaddingTop() + getLayout().getLineBaseline(0), paint);
        }
        super.onDraw(canvas);
    }
}
