/*
 * Teachers banner screen that sets the banner_teacher_forign_teacher title and leaves the banner
 * layout as inflated, since fillBannerContent adds nothing.
 */
package com.ef.newlead.ui.activity.banners;

import com.ef.english24_7.R;

import unnamed.RecyclerViewHolder;

public class EFTeachersActivity extends BannerActivity {
    @Override
    protected int getBannerLayoutId() {
        return R.layout.view_layout_ef_teachers;
    }


    @Override
    protected void initTitle() {
        title.setText(resources.getString(R.string.banner_teacher_forign_teacher));
    }

    @Override
    protected void fillBannerContent(RecyclerViewHolder holder) {

    }
}
