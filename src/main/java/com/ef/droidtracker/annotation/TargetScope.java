package com.ef.droidtracker.annotation;

/**
 * <pre/>
 * Enum for specifying the target scope of a tracked method.
 *
 */
public enum TargetScope {

    /**
     * Adding or reordering constants changes their ordinal() values.
     */
    STATE,
    ACTION,
    TIMED_ACTION

}
