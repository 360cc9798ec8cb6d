/*
 * Shows the home tab's lesson feed in a RecyclerView. Its adapter starts with the presenter's
 * placeholder lessons and is refilled with filtered items whenever the HomePresenter calls
 * showLessonList. Once the activity exists, the fragment asks for storage and audio permissions,
 * joins the event bus, installs the presenter's empty proxy and starts a center fetch.
 * populateContent then builds the list and asks the presenter for lessons. A sync event reloads
 * lessons, a failed resource sync offers retry or quit, and banner autoplay follows onStart and
 * onStop.
 */
package com.ef.newlead.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.EmptyLesson;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.adapter.HomeContentAdapter;
import com.ef.newlead.ui.fragment.BaseMVPFragment;
import com.ef.newlead.ui.view.LessonListView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewPresenter;
import unnamed.FragmentCallbacks;
import unnamed.HomePresenter;
import unnamed.HomeRouter;
import unnamed.Logger;
import unnamed.SpaceItemDecoration;
import unnamed.SyncEvent;
import unnamed.TypedItem;
import unnamed.UserSessionManager;

public class HomeLessonFragment extends BaseMVPFragment implements LessonListView {

    @BindView
    RecyclerView list;

    HomeContentAdapter adapter;
    LinearLayoutManager layoutManager;

    private boolean lessonsLoaded = false;


    @Override
    protected BaseViewPresenter createPresenter() {
        return buildPresenter();
    }

    public static HomeLessonFragment newInstance() {
        return new HomeLessonFragment();
    }

    protected HomePresenter buildPresenter() {
        return new HomePresenter(getContext(), this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A granted request makes the presenter run findViewInterface; a denial is ignored.
        requestPermissions();

        NewLeadApplication app = NewLeadApplication.getInstance();
        // EventBus throws when the same object registers twice, so registration is guarded in case
        // onActivityCreated runs again for this instance.
        if (!app.getEventBus().isRegistered(this)) {
            app.getEventBus().register(this);
        }
        ((HomePresenter) presenter).installEmptyProxy();

        // The cast on null selects the fetchCenters overload that takes a
        // UserSessionManager.CenterListCallback. No result is handled here.
        app.getConfig().fetchCenters((UserSessionManager.CenterListCallback) null);
    }

    private void requestPermissions() {
        requestPermissions(new FragmentCallbacks() {
            @Override
            public void onGranted() {
                ((HomePresenter) presenter).findViewInterface();
            }

            @Override
            public void onDenied() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentReadyEnabled = false;
    }

    @Override
    public void populateContent() {
        initRecyclerView();
        ((HomePresenter) presenter).refreshLessons();

        // Also asks the rating manager to load feedback each time content is populated.
        NewLeadApplication.getInstance().getAppComponent().getRatingManager().loadFeedback();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new HomeContentAdapter(this.getContext(), ((HomePresenter) presenter).getPlaceholderLessons());
        adapter.setClickListener((view, position, item) -> {
            // Only real HomeLesson items open a lesson; null, EmptyLesson and other item types
            // ignore the tap. The lesson id is passed through local storage under 'select_lesson',
            // not in the intent, before the router's overview activity starts.
            if (item != null && !(item instanceof EmptyLesson) && item instanceof HomeLesson) {
                String id = ((HomeLesson) item).getLesson().getId();
                Class lessonActivity = HomeRouter.getInstance().getOverviewActivityClass();
                Intent intent = new Intent(getContext(), lessonActivity);
                getLocalStore().putString("select_lesson", id);
                startActivity(intent);
            }
        });

        // Item spacing is read from the space dimension in pixels.
        int space = getResources().getDimensionPixelSize(R.dimen.space);
        list.addItemDecoration(new SpaceItemDecoration(space));
        list.setHasFixedSize(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLessonTitle(String message, boolean isActive, boolean result) {
    }

    @Override
    public void hideRetry() {
        showToast(getLocalizedString("error_network_title"));
    }

    @Override
    public void showLoadingState(boolean show) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The dialog work is posted through runOnUiThread, so the presenter can call this from
            // any thread. False means the resource package failed to sync: retry runs
            // installEmptyProxy again, and quit finishes the activity. The check above skips all
            // of this for a missing or finishing activity.
            activity.runOnUiThread(() -> {
                if (!show) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    String message = getString(R.string.msg_res_loading_error);
                    String retry = getLocalizedString("action_retry");
                    String quit = getLocalizedString("action_quit");
                    Runnable retryAction = () -> ((HomePresenter) presenter).installEmptyProxy();
                    baseActivity.showActionDialog(message, "", retry, quit, false, retryAction, baseActivity::finish);
                } else {
                    Logger.info(">>> Resource package synced successfully.");
                }
            });
        }
    }

    @Override
    public void showProgress(String lessonId, int progress) {

    }

    @Override
    public void showLessonItemState(LessonItemInfo info, boolean isProcessing, boolean isMinimum) {

    }

    @Override
    public void showRetry() {
        lessonsLoaded = true;
    }

    @Override
    public void showLessonList(List<TypedItem> items) {
        // Items pass through the presenter's filterDisplayItems before replacing the adapter
        // contents. This relies on populateContent having already created the adapter.
        adapter.setItems(((HomePresenter) presenter).filterDisplayItems(items));
    }


    // = event receiving = //

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryChanged(SyncEvent event) {
        // Delivered on the main thread; any SyncEvent makes the presenter reload lessons.
        Logger.info(">>> Event received : %s", event.getClass().getSimpleName());
        ((HomePresenter) presenter).refreshLessons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after populateContent, hence the null check before
        // unsubscribing. Leaving the bus afterwards matches the guarded register.
        if (adapter != null) {
            adapter.unsubscribe();
        }
        NewLeadApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onContentReady() {
        NewLeadApplication app = NewLeadApplication.getInstance();
        HashMap<String, Object> props = new HashMap<>();
        // Uses the localized home name both as the tracked state and as its site-section value.
        String page = app.getString(R.string.home);
        props.put(app.getString(R.string.key_site_section), page);
        DroidTracker.getInstance().trackState(page, props);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only between onStart and onStop, and only once the adapter has been
        // created.
        if (adapter != null) {
            adapter.startBannerAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopBannerAutoPlay();
        }
    }
}
