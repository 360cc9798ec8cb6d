/*
 * Shows a full-screen push-notification banner. A bundled image for the region appears at once,
 * and Glide then replaces it with the banner downloaded from the stored CDN base URL plus the
 * "ads_image" extra. The request listener records whether that download succeeded, and this
 * decides whether tracking reports the downloaded image's name or the region's default name.
 * hasBanner is set when a banner is shown and cleared on a banner tap or a close, so a close is
 * reported only if no tap came first. A tap with the "odb" action opens HomeActivity.
 */
package com.ef.newlead.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.track.DroidTracker;

import java.io.File;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AppFileUtils;
import unnamed.Logger;
import unnamed.UiUtils;

public class NotificationTransparentActivity extends AppCompatActivity {
    private ImageView fullscreenImage;
    private ImageView closeButton;
    private String imageUrl, defaultImage;
    private boolean imageLoaded, hasBanner;
    /**
     * Both callbacks return false so Glide still goes on to deliver the result to the target.
     */
    RequestListener<String, Bitmap> imageListener = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            imageLoaded = false;
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean
                isFromMemoryCache, boolean isFirstResource) {
            imageLoaded = true;
            return false;
        }
    };

    /**
     * Any code other than these five throws, so handleIntent needs a supported "ads_region"
     * whenever "ads_image" is present.
     */
    private int getDefaultImageRes(String countryCode) {
        int resource;
        CountryCode code = CountryCode.from(countryCode);
        switch (code) {
            case RU:
                resource = R.drawable.ru_default;
                break;
            case ID:
                resource = R.drawable.id_default;
                break;
            case ES:
                resource = R.drawable.es_default;
                break;
            case HK:
                resource = R.drawable.hk_default;
                break;
            case CN:
                resource = R.drawable.cn_default;
                break;
            default:
                throw new IllegalArgumentException("Unknown Region code:" + countryCode);
        }
        return resource;
    }

    /**
     * Names reported to tracking when the download has not succeeded, keyed by the region code's
     * value.
     */
    private static HashMap<String, String> defaultImageNames = new HashMap<>();

    static {
        defaultImageNames.put("CN", "MODefaultCN");
        defaultImageNames.put("RU", "MODefaultRU");
        defaultImageNames.put("ID", "MODefaultID");
        defaultImageNames.put("ES", "MODefaultES");
        defaultImageNames.put("HK", "MODefaultHK");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is requested before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.view_ads_full_screen);
        fullscreenImage = (ImageView) findViewById(R.id.ads_global_fullscreen);
        closeButton = (ImageView) findViewById(R.id.image_close);
        handleIntent(getIntent());
        // Passing 0 for both animations shows the banner without a transition.
        overridePendingTransition(0, 0);
    }

    final void clearBannerFlag() {
        hasBanner = false;
    }

    final String getBannerImage() {
        // When the download succeeded, imageUrl holds the name taken from the URL, not the full
        // URL.
        return imageLoaded ? imageUrl : defaultImage;
    }

    public void trackBannerClick(String image) {
        // A null name skips tracking, for example when the region's value has no entry in
        // defaultImageNames.
        if (image != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action.bannerName", image);
            params.put("action.bannerClick", 1);
            DroidTracker.getInstance().trackOmnitureEvent("", params);
        }
    }

    public void trackBannerClose(String image) {
        if (image != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action.closebanner", image);
            params.put("action.closebannerClick", 1);
            DroidTracker.getInstance().trackOmnitureEvent("", params);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first. The close is still tracked afterwards
        // if no banner tap cleared the flag.
        if (hasBanner) {
            closeBanner();
        }
    }

    private void handleIntent(Intent intent) {
        String url, imageName = intent.getStringExtra("ads_image"), action = intent.getStringExtra("ads_action"), region = intent.getStringExtra("ads_region");
        // Without "ads_image", no image is loaded and no click listeners are set.
        if (!TextUtils.isEmpty(imageName)) {
            String baseCDNURL = NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "");
            // For example, a base of "base" and an image of "name.png" give "base/name.png".
            url = baseCDNURL + File.separator + imageName;
            Logger.debug(">>> loading image : %s", url);

            showImage(region, url);

            CountryCode code = CountryCode.from(region);
            imageUrl = AppFileUtils.getNameFromImageUrl(url);
            defaultImage = defaultImageNames.get(code.getValue());
            hasBanner = true;
            // The close button goes through onBackPressed, so closing and back share the same
            // close tracking.
            closeButton.setOnClickListener(view -> onBackPressed());
            fullscreenImage.setOnClickListener(NotificationTaggedClickListener.create(this, action));
        }
    }

    /**
     * Runs for a tap on the banner; action is the push's "ads_action" extra.
     */
    static void onTaggedBannerClick(NotificationTransparentActivity activity, String action, View view) {
        // Only the "odb" action leads into the app
        if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("odb")) {
            // The flag is cleared before tracking the click so that a later back press does not
            // also report a close.
            activity.clearBannerFlag();
            activity.trackBannerClick(activity.getBannerImage());
            Intent homeIntent = new Intent(activity, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.putExtra("tab_index", 2);
            homeIntent.putExtra("from_push_notification", true);
            // The name is taken at tap time, so if the download has not finished yet the region's
            // default name is sent.
            homeIntent.putExtra("from_push_image", activity.getBannerImage());
            activity.startActivity(homeIntent);
        }
    }

    private void loadImage(String url) {
        // Both caches are skipped, so the banner is always fetched from the network.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(imageListener)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap is fitted to the view and then replaces the default image set
                        // in showImage.
                        UiUtils.fitImageToView(fullscreenImage, resource, false, true);
                        fullscreenImage.setImageBitmap(resource);
                    }
                });
    }

    private void showImage(String region, String url) {
        int imageRes = getDefaultImageRes(region);
        // The bundled default is shown center-cropped until the download arrives or fails.
        fullscreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fullscreenImage.setImageResource(imageRes);
        loadImage(url);
    }

    private void closeBanner() {
        clearBannerFlag();
        trackBannerClose(getBannerImage());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
