/*
 * Image view that draws a selection frame and a centred state icon. setState stores whether the
 * view is selected and which icon to draw. onDraw then sets the rectangle_green or rectangle_red
 * background and, for a positive state, decodes EditableView.iconIds[state] and draws it over the
 * image.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.EditableView;

public final class SelectableImageView extends ImageView {
    /**
     * Set up in the constructor as an anti-aliased stroke of width 5.
     */
    Paint paint = new Paint();
    private boolean selected;
    private int state;
    
    public SelectableImageView(Context context) {
        super(context);
        this.paint.setAntiAlias(true);
        this.paint.setColor(-16711936);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5.0F);
    }
    
    /**
     * Only flag 1 counts as selected. state indexes EditableView.iconIds.
     */
    public final void setState(int flag, int state) {
        this.selected = flag == 1;
        this.state = state;
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is chosen again on each draw from the selected flag.
        if (this.selected)
            setBackgroundResource(R.drawable.rectangle_green);
        else
            setBackgroundResource(R.drawable.rectangle_red);
        // A state of 0 or less draws no icon, so index 0 of iconIds is never drawn.
        if (this.state > 0) {
            // 在中央绘制状态图标
            Rect rect = canvas.getClipBounds();
            int left = rect.left;
            int right = rect.right;
            int top = rect.top;
            int bottom = rect.bottom;
            Paint paint = new Paint();
            Bitmap bitmap =
                BitmapFactory.decodeResource(getResources(), EditableView.iconIds[this.state]);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Centres the bitmap in the clip bounds. With bounds 0..200 by 0..100 and a 40x20
            // icon, the icon's corner lands at (80, 40).
            canvas.drawBitmap(bitmap, left + (right - left) / 2 - width / 2,
                              top + (bottom - top) / 2 - height / 2, paint);
        }
    }
}
