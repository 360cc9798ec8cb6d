// App class absent from the first commit: runs fragment transactions while its host is resumed.
package com.ef.newlead.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that runs fragment transactions for its activity only while the activity is
 * resumed, so a commit never lands after onSaveInstanceState. Work handed over in between waits
 * until the next onResume; work still waiting when the activity is recreated is dropped.
 */
public class PlaceHolderFragment extends Fragment {

    private final List<PlaceHolderAttachCallback> pending = new ArrayList<>();

    public void runWithActivity(PlaceHolderAttachCallback callback) {
        FragmentActivity activity = getActivity();
        if (activity != null && isResumed()) {
            callback.onAttach(activity);
        } else {
            pending.add(callback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in the order the work was handed over; a callback may queue more work.
        while (!pending.isEmpty() && isResumed()) {
            pending.remove(0).onAttach(getActivity());
        }
    }

    public interface PlaceHolderAttachCallback {
        void onAttach(FragmentActivity fragmentActivity);
    }
}
