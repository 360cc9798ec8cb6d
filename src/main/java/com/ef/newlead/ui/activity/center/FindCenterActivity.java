/*
 * Sets up the center search screen from hooks the base activity calls: it supplies the layout and
 * a localized title, and its toolbar setup also adds a back icon, puts a new center list fragment
 * in the container, and reports the screen state to analytics.
 */
package com.ef.newlead.ui.activity.center;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.fragment.home.CenterFragment;

import java.util.HashMap;

public class FindCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_find;
    }

    @Override
    protected String getTitleText(){
        return getLocalizedString("ef_center_title");
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);

        setBackNavigationIcon();

        // show the center list
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Using replace rather than add clears anything already in the container, so running this
        // setup again leaves a single list.
        ft.replace(R.id.find_center_container, CenterFragment.newInstance());
        ft.commit();

        // report the screen to analytics
        resetCountryLock();
    }

    /* #########################################################
    #
    # Private methods
    #
    ########################################################## */

    private void resetCountryLock() {

        HashMap<String, Object> props = new HashMap<>();
        // The property key is read from string resources through the application instance, and it
        // tags the event with the FindSchool section.
        props.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), "FindSchool");
        DroidTracker.getInstance().trackState("FindSchool:Search", props);
    }
}
