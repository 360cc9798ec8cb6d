/*
 * Drives the home screen: a pager of unit cards and a pager of banner ads, each with dot
 * indicators, plus a points and completed-course summary, a free-demo banner and the user avatar.
 * On activity creation it builds a HomeUnitManager and fills both pagers with two demo
 * placeholders. refreshAll then asks the manager for ads and units through Rx subscriptions held
 * in one CompositeSubscription, and setAds and showUnits replace the placeholders with the
 * results. Tapping an unlocked unit starts a lesson download; its progress is posted to the main
 * thread, and at the finish value 101 the unit intro or the unit overview opens. A reconnect or a
 * SessionEvent from the bus triggers a reload, and onDestroy unsubscribes everything and
 * unregisters from the bus and the connectivity monitor.
 */
package com.ef.newlead.ui.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ef.android.base.service.ConnectivityMonitor;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.AdItem;
import com.ef.newlead.ext.ContextExtKt;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.activity.HomeActivityV2;
import com.ef.newlead.ui.activity.UnitIntroActivity;
import com.ef.newlead.ui.activity.UnitOverviewVerticalActivity;
import com.ef.newlead.ui.activity.banners.EFLifeClubActivity;
import com.ef.newlead.ui.activity.banners.EFTeachersActivity;
import com.ef.newlead.ui.activity.banners.FreeDemoActivity;
import com.ef.newlead.ui.activity.banners.LTAActivity;
import com.ef.newlead.ui.activity.banners.LTAEliveActivity;
import com.ef.newlead.ui.adapter.AdsBannerAdapter;
import com.ef.newlead.ui.adapter.UnitCardAdapter;
import com.ef.newlead.ui.fragment.BaseFragment;
import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.recyclerviewpager.RecyclerViewPager;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.tinkoff.scrollingpagerindicator.IndicatorView;
import ru.tinkoff.scrollingpagerindicator.SimpleDotsIndicator;

import rx.subscriptions.CompositeSubscription;

import unnamed.AppSchedulerProvider;
import unnamed.AvatarPicker;
import unnamed.CenterBookingHelper;
import unnamed.FragmentCallbacks;
import unnamed.HomeUnitManager;
import unnamed.AppUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.LessonManager;
import unnamed.Logger;
import unnamed.NetworkListener;
import unnamed.NetworkType;
import unnamed.SessionEvent;
import unnamed.UnitItemViewData;
import unnamed.UserSessionManager;

/**
 * Besides its view lifecycle, it receives connectivity changes from ConnectivityMonitor and picked
 * avatar images from AvatarPicker.
 */
public class HomeUnitFragment extends BaseFragment implements NetworkListener.ConnectionListener, AvatarPicker.AvatarCallback {

    @BindView(R.id.image_avatar)
    CircleImageView imageAvatar;

    @BindView(R.id.point_text)
    FontTextView pointText;
    @BindView(R.id.point_value)
    FontTextView pointValue;

    @BindView(R.id.recycler_view_ads)
    RecyclerViewPager recyclerViewAds;
    @BindView(R.id.bannerIndicator)
    SimpleDotsIndicator bannerIndicator;

    @BindView(R.id.recycler_view)
    RecyclerViewPager recyclerView;
    @BindView(R.id.pageIndicator)
    SimpleDotsIndicator unitIndicator;
    @BindView(R.id.debug_clear)
    TextView debugClearBtn;

    @BindView(R.id.free_demo_placeholder_layout)
    LinearLayout freeDemoPlaceHolderLayout;
    @BindView(R.id.free_demo_parent)
    LinearLayout freeDemoParent;
    @BindView(R.id.text_about_ef)
    TextView aboutEF;
    @BindView(R.id.greeting_text)
    TextView greetingText;
    @BindView(R.id.course_text)
    FontTextView courseText;
    @BindView(R.id.course_value)
    FontTextView courseValue;
    @BindView(R.id.home_free_course_text)
    TextView freeCourseText;
    @BindView(R.id.image_free_demo)
    RoundedImageView imageFreeDemo;
    @BindView(R.id.text_free_demo)
    TextView textFreeDemo;

    NewLeadApplication application;
    UnitCardAdapter unitAdapter;
    /**
     * Image view of the last tapped card, used as the shared element for the overview transition;
     * when it is null the overview opens without the animation.
     */
    View unitImageView;
    /**
     * Stays -1 until a card is tapped. postDownloadProgress ignores progress while it is negative,
     * and openUnit and getSelectedUnitId read the card at this position.
     */
    int selectedUnitIndex = -1;

    /**
     * Bound to the Looper of the thread that creates the fragment; download callbacks post through
     * it so that adapter, toast and navigation calls run on that thread.
     */
    Handler handler = new Handler();

    private PagerSnapHelper snapHelper;
    /**
     * Created together with the fragment, so it is ready whenever setAds first attaches it.
     */
    private PagerSnapHelper adsSnapHelper = new PagerSnapHelper();
    /**
     * Both setUnits and setAds reassign this field, so it holds whichever manager was created
     * last.
     */
    private LinearLayoutManager layoutManager;
    private ConnectivityMonitor sessionManager;

    /**
     * Last connectivity state seen; onNetworkChanged compares against it so that only a real
     * change triggers a reaction.
     */
    private boolean online;
    private CompositeSubscription subscriptions;
    HomeUnitManager unitManager;
    private AdsBannerAdapter adAdapter;
    private AvatarPicker avatarHelper;
    /**
     * When true, setAds swaps items into the existing ad adapter instead of rebuilding it; a
     * SessionEvent sets it and refreshAll clears it.
     */
    private boolean adsNeedReload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any load call, and unsubscribed as a whole in onDestroy.
        subscriptions = createSubscriptions();
        // The callback registered here is cleared again in onDetach.
        avatarHelper = AvatarPicker.ofFragment(this).setCallback(this);
    }

    /**
     * Public and non-final, so a subclass can supply a different container.
     */
    public CompositeSubscription createSubscriptions() {
        return new CompositeSubscription();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        application = NewLeadApplication.getInstance();

        // Built per fragment from the shared LessonManager, its API client and the app
        // preferences; onDestroy releases it.
        unitManager = new HomeUnitManager(
            LessonManager.getInstance().getApiClient(),
            AppSchedulerProvider.getInstance(),
            LessonManager.getInstance(),
            application.getPreferences()
        );

        // snapHelper must exist before loadPlaceholderData, because setUnits attaches it.
        snapHelper = new PagerSnapHelper();
        sessionManager = ConnectivityMonitor.getInstance(getActivity());
        // Seeding online with the current state means a later listener callback refreshes only
        // when the state actually flips.
        online = sessionManager.isConnected();
        sessionManager.addListener(this);

        // Registers only once, because EventBus rejects a second registration of the same
        // subscriber.
        if (!application.getEventBus().isRegistered(this)) {
            application.getEventBus().register(this);
        }

        // Placeholders show before network results arrive. adsNeedReload is still false here, so
        // the setAds call inside creates the ad adapter, layout and page listener.
        loadPlaceholderData();
        pointText.setText(getLocalizedString("home_my_points"));
        // This runs after the placeholder setAds call turned the value black, so the points value
        // stays grey until a later setAds with loaded ads.
        pointValue.setTextColor(getResources().getColor(R.color.separator_grey));
        // Shows the placeholder in place of the free-demo area until showUnits calls
        // setupFreeDemo.
        setFreeDemoVisible(false);
        aboutEF.setText(getLocalizedString("home_about_ef"));
        freeCourseText.setText(getLocalizedString("home_free_course"));
        greetingText.setText(unitManager.getGreeting());
        courseText.setText(getLocalizedString("home_my_courses"));
        textFreeDemo.setText(getLocalizedString("tab_free_demo"));

        refreshAll();

        // request storage and audio permissions
        requestPermissions();

        // sync the appointment flag with the booking info
        subscribeSettings();

        // Both callbacks are null, so the outcome of the resource fetch is not acted on here.
        application.getConfig().fetchResources((Runnable) null, (Runnable) null);
    }

    private void loadPlaceholderData() {
        // load 2 items as placeholder
        List<UnitItemViewData> units = new LinkedList<>();
        // Two empty items give the unit pager and its indicator something to lay out while
        // loading.
        units.add(UnitItemViewData.Companion.createEmpty());
        units.add(UnitItemViewData.Companion.createEmpty());
        setUnits(units);

        List<AdItem> ads = new ArrayList<>();
        // Demo-mode ads keep the banner indicator from being set up, and the banner click listener
        // ignores them.
        ads.add(new AdItem("", "").setDemoMode(true));
        ads.add(new AdItem("", "").setDemoMode(true));
        setAds(ads);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read from unitManager on every resume, not only at creation.
        greetingText.setText(unitManager.getGreeting());
    }

    private void subscribeSettings() {
        // Each time the callback runs, user_appointment is overwritten to equal hasAppointment.
        CenterBookingHelper.loadBookInfo(getLocalStore(), (hasAppointment, bookInfo) -> {
            if (hasAppointment) {
                getLocalStore().putBoolean("user_appointment", true);
            } else {
                getLocalStore().putBoolean("user_appointment", false);
            }
        });
    }

    private void requestPermissions() {
        requestPermissions(new FragmentCallbacks() {
            @Override
            public void onGranted() {
                // ok granted
            }

            @Override
            public void onDenied() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    public void refreshAll() {
        // Clearing the flag makes the next setAds rebuild the ad adapter, its layout and its page
        // listener rather than only replacing items.
        adsNeedReload = false;
        loadAds();
        loadUnits();
    }

    public void loadUnits() {
        // Does nothing while either the container or the manager is still missing. On error it
        // prints the stack trace and shows a network error toast, and the current cards stay.
        if (subscriptions != null && unitManager != null) {
            subscriptions.add(unitManager.observeUnits()
                .subscribe(this::showUnits, error -> {
                    error.printStackTrace();
                    showToast(getLocalizedString("error_network_title"));
                }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        unitManager.release();
        NewLeadApplication.getInstance().getEventBus().unregister(this);
        sessionManager.removeListener(this);
    }

    public void loadAds() {
        // get Advertisements
        if (sessionManager.isConnected()) {
            subscriptions.add(unitManager.observeAds()
                .subscribe(this::setAds, error -> Logger.error(">>> loading ads failed")));
        }
    }

    /**
     * Replaces the adapter's items instead of creating a new adapter, so the card click listener
     * from setUnits stays in place. Example: for three units with progress 100, 40 and 100,
     * courseValue shows 2.
     */
    public void showUnits(HomeUnitManager.HomeData data) {
        setupFreeDemo();

        unitAdapter.clearItems();
        unitAdapter.addItems(data.getUnits());
        unitIndicator.setDotCount(data.getUnits().size());
        unitIndicator.setAnimated(true);

        recyclerView.addOnPageChangedListener((oldPosition, newPosition) -> unitIndicator.setCurrentPosition(newPosition));

        // Runs after addItems, so the saved index refers to a card that is already loaded.
        scrollToSavedUnit();

        pointValue.setText(String.valueOf(data.getPoints()));
        courseValue.setText(String.valueOf(countCompletedUnits(data.getUnits())));
    }

    private void updateIndicator(IndicatorView indicator, int pos) {
        indicator.setCurrentPosition(pos);
    }

    /**
     * Scroll to last being started unit item
     */
    final void scrollToSavedUnit() {
        String lastLesson = getLocalStore().getString("lesson");
        String lastUnit = getLocalStore().getString("unit_id");
        int index;
        // Priority is the last lesson id, then the last unit id, then the manager's default; the
        // index comes from unitManager, not from the adapter.
        if (!TextUtils.isEmpty(lastLesson)) {
            // open last being played lesson
            index = unitManager.indexOfLesson(lastLesson);
        } else if (!TextUtils.isEmpty(lastUnit)) {
            // open last being played unit
            index = unitManager.indexOfUnit(lastUnit);
        } else {
            index = unitManager.getDefaultIndex();
        }
        recyclerView.scrollToPosition(index);
        updateIndicator(unitIndicator, index);
    }

    private void setupFreeDemo() {
        setFreeDemoVisible(true);
        // The isEC flag picks the banner image here and the etag at click time. A click starts
        // FreeDemoActivity with HOME_EC or HOME_TS and reports that etag to the host, which must
        // be a HomeActivityV2.
        if (getLocalStore().getBoolean("isEC")) {
            imageFreeDemo.setImageResource(R.drawable.home_banner_odb_ec);
        } else {
            imageFreeDemo.setImageResource(R.drawable.home_banner_odb_el);
        }
        imageFreeDemo.setOnClickListener(view -> {
            String etag;
            if (getLocalStore().getBoolean("isEC")) {
                etag = "HOME_EC";
            } else {
                etag = "HOME_TS";
            }
            Intent intent = new Intent(getContext(), FreeDemoActivity.class);
            intent.putExtra("etag", etag);
            startActivity(intent);
            ((HomeActivityV2) getActivity()).trackFreeDemo(etag);
        });
    }

    /**
     * Counts only items at exactly 100 progress; a null list gives 0.
     */
    private int countCompletedUnits(List<UnitItemViewData> data) {
        int ans = 0;
        if (data != null) {
            for (UnitItemViewData item : data) {
                if (item.getProgress() == 100) ans++;
            }
        }
        return ans;
    }

    protected void setUnits(List<UnitItemViewData> data) {
        // Each call makes a new adapter and a new listener. Taps are ignored while the item's tag
        // is downloading or the item is a demo placeholder. An unlocked tap records the position
        // and the card image before downloadLesson, because progress handling and the overview
        // transition read them later.
        unitAdapter = new UnitCardAdapter(getActivity(), data);
        unitAdapter.setOnItemClickListener((RecyclerItemClickListener<UnitItemViewData>) (view, position, item) -> {
            if (!unitManager.isDownloading(item.getTag()) && !item.isDemoMode()) {
                if (!item.isLocked()) {
                    selectedUnitIndex = position;
                    unitImageView = view.findViewById(R.id.image_unit);
                    downloadLesson(item.getTag());
                } else {
                    ((BaseActivity) getActivity()).showAlert(getLocalizedString("unit_locked_warning"),
                        getLocalizedString("action_ok"), false, () -> { });
                }
            }
        });

        recyclerView.setAdapter(unitAdapter);

        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // A SnapHelper serves one RecyclerView at a time. setAds attaches its own adsSnapHelper.
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewAds.setNestedScrollingEnabled(false);
    }

    public void openUnitOverview(final String unitId, String title, String unitImage) {
        // Saves unit_id so scrollToSavedUnit can return to this unit. Request code 1010 makes
        // onActivityResult reload the units on RESULT_OK unless from_lesson_end_flow is set.
        getLocalStore().putString("unit_id", unitId);
        Intent intent = new Intent(getActivity(), UnitOverviewVerticalActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("unit_image_url", unitImage);
        intent.putExtra("unit_title", title);
        if (unitImageView != null) {
            startActivityForResult(intent, 1010, ActivityOptions
                .makeSceneTransitionAnimation(getActivity(), unitImageView, getString(R.string.unit_image_name)).toBundle());
        } else {
            startActivityForResult(intent, 1010);
        }
    }

    final String getSelectedUnitId() {
        // Looks up the id by position in unitManager, so it relies on the manager's order matching
        // the adapter's.
        return unitManager.getUnitId(selectedUnitIndex);
    }

    public void downloadLesson(final String lessonId) {
        Logger.debug(">>> downloading content for lesson %s", lessonId);
        // UI work from these callbacks goes through the handler or postDownloadProgress. Start and
        // missing-resource events are only logged.
        unitManager.downloadLesson(lessonId, new LessonManager.LessonCallback() {
            @Override
            public void onStart() {
                Logger.debug(">>> downloading started");
            }

            @Override
            public void onProgress(String lesson, int progress) {
                Logger.debug(">>> downloading for %s with progress %d", lesson, progress);
                postDownloadProgress(lesson, progress);
            }

            @Override
            public void onComplete() {
                Logger.debug(">>> downloading complete");
                // Completion reuses the progress path with 101, the value the posted handler
                // checks before opening the unit.
                postDownloadProgress(lessonId, 101);
            }

            @Override
            public void onDownloadFailed() {
                Logger.debug(">>> downloading failed");

                handler.post(() -> showToast(getLocalizedString("error_network_title")));
            }

            @Override
            public void onResourceMissing() {
                Logger.debug(">>> downloading cancelled");
            }
        });
    }

    void postDownloadProgress(String lessonId, int progress) {
        // The selected card gets a (lessonId, progress) pair as a partial-update payload. Example:
        // progress 40 only refreshes that card, while 101 also sets LessonManager's current unit
        // and opens it.
        handler.post(() -> {
            if (selectedUnitIndex >= 0) {
                unitAdapter.notifyItemChanged(selectedUnitIndex, new Pair<>(lessonId, progress));
                // 101 marks a finished download
                if (progress == 101) {
                    String unitId = getSelectedUnitId();
                    LessonManager.getInstance().setCurrentUnitId(unitId);
                    openUnit(unitId);
                }
            }
        });
    }

    final void openUnit(String unitId) {
        // Takes the title and image URL from the card at selectedUnitIndex. When show_unit_intro
        // is false, the intro screen opens; otherwise the overview opens with request code 1010.
        UnitItemViewData item = (UnitItemViewData) unitAdapter.getItem(selectedUnitIndex);
        String image = item.getImageUrl();

        if (!getLocalStore().getBoolean("show_unit_intro")) {
            Intent intent = new Intent(getContext(), UnitIntroActivity.class);
            intent.putExtra("unit_id", unitId);
            intent.putExtra("unit_image_url", image);
            intent.putExtra("unit_title", item.getTitle());
            ((BaseActivity) getActivity()).startActivityDirect(intent);
        } else {
            openUnitOverview(unitId, item.getTitle(), image);
        }
    }

    public void setAds(List<AdItem> data) {
        pointValue.setTextColor(Color.BLACK);

        // Only the first item's demo flag decides. Example: the two placeholders from
        // loadPlaceholderData make it true, while null or empty data leaves it false.
        boolean hideIndicator = data != null && data.size() > 0 && data.get(0).getDemoMode();

        // The reload path keeps the existing adapter, layout manager and page listener and only
        // swaps items, so an earlier setAds must already have created adAdapter.
        if (adsNeedReload) {
            adAdapter.setItems2(data);
        } else {
            // populate the Banner view right away
            adAdapter = new AdsBannerAdapter(getActivity(), data);
            recyclerViewAds.setAdapter(adAdapter);

            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewAds.setLayoutManager(layoutManager);
            adsSnapHelper.attachToRecyclerView(recyclerViewAds);

            // setup indicator
            recyclerViewAds.addOnPageChangedListener((oldPosition, newPosition) -> bannerIndicator.setCurrentPosition(newPosition));
        }

        // The dot count is read from the adapter after the update, and the pager is reset to the
        // first banner.
        if (!hideIndicator) {
            bannerIndicator.setAnimated(true);
            bannerIndicator.setDotCount(adAdapter.getItemCount());

            recyclerViewAds.scrollToPosition(0);
        }

        // Reattached on every call, so the lambda captures the latest data list. A tap opens the
        // ad only if the ad is not in demo mode, the list is non-empty and the stored userAgeValue
        // is not "<18".
        adAdapter.setOnItemClickListener((RecyclerItemClickListener<AdItem>) (view, position, item) -> {
            if (!item.getDemoMode()) {
                String age = NewLeadApplication.getInstance().getPreferences().getString("userAgeValue");
                if (data != null && data.size() > 0 && !age.equals("<18")) {
                    openAdItem(data.get(position));
                }
            }
        });
    }

    protected void setFreeDemoVisible(boolean visible) {
        // The placeholder and the free-demo area are always set to opposite visibility.
        freeDemoPlaceHolderLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        freeDemoParent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_home_activity_v2;
    }

    @Override
    public void populateContent() {
        loadAvatar();
    }

    @Override
    public void initViews() {
        super.initViews();

        contentReadyEnabled = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is reset after reloading, so later show events skip the reload until the flag
        // is set again.
        if (!hidden && getLocalStore().getBoolean("user_avata_change")) {
            loadAvatar();
            getLocalStore().putBoolean("user_avata_change", false);
        }
    }

    @OnClick(R.id.image_avatar)
    public void avatarClick(View view) {
        avatarHelper.showChooser();
    }

    @Override
    public void onContentReady() {
        // Reports a screen state named by the home string, with that same name as the site-section
        // value.
        NewLeadApplication application = NewLeadApplication.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        String name = application.getString(R.string.home);
        map.put(application.getString(R.string.key_site_section), name);
        DroidTracker.getInstance().trackState(name, map);
    }

    private void loadAvatar() {
        // A local avatar file takes priority over the remote URL; when there is neither, the
        // current image is left as it is.
        File avatarFile = getLocalStore().getAvatarFile();
        // load cached image
        if (avatarFile != null && avatarFile.exists()) {
            AppUtils.loadLocalImage(getContext(), imageAvatar, avatarFile.getAbsolutePath());
        } else {
            String avatar = getLocalStore().getAvatarRemoteUrl();
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(getContext()).load(avatar).into(imageAvatar);
            }
        }
    }

    @Override
    public void onDetach() {
        // Clearing the callback keeps a late avatar result from reaching the detached fragment.
        avatarHelper.setCallback(null);
        super.onDetach();
    }

    void openAdItem(AdItem item) {
        // Dispatches on the ad's action string; the ad name serves as both the tracking name and
        // the etag extra. The host must be a HomeActivityV2. An unknown action, or webpage without
        // a URL, does nothing beyond the tracking call.
        String action = item.getAction();
        HomeActivityV2 activity = (HomeActivityV2) getActivity();

        activity.trackBannerClick(item.getName());

        String etag = item.getName();
        FragmentActivity context = getActivity();
        // Only this action is compared ignoring case; the others need an exact match. The launched
        // activities report results to the host activity, because startActivityForResult is called
        // on the activity, not on this fragment.
        if ("onlinedirectbooking".equalsIgnoreCase(action)) {
            // CN users get the free demo page instead of online booking
            if (NewLeadApplication.getInstance().getPreferences().getString("country_info").equals("CN")) {
                Intent intent = new Intent(context, FreeDemoActivity.class);
                intent.putExtra("etag", etag);
                activity.startActivity(intent);
            } else {
                activity.subscribeBooking();
            }
        } else if ("smart".equals(action)) {
            Intent intent = new Intent(context, LTAActivity.class);
            intent.putExtra("etag", etag);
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
            activity.startActivityForResult(intent, 1013);
        } else if ("webpage".equals(action) && item.getUrl() != null) {
            ContextExtKt.openUrl(activity, item.getUrl());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. The avatar picker receives every OK result, 1010 included,
        // along with the avatar view's current size.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    if (!getLocalStore().getBoolean("from_lesson_end_flow")) {
                        loadUnits();
                    }
                    break;
            }
            avatarHelper.onActivityResult(requestCode, resultCode, data, imageAvatar.getWidth(), imageAvatar.getHeight());
        }
    }

    @Override
    public void onNetworkChanged(boolean connected, NetworkType type) {
        // Reacts only to a change of state, and only a change to connected refreshes; losing the
        // connection is just recorded.
        if (this.online != connected) {
            this.online = connected;
            if (connected) {
                Logger.info(">>> Refreshing the Unit items under network env: %s", type);
                refreshAll();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(SessionEvent event) {
        Logger.info(">>> Refreshing the Banner items due to City change");
        // get Advertisements
        adsNeedReload = true;
        loadAds();
        setupFreeDemo();
    }

    @Override
    public void onAvatarReady(Bitmap bitmap) {
        // The picked bitmap shows at once. The upload gets a null callback, so its outcome is not
        // handled here.
        imageAvatar.setImageBitmap(bitmap);
        // upload
        NewLeadApplication.getInstance().getConfig().uploadAvatar((UserSessionManager.AvatarUploadCallback) null);
    }
}
