/*
 * Builds an android.transition object by reflection for the chosen constant and returns it as a
 * plain Object for the caller to cast. createTransition picks the class from the constant's code.
 * For the slide codes it asks getGravity for an edge. Every built transition gets a linear
 * interpolator.
 */
package com.ef.newlead.ui.animation;

import android.animation.TimeInterpolator;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.InvocationTargetException;

import unnamed.Logger;

/**
 * Transition types
 */
public enum TransitionType {

    /**
     * NONE's code 0 reaches the default branch in createTransition, so asking it for a transition
     * throws IllegalArgumentException.
     */
    NONE(0),
    FADE(1),
    EXPLODE(2),
    SLIDE_TOP(3),
    SLIDE_LEFT(4),
    SLIDE_RIGHT(5);

    /**
     * Both switches read only this number, so renumbering a constant changes which transition it
     * builds.
     */
    private final int code;

    TransitionType(int code) {
        this.code = code;
    }

    private int getGravity() {
        int anchor;

        switch (code) {
            case 3:
                anchor = Gravity.TOP;
                break;
            case 4:
                anchor = Gravity.LEFT;
                break;
            case 5:
                anchor = Gravity.RIGHT;
                break;
            // Codes 0 to 2 land here, but createTransition only calls getGravity for codes 3 to 5.
            default:
                anchor = Gravity.BOTTOM;
                break;
        }

        return anchor;
    }

    /**
     * Create transition object of current transition type
     *
     * @return Returns Transition object using reflection
     */
    public Object createTransition() {
        Class<?> transition;
        Object transitionObject = null;

        try {

            switch (code) {
                case 1:
                    transition = Class.forName("android.transition.Fade");
                    transitionObject = transition.newInstance();
                    break;
                case 2:
                    transition = Class.forName("android.transition.Explode");
                    transitionObject = transition.newInstance();
                    break;
                case 3:
                case 4:
                case 5:
                    transition = Class.forName("android.transition.Slide");
                    transitionObject = transition.newInstance();
                    // SLIDE_LEFT, with code 4, passes Gravity.LEFT here as the slide edge.
                    transition.getMethod("setSlideEdge", int.class).invoke(transitionObject, getGravity());
                    break;
                default:
                    // IllegalArgumentException is not among the caught types, so it reaches the
                    // caller instead of producing a null result.
                    throw new IllegalArgumentException("Unsupported transition for " + this);
            }

            if (transitionObject != null) {
                transition.getMethod("setInterpolator", TimeInterpolator.class).invoke(transitionObject, new LinearInterpolator());
                Logger.log("Transition object generated : %s", transition.getSimpleName());
            }

        } catch (ClassNotFoundException e) {
            // Reflection failures are only printed. The method then returns null if instantiation
            // failed, or the partly configured object if a later invoke failed.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return transitionObject;
    }
}
