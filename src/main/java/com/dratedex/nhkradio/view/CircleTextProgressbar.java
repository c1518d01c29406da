/*
 * On every draw it paints a full outline circle, then a progress arc over it, then the TextView
 * text on top. progressChangeTask advances progress one step at a time on the view's message queue
 * and notifies progressListener of each step.
 */
package com.dratedex.nhkradio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash's round countdown: a text inside a ring whose arc fills from 0 to 100 over
 * timeMillis.
 */
public class CircleTextProgressbar extends TextView {

    public enum ProgressType {
        COUNT
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private static final int LINE_WIDTH = 8;

    public int progressListenerId;
    public OnProgressListener progressListener;

    private ProgressType progressType = ProgressType.COUNT;
    private long timeMillis = 3000;
    private int progressColor = Color.BLUE;
    private int outLineColor = Color.BLACK;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    /**
     * Tells the listener the current step, redraws, then steps on until 100, one step each
     * hundredth of timeMillis.
     */
    public final Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Dropping any pending run first keeps a single chain of steps, even if the task is
            // posted or run again while one is waiting.
            removeCallbacks(this);
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
            invalidate();
            // The listener sees every value from 0 through 100, which is 101 calls in all, and
            // nothing is posted after 100 is reported.
            if (progress < 100) {
                progress++;
                // The delay is timeMillis / 100 by integer division: the default 3000 gives 30 ms,
                // so 0 to 100 takes about three seconds, and any value below 100 gives a delay of
                // zero.
                postDelayed(this, timeMillis / 100);
            }
        }
    };

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LINE_WIDTH);
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by LINE_WIDTH keeps the stroke, which is drawn centred on the oval, inside the
        // view.
        arcBounds.set(LINE_WIDTH, LINE_WIDTH, getWidth() - LINE_WIDTH, getHeight() - LINE_WIDTH);
        paint.setColor(outLineColor);
        canvas.drawOval(arcBounds, paint);
        paint.setColor(progressColor);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 draws 90
        // degrees, a quarter of the ring.
        canvas.drawArc(arcBounds, -90, 360 * progress / 100f, false, paint);
        // The text is drawn last, so it sits above the ring.
        super.onDraw(canvas);
    }
}
