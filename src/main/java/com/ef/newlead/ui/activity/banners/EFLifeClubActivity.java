/*
 * LiveClub banner screen. On each bind it loads activity titles and drawable ids from resource
 * arrays into a list view. It also fills an image carousel with three fixed drawables, which
 * LifeClubImageLoader draws with one rounded corner. The carousel is handed to BannerActivity
 * through setBanner, so its autoplay follows onStart and onStop.
 */
package com.ef.newlead.ui.activity.banners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ef.english24_7.R;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveClubActivityAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.UiUtils;

public class EFLifeClubActivity extends BannerActivity {
    private String[] titles;
    private int[] drawableIds;
    private LiveClubActivityAdapter clubAdapter;
    private List<Integer> bannerImages = new ArrayList<Integer>();

    @Override
    protected int getBannerLayoutId() {
        return R.layout.view_layout_ef_lifeclub;
    }

    @Override
    protected void initTitle() {
        title.setText(getString(R.string.banner_ef_liveclub));
    }

    @Override
    protected void fillBannerContent(RecyclerViewHolder holder) {
        // Rebuilt on every bind; entries that are not resources come back as id 0.
        TypedArray drawables = resources.obtainTypedArray(R.array.liveclub_activity_drawable_ids);
        int size = drawables.length();
        drawableIds = new int[size];
        for (int i = 0; i < size; i++) {
            drawableIds[i] = drawables.getResourceId(i, 0);
        }
        // A TypedArray must be recycled once it has been read; this happens only after the ids are
        // copied out.
        drawables.recycle();
        titles = resources.getStringArray(R.array.liveclub_activity_title);
        clubAdapter = new LiveClubActivityAdapter(this, titles, drawableIds);


        ListView listView = (ListView) holder.findViewById(R.id.banner_club_activity_lv);
        listView.setAdapter(clubAdapter);
        UiUtils.setListViewHeightByChildren(listView);

        // Cleared first so repeated binds keep exactly three images instead of appending
        // duplicates.
        bannerImages.clear();
        bannerImages.add(R.drawable.banner_liveclub_img_lc_1);
        bannerImages.add(R.drawable.banner_liveclub_img_lc_2);
        bannerImages.add(R.drawable.banner_liveclub_img_lc_3);

        holder.setText(R.id.banner_title_below, resources.getString(R.string.banner_ef_liveclub));
        Banner banner = (Banner) holder.findViewById(R.id.banner_liveclub_banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new LifeClubImageLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Replaces any earlier carousel reference, so autoplay control follows the most recent
        // bind.
        setBanner(banner);
    }

    class LifeClubImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            renderImage(context, path, (ImageView) imageView);
        }

        public void renderImage(Context context, Object path, ImageView imageView) {
            // path is an Integer drawable id from bannerImages, unboxed by the cast; a path of any
            // other type throws ClassCastException.
            Bitmap bitmap = BitmapFactory.decodeResource(resources, (int) path);
            RoundedDrawable bitmapDrawable = new RoundedDrawable(bitmap);

            // Only the first corner argument is nonzero, so only the top-left corner is rounded,
            // by UiUtils.dpToPixels of 30.
            bitmapDrawable.setCornerRadius(UiUtils.dpToPixels(EFLifeClubActivity.this, 30), 0.0f, 0.0f, 0.0f);
            imageView.setImageDrawable(bitmapDrawable);
        }
    }
}
