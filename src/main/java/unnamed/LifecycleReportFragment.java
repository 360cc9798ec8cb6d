/*
 * Headless fragment that relays its host activity's lifecycle. injectIfNeeded attaches one
 * instance per activity under a fixed tag, and each lifecycle callback forwards the matching
 * Lifecycle.Event to the activity's LifecycleRegistry. Create, start and resume reach the optional
 * LifecycleCallbacks first, and onDestroy drops them after the final event.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;

/**
 * A fragment which is added to an activity to dispatch its lifecycle events.
 */
public class LifecycleReportFragment extends Fragment {

    public static void injectIfNeeded(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        // The tag lookup means repeated calls add at most one fragment per activity.
        if (fm.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fm.beginTransaction().add(new LifecycleReportFragment(),
                    "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the commit immediately, so the fragment is attached and findable by its tag
            // before this method returns, and a second call sees it.
            fm.executePendingTransactions();
        }
    }

    /**
     * Receives create, start and resume only; pause, stop and destroy are not forwarded to it.
     */
    private LifecycleCallbacks callbacks;

    private void dispatchCreate(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onCreate();
        }
    }

    private void dispatchStart(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onStart2();
        }
    }

    private void dispatchResume(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onResume2();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE is sent from onActivityCreated, after the activity's own onCreate has
        // finished, and the callbacks hear of it before the lifecycle registry does.
        dispatchCreate(callbacks);
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchStart(callbacks);
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchResume(callbacks);
        dispatchEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, stop and destroy go to the registry only, each after the fragment's own super
        // call.
        dispatchEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
        // null-out the callbacks to avoid any further invocations
        callbacks = null;
    }

    /**
     * Activities that are neither a LifecycleRegistryOwner nor an owner backed by a LifecycleRegistry
     * get no events.
     */
    private void dispatchEvent(Lifecycle.Event event) {
        Activity activity = getActivity();
        // This is checked first, so an activity implementing both receives events through
        // LifecycleRegistryOwner.getLifecycle.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Optional listener for the first three lifecycle steps; its methods are called only while the
     * field is set.
     */
    interface LifecycleCallbacks {
        void onCreate();

        void onStart2();

        void onResume2();
    }
}
