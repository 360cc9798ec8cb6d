// Stand-in for MPAndroidChart 3.0: easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /**
     * Only two of MPAndroidChart's easing options exist in this stub.
     */
    public enum EasingOption {
        Linear,
        EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        switch (easing) {
            case EaseInOutQuad:
                return input -> {
                    float t = input * 2f;
                    return t < 1f ? 0.5f * t * t : -0.5f * ((t - 1f) * (t - 3f) - 1f);
                };
            case Linear:
            default:
                return input -> input;
        }
    }
}
