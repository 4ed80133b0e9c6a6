/*
 * Draws a colored panel with a rounded window cut out of it, inset horizontally, so whatever lies
 * behind the view shows through. The constructor fills the background and switches to a software
 * layer. onDraw then clears a rounded rectangle out of that background.
 */
package com.frame.coin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.frame.coin.R;

import app.media.MediaUtils;

import encoding.Strings;

import internal.NullChecks;

import crypt.StringCrypt;

public final class GuideCornerView extends FrameLayout {
    public GuideCornerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NullChecks.checkNotNull(context, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        // A software layer lets the CLEAR paint erase this view's own pixels to transparent within
        // its layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(getResources().getColor(R.color.cornerBackground));
    }

    // Punches a rounded transparent hole, inset horizontally, into the background.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);
        // Example: if dpToPx(8) gives 16px and the width is 300px, the rectangle spans 16 to 284
        // across and the full height, with 16px corner radii.
        RectF rectF = new RectF(MediaUtils.dpToPx(8.0f), 0.0f, getWidth() - MediaUtils.dpToPx(8.0f), getHeight());
        float dpToPx = MediaUtils.dpToPx(8.0f);
        float dpToPx2 = MediaUtils.dpToPx(8.0f);
        // With a null canvas the cut is skipped and the background stays solid.
        if (canvas != null) {
            canvas.drawRoundRect(rectF, dpToPx, dpToPx2, paint);
        }
    }
}
