/*
 * Draws two concentric progress rings. Each setter clamps its value to 0..100 and invalidates.
 * onDraw then derives the stroke width and both radii from the smaller padded side, so the chart
 * stays round in a view that isn't square.
 */
package com.lanravan.morelanguage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-ring score chart. The outer ring shows setOutProgress percent (100 = full ring) and the
 * inner ring setInnerProgress percent, both starting at 12 o'clock and running clockwise over a
 * faint full track.
 */
public class AnswerChartView extends View {
    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int OUT_COLOR = 0xFF2EB872;
    private static final int INNER_COLOR = 0xFF4083FF;

    /**
     * One paint serves both rings; drawRing sets its stroke width and colour before each arc.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int outProgress;
    private int innerProgress;

    public AnswerChartView(Context context) {
        this(context, null);
    }

    public AnswerChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(TRACK_COLOR);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Round caps give a partial arc rounded tips at both ends.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOutProgress(int progress) {
        outProgress = clamp(progress);
        invalidate();
    }

    public void setInnerProgress(int progress) {
        innerProgress = clamp(progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // A zero or negative content size draws nothing, e.g. before layout or when the padding is
        // larger than the view.
        if (size <= 0) {
            return;
        }
        // Worked example: a 120 px square gives stroke 10 and outer radius 55. Half the stroke is
        // subtracted so the line stays inside the bounds. The inner radius is 39, so the strokes
        // span 50..60 and 34..44, leaving a 6 px gap.
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float outRadius = size / 2f - stroke / 2f;
        float innerRadius = outRadius - stroke * 1.6f;
        drawRing(canvas, cx, cy, outRadius, stroke, outProgress, OUT_COLOR);
        drawRing(canvas, cx, cy, innerRadius, stroke, innerProgress, INNER_COLOR);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float radius, float stroke, int progress, int color) {
        if (radius <= 0) {
            return;
        }
        trackPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(color);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (progress > 0) {
            // Angle 0 is 3 o'clock, so -90 starts the arc at 12. Progress 25 sweeps 360 * 25 / 100
            // = 90 degrees and ends at 3 o'clock.
            canvas.drawArc(oval, -90, 360f * progress / 100f, false, ringPaint);
        }
    }

    private static int clamp(int value) {
        // Keeps progress within 0..100, so 150 becomes 100 and -5 becomes 0, and a sweep never
        // passes a full turn.
        return Math.max(0, Math.min(100, value));
    }
}
