/*
 * Draws a filled circle whose size pulses with microphone input. All updates travel through
 * SampleLevelHandler as messages with code 255: a message carrying a Float stores the latest
 * sample level, and one without a payload is an animation tick that picks a new radius from that
 * level, redraws and schedules the next tick 200 ms later. startAnimation shows the view and sends
 * the first tick; stopAnimation hides it and removes every pending 255 message, stopping the tick
 * loop. onLayout provides the center and size limit the ticks use.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ef.english24_7.R;

import java.lang.ref.WeakReference;

import unnamed.Logger;

public class MicrophoneVolumeView extends View {

    /**
     * Set only by the handler; onDraw uses half of it as the circle's radius.
     */
    private float radius;

    private float centerX;

    private float centerY;

    /**
     * The smaller side of the view, set in onLayout.
     */
    private float maxRadius;

    private SampleLevelHandler handler;

    final Paint paint = new Paint();

    /**
     * Last level passed to updateSampleLevel; 0 or below keeps the circle at its base size.
     */
    private float sampleLevel = 0;

    public MicrophoneVolumeView(Context context) {
        this(context, null, 0);
    }

    public MicrophoneVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicrophoneVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int circleColor = context.getResources().getColor(R.color.sp_grey);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MicrophoneVolume, defStyle, 0);
            try {
                // Attribute index 1 of R.styleable.MicrophoneVolume. It falls back to sp_grey.
                circleColor = typedArray.getColor(1, context.getResources().getColor(R.color.sp_grey));
            } finally {
                typedArray.recycle();
            }
        }

        paint.setColor(circleColor);
        // Built on the constructing thread's looper, so message handling and invalidate run on
        // that thread.
        handler = new SampleLevelHandler(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float width = getWidth();
        float height = getHeight();

        centerX = width / 2;
        centerY = height / 2;
        // Example: a 200 x 120 view gives center (100, 60) and maxRadius 120.
        maxRadius = Math.min(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // radius grows up to maxRadius, so the drawn circle, at half of it, fits within the
        // shorter side.
        canvas.drawCircle(centerX, centerY, radius / 2, paint);
    }

    /**
     * Start animation
     */
    public void startAnimation() {
        Logger.debug(">>> Start Record Button Animation!");
        setVisibility(VISIBLE);
        Message message = Message.obtain();
        message.what = 255;
        handler.sendMessage(message);
    }

    /**
     * Stop animation
     */
    public void stopAnimation() {
        Logger.debug(">>> Stop Record Button Animation!");
        setVisibility(INVISIBLE);
        // Also drops any queued level updates, since they share the message code.
        handler.removeMessages(255);
    }

    /**
     * Only stores the level; the circle changes on the next tick.
     */
    public void updateSampleLevel(float sampleLevel) {
        Logger.debug(">>> Sample Level Changed! %f", sampleLevel);
        Message message = Message.obtain();
        message.what = 255;
        message.obj = sampleLevel;
        handler.sendMessage(message);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(255);
    }

    /**
     * Holds the view weakly so that queued messages don't keep a detached view alive.
     */
    static class SampleLevelHandler extends Handler {
        private WeakReference<MicrophoneVolumeView> viewRef;
        public SampleLevelHandler(MicrophoneVolumeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 255:

                    if (viewRef.get() != null) {
                        MicrophoneVolumeView view = viewRef.get();
                        if (msg.obj != null) {
                            // Update from the sample level callback
                            view.sampleLevel = (Float) msg.obj;
                            Logger.debug(">>> ASR Sample Level Changed! %f", view.sampleLevel);
                        } else {
                            // Periodic animation update
                            float minRadius = view.maxRadius / 2;
                            // Random offset in [20, 61) that makes the circle jitter between
                            // ticks.
                            float radiusOffset = 20 + (float) Math.random() * 41;
                            float narrowRadius = minRadius + radiusOffset;
                            // Example: maxRadius 200 gives minRadius 100; an offset of 30 gives
                            // narrowRadius 130 and wideRadius 70.
                            float wideRadius = view.maxRadius - narrowRadius;

                            float scalableRadius;

                            if (view.sampleLevel > 0) {
                                // Levels above 1600 use the full wideRadius; lower ones scale
                                // linearly. Continuing the example, level 800 gives 35, so radius
                                // is 165 and the drawn circle is 82.5.
                                if (view.sampleLevel > 1600.0F) {
                                    scalableRadius = wideRadius;
                                } else {
                                    scalableRadius = wideRadius * view.sampleLevel / 1600.0F;
                                }
                            } else {
                                scalableRadius = 0;
                            }

                            view.radius = narrowRadius + scalableRadius;
                            Logger.debug(">>> ASR Record Button Animating! %f|%f", narrowRadius, scalableRadius);
                            view.invalidate();

                            if (view.handler != null) {
                                Message loopMsg = Message.obtain();
                                loopMsg.what = 255;
                                // Reschedules the tick, keeping the loop running until
                                // stopAnimation or detachment removes it.
                                view.handler.sendMessageDelayed(loopMsg, 200L);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
