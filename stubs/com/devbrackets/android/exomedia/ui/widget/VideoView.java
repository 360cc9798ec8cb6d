// Stand-in for ExoMedia 3.1: a view that plays a video through android.media.MediaPlayer on a TextureView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

public class VideoView extends FrameLayout {
    private static final String TAG = "VideoView";

    protected ImageView previewImageView;

    protected VideoControls videoControls;

    private final TextureView textureView;
    private Surface surface;

    private MediaPlayer mediaPlayer;
    private Uri videoUri;
    private boolean prepared;
    private boolean playRequested;
    private long pendingSeek = -1;
    private int bufferPercent;
    private int videoWidth;
    private int videoHeight;

    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean measureBasedOnAspectRatio;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new SurfaceListener());
        textureView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> applyScaleType());
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewImageView = new ImageView(context);
        addView(previewImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts controls over the video and lets them drive playback; null removes the current ones.
     */
    public void setControls(VideoControls controls) {
        if (videoControls != null && videoControls != controls) {
            removeView(videoControls);
            videoControls.setVideoView(null);
        }
        videoControls = controls;
        if (controls != null) {
            if (controls.getParent() != this) {
                addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            controls.setVideoView(this);
        }
    }

    /**
     * A tap shows the controls (unless they handle taps themselves), which hide again after a
     * while if the video is playing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (videoControls == null || !videoControls.defaultTouchEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            videoControls.show();
            if (isPlaying()) {
                videoControls.hideDelayed(VideoControls.DEFAULT_CONTROL_HIDE_DELAY);
            }
        }
        return true;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        applyScaleType();
    }

    /**
     * When enabled, the view's height follows the width it is given and the video's aspect ratio.
     */
    public void setMeasureBasedOnAspectRatioEnabled(boolean measureBasedOnAspectRatioEnabled) {
        measureBasedOnAspectRatio = measureBasedOnAspectRatioEnabled;
        requestLayout();
    }

    public void setPreviewImage(Drawable drawable) {
        previewImageView.setImageDrawable(drawable);
    }

    public void setPreviewImage(Bitmap bitmap) {
        previewImageView.setImageBitmap(bitmap);
    }

    public void setPreviewImage(int resourceId) {
        previewImageView.setImageResource(resourceId);
    }

    public void setPreviewImage(Uri uri) {
        previewImageView.setImageURI(uri);
    }

    /**
     * Opens the video and prepares it in the background; the prepared listener is told when it
     * can play.
     */
    public void setVideoURI(Uri uri) {
        releasePlayer();
        videoUri = uri;
        if (uri == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> onPlayerPrepared());
        mediaPlayer.setOnCompletionListener(mp -> onPlayerCompleted());
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSizeChanged(width, height));
        // Errors here are only logged and end the loading indicator, and this stub has no error
        // listener to pass them to. ExoMedia's VideoView hands them to the OnErrorListener set on
        // it.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "Playback error " + what + "/" + extra + " for " + videoUri);
            if (videoControls != null) {
                videoControls.finishLoading();
            }
            return true;
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Unable to open " + uri, e);
            return;
        }
        if (videoControls != null) {
            videoControls.showLoading(true);
        }
    }

    /**
     * Starts playback, or once the video is prepared when it is not yet.
     */
    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            playRequested = true;
            return;
        }
        playRequested = false;
        mediaPlayer.start();
        previewImageView.setVisibility(GONE);
        if (videoControls != null) {
            videoControls.updatePlaybackState(true);
        }
    }

    public void pause() {
        playRequested = false;
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
    }

    public void seekTo(long milliSeconds) {
        if (prepared) {
            mediaPlayer.seekTo((int) milliSeconds);
        } else {
            pendingSeek = milliSeconds;
        }
    }

    /**
     * Plays the current video again from the start; false when there is none.
     */
    public boolean restart() {
        if (mediaPlayer == null) {
            return false;
        }
        seekTo(0);
        start();
        return true;
    }

    /**
     * Stops playback and drops the video; the preview image shows again.
     */
    public void reset() {
        releasePlayer();
        videoUri = null;
        previewImageView.setVisibility(VISIBLE);
    }

    public void release() {
        releasePlayer();
        if (videoControls != null) {
            videoControls.progressPollRepeater.stop();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    private void onPlayerPrepared() {
        prepared = true;
        String scheme = videoUri.getScheme();
        if (scheme == null || !scheme.startsWith("http")) {
            bufferPercent = 100;
        }
        if (pendingSeek >= 0) {
            mediaPlayer.seekTo((int) pendingSeek);
            pendingSeek = -1;
        }
        if (videoControls != null) {
            videoControls.setDuration(getDuration());
            videoControls.finishLoading();
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (playRequested) {
            start();
        }
    }

    private void onPlayerCompleted() {
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    private void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        applyScaleType();
        requestLayout();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playRequested = false;
        pendingSeek = -1;
        bufferPercent = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureBasedOnAspectRatio && videoWidth > 0 && videoHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((long) width * videoHeight / videoWidth);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The texture stretches the video over the whole view; this matrix undoes that as the scale
     * type asks.
     */
    private void applyScaleType() {
        int width = textureView.getWidth();
        int height = textureView.getHeight();
        Matrix matrix = new Matrix();
        if (scaleType != ScaleType.NONE && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float scaleX = (float) width / videoWidth;
            float scaleY = (float) height / videoHeight;
            float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            matrix.setScale(scale / scaleX, scale / scaleY, width / 2f, height / 2f);
        }
        textureView.setTransform(matrix);
    }

    private class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            surface = new Surface(surfaceTexture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            applyScaleType();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
            surface.release();
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
