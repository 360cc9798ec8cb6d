// Stand-in for ExoMedia 3.1: how VideoView fits the video into its bounds.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    /** Scales the video uniformly so that it fills the view; the overflow is cropped. */
    CENTER_CROP,
    /** Scales the video uniformly so that it fits inside the view. */
    FIT_CENTER,
    /** Applies no scaling of its own; the video fills the view's bounds. */
    NONE
}
