/*
 * Binds the home screen list, which mixes lesson preview rows and one ad banner row. A lesson row
 * gets localized text, a cover image built from the CDN preference, and a loading spinner while
 * its title is empty. It also gets an asynchronous completion badge, computed by RelatedIdsFilter
 * and applied by CompletionCallback. Banner clicks are routed to activities by the ad's action
 * string. The per-row Rx subscriptions live in one composite that the owner must end with
 * unsubscribe().
 */
package com.ef.newlead.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.AdItem;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.ext.ContextExtKt;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.banners.EFLifeClubActivity;
import com.ef.newlead.ui.activity.banners.EFTeachersActivity;
import com.ef.newlead.ui.activity.banners.FreeDemoActivity;
import com.ef.newlead.ui.activity.banners.LTAActivity;
import com.ef.newlead.ui.activity.banners.LTAEliveActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.AdListItem;
import unnamed.AppSchedulerProvider;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import unnamed.AppUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.MultiTypeAdapter;
import rx.Observable;
import unnamed.RecyclerViewHolder;
import unnamed.RoundedImageLoader;
import unnamed.TypedItem;

public class HomeContentAdapter extends MultiTypeAdapter<TypedItem> {

    /**
     * Replaced on every ad-row bind; the banner click listener reads this field at click time, so
     * it always sees the most recently bound ad list.
     */
    List<AdItem> ads;
    Context context;
    /**
     * Kept so the owning screen can start and stop autoplay; it stays null until an ad row has
     * been bound.
     */
    Banner banner;
    /**
     * Optional row click target; it must be set before rows are bound, because bindItem only
     * installs a click handler when this is non-null.
     */
    protected RecyclerItemClickListener<TypedItem> clickListener2;

    public HomeContentAdapter(Context context, List<TypedItem> objects) {
        super(context, objects);
        this.context = context;
    }

    @Override
    public int getLayoutForType(int type) {
        int layout;
        switch (type) {
            case 0:
                layout = R.layout.item_preview_lesson;
                break;
            case 239:
                layout = R.layout.view_layout_ads;
                break;
            default:
                throw new IllegalArgumentException("Unknown view type : " + type);
        }
        return layout;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, TypedItem item) {
        if (item instanceof HomeLesson) {
            // bind lesson type
            HomeLesson lesson = (HomeLesson) item;
    
            // Non-Chinese locales use the base category, title and description; simplified Chinese
            // uses the CN variants of the same three fields.
            if (LocaleManager.getInstance().isNotSimplifiedChinese(context)) {
                holder.setText(R.id.lesson_type, lesson.getLesson().getCategory())
                      .setText(R.id.lesson_title, lesson.getLesson().getTitle())
                      .setText(R.id.lesson_content, lesson.getLesson().getDescription());
            } else {
                holder.setText(R.id.lesson_type, lesson.getLesson().getCategoryCN())
                      .setText(R.id.lesson_title, lesson.getLesson().getTitleCN())
                      .setText(R.id.lesson_content, lesson.getLesson().getDescriptionCN());
            }
    
            // bind lesson cover
            String content = NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "");
            // The cover path is the CDN base, then the lesson id, a path separator and the large
            // image name; for example a base of "cdn/", id "42" and image "big.jpg" give
            // "cdn/42/big.jpg".
            String imgUrl = content + lesson.getLesson().getId() + File.separator + lesson.getLesson().getImageLarge();
    
            holder.setVisibility(R.id.unlock_tip, View.GONE);
            holder.setImageUrl(R.id.lesson_pic, imgUrl, true);
    
            // The completion badge is resolved asynchronously. The subscription stays in
            // subscriptions until the holder is bound again or unsubscribe().
            loadRelatedLessons(holder, lesson);
    
            // show loading cover if title is empty
            View loadingCover = holder.itemView.findViewById(R.id.video_loading_cover);
            View videoContent = holder.itemView.findViewById(R.id.video_content);
    
            // An empty title is treated as content that has not loaded yet, so the video area is
            // hidden behind a spinning loading cover.
            if (TextUtils.isEmpty(lesson.getLesson().getTitle())) {
                videoContent.setVisibility(View.GONE);
                loadingCover.setVisibility(View.VISIBLE);
        
                ImageView progressView = (ImageView) holder.itemView.findViewById(R.id.image_loading);
        
        
                // Rows are recycled, so an animator left on this view by an earlier bind is
                // cancelled first; otherwise several infinite animators would run on the same
                // image.
                Object previousAnimator = progressView.getTag(R.id.image_loading);
                if (previousAnimator instanceof ObjectAnimator) {
                    ((ObjectAnimator) previousAnimator).cancel();
                }
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(progressView, "rotation", 0, 360);
                // One full 0 to 360 degree turn repeated forever at constant speed gives a steady
                // spinner.
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // The animator is kept in the view tag so the next bind of this row can find and
                // cancel it.
                progressView.setTag(R.id.image_loading, animator);
        
                Logger.debug(">>> Invalid title resource found.");
        
            } else {
                View progressView = holder.itemView.findViewById(R.id.image_loading);
                Object previousAnimator = progressView.getTag(R.id.image_loading);
                if (previousAnimator instanceof ObjectAnimator) {
                    ((ObjectAnimator) previousAnimator).cancel();
                    // The tag is cleared once the animator is cancelled, so a later bind does not
                    // cancel it again.
                    progressView.setTag(R.id.image_loading, null);
                }
                videoContent.setVisibility(View.VISIBLE);
                loadingCover.setVisibility(View.GONE);
            }
        } else if (item instanceof AdListItem) {// bind ad list type
            ads = ((AdListItem) item).getAds();
            //setup banner
            banner = (Banner) holder.itemView.findViewById(R.id.banner);
            //设置banner样式
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new RoundedImageLoader());
            //设置图片集合
            banner.setImages(AppUtils.toBannerImages(ads));
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置指示器对齐方式
            banner.setIndicatorGravity(7);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
    
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Clicks from users stored with the age value "<18" are ignored, as are clicks
                    // when the ad list is null or empty.
                    String userAgeValue = NewLeadApplication.getInstance().getPreferences().getString("userAgeValue");
                    if (ads != null && ads.size() > 0 && !userAgeValue.equals("<18")) {
                        handleAdClick(ads.get(position));
                    }
                }
            });
        }
        
        if (clickListener2 != null) {
            // A fresh listener captures this holder and item; the position is read only when the
            // click happens.
            holder.itemView.setOnClickListener(ItemClickListener.create(this, holder, item));
        }
    }
    
    /**
     * Holds one subscription per bound lesson row; each row also keeps its own subscription in the
     * R.id.lesson_pic tag so a rebind can find it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private void loadRelatedLessons(RecyclerViewHolder holder, HomeLesson lesson) {
        List<String> ids = lesson.getLesson().getRelatedLessons();
    
        AppSchedulerProvider schedulers = AppSchedulerProvider.getInstance();
        // In RxJava 1, removing a subscription from a CompositeSubscription also unsubscribes it,
        // so a late result for the lesson this row showed before cannot change the recycled row's
        // badge.
        Object previous = holder.itemView.getTag(R.id.lesson_pic);
        if (previous instanceof Subscription) {
            subscriptions.remove((Subscription) previous);
        }
        // The related-lesson check runs on the io scheduler via subscribeOn, and
        // CompletionCallback receives its Boolean on the main thread.
        Subscription subscription = Observable.just(lesson.getLesson())
                                  .map(RelatedIdsFilter.of(ids))
                                  .observeOn(schedulers.mainThread())
                                  .subscribeOn(schedulers.io())
                                  .subscribe(CompletionCallback.of(this, holder, lesson), ErrorPrinter.get());
        subscriptions.add(subscription);
        holder.itemView.setTag(R.id.lesson_pic, subscription);
    }
    
    private void handleAdClick(AdItem adItem) {
        if (adItem != null) {
            String action = adItem.getAction();
            String etag = adItem.getName();
            trackBannerClick(etag);
            // The cast assumes the adapter was built with a HomeActivity context; any other
            // context throws ClassCastException on the first ad click.
            HomeActivity activity = (HomeActivity) context;
            // The "onlinedirectbooking" and "webpage" actions ignore case; "smart", "lifeclub",
            // "teacher" and "ellm" must match exactly, and an unknown action only records the
            // tracking event.
            if ("onlinedirectbooking".equalsIgnoreCase(action)) {
                String countryCode = getCountryCode();
                // Any country code other than "CN" or "ID" goes to the activity's booking flow;
                // those two codes open the free demo screen with the ad name as etag.
                if (!countryCode.equals("CN") && !countryCode.equals("ID")) {
                    activity.subscribeBooking();
                } else {
                    Intent intent = new Intent(context, FreeDemoActivity.class);
                    intent.putExtra("etag", etag);
                    activity.startActivity(intent);
                    activity.trackFreeDemo(etag);
                }
            } else if ("smart".equals(action)) {
                Intent intent = new Intent(context, LTAActivity.class);
                intent.putExtra("etag", etag);
                // "smart" and "ellm" both use request code 1010, so the activity's result handling
                // cannot tell them apart by code alone.
                activity.startActivityForResult(intent, 1010);
            } else if ("lifeclub".equals(action)) {
                Intent intent = new Intent(context, EFLifeClubActivity.class);
                intent.putExtra("etag", etag);
                activity.startActivityForResult(intent, 1012);
            } else if ("teacher".equals(action)) {
                Intent intent = new Intent(context, EFTeachersActivity.class);
                intent.putExtra("etag", etag);
                activity.startActivityForResult(intent, 1011);
            } else if ("ellm".equals(action)) {
                Intent intent = new Intent(context, LTAEliveActivity.class);
                intent.putExtra("etag", etag);
                activity.startActivityForResult(intent, 1010);
            } else if ("webpage".equalsIgnoreCase(action)) {
                String url = adItem.getUrl();
                if (url != null) {
                    // A webpage ad with no URL does nothing beyond the tracking call made above.
                    ContextExtKt.openUrl(activity, url);
                }
            }
        }
    }
    
    private void trackBannerClick(String etag) {
        // Each banner click is sent as an Omniture event carrying the ad name and a click count of
        // 1.
        HashMap<String, Object> appendVars = new HashMap<>();
        appendVars.put("action.bannerName", etag);
        appendVars.put("action.bannerClick", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", appendVars);
    }
    
    private String getCountryCode() {
        return NewLeadApplication.getInstance().getPreferences().getString("country_info");
    }

    public void setClickListener(RecyclerItemClickListener<TypedItem> clickListener) {
        this.clickListener2 = clickListener;
    }

    public void startBannerAutoPlay() {
        // Null-safe because the banner exists only after an ad row has been bound.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void stopBannerAutoPlay() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }
    
    public void unsubscribe() {
        // In RxJava 1, once a CompositeSubscription is unsubscribed, any subscription added later
        // is unsubscribed immediately, so lesson rows bound after this call get no completion
        // badge update.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
