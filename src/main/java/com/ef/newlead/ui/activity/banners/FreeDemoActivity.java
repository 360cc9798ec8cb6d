/*
 * Hosts FreeDemoFragment in the freedemo_container frame and retitles the toolbar when the
 * fragment reports its state through setFlags. setupToolbar reads the etag extra, passes it to the
 * fragment under the same key, and registers this activity as the fragment's VisibilityListener
 * before committing the replace.
 */
package com.ef.newlead.ui.activity.banners;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.fragment.home.FreeDemoFragment;
import com.ef.newlead.ui.view.VisibilityListener;

public class FreeDemoActivity extends BaseActivity implements VisibilityListener {

    String etag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_freedemo_frame;
    }

    @Override
    protected String getTitleText() {
        return getLocalizedString("free_demo_title");
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        // Null when the intent lacks the extra; the null is passed on to the fragment as it is.
        etag = getIntent().getStringExtra("etag");

        setBackNavigationIcon();

        FreeDemoFragment freeDemoFragment = FreeDemoFragment.newInstance();
        freeDemoFragment.setFragmentListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("etag", etag);
        freeDemoFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.freedemo_container, freeDemoFragment);
        transaction.commit();
    }


    @Override
    public void setFlags(boolean ef_center_your_booking_title, boolean free_demo_feedback_title) {
        if (free_demo_feedback_title) {
            toolbar.setTitle(getLocalizedString("free_demo_feedback_title"));
        } else {
            if (ef_center_your_booking_title) {
                toolbar.setNavigationIcon(R.drawable.ic_close_black);
                toolbar.setTitle(getLocalizedString("ef_center_your_booking_title"));
            } else {
                toolbar.setTitle(getLocalizedString("free_demo_title"));
            }
        }
    }
}
