package com.ef.newlead.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility methods for shared element transitions.
 */
public class SharedElementUtils {
    /**
     * Create shared element pairs for launching a shared element transition by adding the system bars
     * as shared elements.
     *
     * @param activity the {@link Activity} containing the
     *                 {@link Window} providing the system decor views.
     * @param includeStatusBar {@code true} to create a shared element for the status bar.
     * @param additionalSharedElements an optional set of additional shared elements.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Pair<View,String>[] createSharedElements(Activity activity, boolean includeStatusBar,
                                                    Pair... additionalSharedElements) {
        View decor = activity.getWindow().getDecorView();
        // NOTE: The status bar is only added as a shared element if not null.
        View statusBar = includeStatusBar ?
                decor.findViewById(android.R.id.statusBarBackground) : null;
        // The navigation bar is looked up whatever includeStatusBar says, and it is added only if
        // found.
        View navigationBar = decor.findViewById(android.R.id.navigationBarBackground);

        // Creates a pair of shared elements for each system bar. Note that these are in addition
        // to activity-defined shared elements.
        List<Pair> sharedElements = new ArrayList<>(3);
        addIfNotNull(statusBar, sharedElements);
        addIfNotNull(navigationBar, sharedElements);
        // Add the activity-defined shared elements and convert the list to an arrayof pairs.
        if (additionalSharedElements != null &&
                (additionalSharedElements.length != 1 || additionalSharedElements[0] != null)) {
            // A call with a single null argument arrives as a one-element array holding null, and
            // that case adds nothing.
            sharedElements.addAll(Arrays.asList(additionalSharedElements));
        }
        // The order is status bar, then navigation bar, then the caller's pairs.
        return sharedElements.toArray(new Pair[sharedElements.size()]);
    }

    /**
     * Add the given view and transition name to the list of shared elements, if the view is not
     * null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void addIfNotNull(View view, List<Pair> sharedElements) {
        if (view != null) {
            // getTransitionName needs API 21, as the annotation marks; the pair keeps whatever
            // name the view has, even null.
            sharedElements.add(new Pair<>(view, view.getTransitionName()));
        }
    }
}
