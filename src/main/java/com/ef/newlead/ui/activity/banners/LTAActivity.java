/*
 * LTA banner screen using view_layout_ef_lta; the title and content come from LTABaseActivity.
 */
package com.ef.newlead.ui.activity.banners;

import com.ef.english24_7.R;

public class LTAActivity extends LTABaseActivity {

    @Override
    protected int getBannerLayoutId() {
        return  R.layout.view_layout_ef_lta;
    }

}
