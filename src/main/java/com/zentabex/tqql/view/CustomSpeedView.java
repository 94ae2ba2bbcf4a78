/*
 * Redraws the gauge on every invalidate from three fields: the setters store the maximum or the
 * progress and label and request a redraw, and onDraw sizes everything from the view's smaller
 * side.
 */
package com.zentabex.tqql.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed gauge: a 270° track, an arc over it for progress out of the maximum, and the label in the
 * middle.
 */
public class CustomSpeedView extends View {

    /**
     * Angles run clockwise from three o'clock, so a 270° sweep from 135° ends at 45° and leaves
     * the bottom quarter open.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int maxProgress = 100;
    private int progress;
    private String label = "";

    public CustomSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress, String label) {
        this.progress = progress;
        this.label = label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 240 by 240 view gets a 20 px stroke and arc bounds 20..220, so the stroke,
        // centred on the arc, keeps a 10 px margin.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        arcBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(Color.parseColor("#2F80ED"));
        // The float product is divided by maxProgress: progress 50 of 100 sweeps 135°; progress is
        // not clamped to the maximum here.
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * progress / maxProgress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(stroke * 2);
        // Text is twice the stroke in size; lowering the baseline by one stroke puts it about on
        // the centre.
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f + stroke, paint);
    }
}
