/*
 * Drives the home lesson list. A refresh first requests ads in loadLessons; the result is stored
 * in adItems, and one of two runnables then continues. fetchFeatures loads the home lessons on the
 * io scheduler, saves them through LessonManager and hands them to the main thread for display.
 * updateHomeLessons turns them into rows, with the ad row first. Refreshes are triggered by a
 * regained connection and by ProfileEvent, ToggleEvent and ReloadEvent on the app event bus, which
 * the constructor registers for and destroy unregisters; lesson downloads report progress to the
 * view and then cache the cover image.
 */
package unnamed;

import android.content.Context;

import com.ef.android.base.service.ConnectivityMonitor;
import com.ef.newlead.AppConstants;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.AdItem;
import com.ef.newlead.data.model.databean.EmptyLesson;
import com.ef.newlead.data.model.databean.FeatureRequest;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.domain.usecase.HomeUseCase;
import com.ef.newlead.ui.view.LessonListView;
import com.ef.newlead.ui.widget.ProgressInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class HomePresenter extends BaseViewPresenter<LessonListView>
        implements NetworkListener.ConnectionListener {
    /**
     * Null until the first ad response arrives; only a non-empty list adds an ad row in
     * updateHomeLessons.
     */
    List<AdItem> adItems;

    /**
     * Shared scratch list: getLessonsById appends to it and getRelatedLessons2 clears it, and both
     * return this same object, so a list a caller holds changes on the next call.
     */
    List<HomeLesson> relatedLessons = new ArrayList<HomeLesson>();
    List<HomeLesson> supportLessons = new ArrayList<HomeLesson>();
    /**
     * Refilled by each filterDisplayItems call and returned as is.
     */
    List<TypedItem> displayItems = new ArrayList<TypedItem>();
    List<HomeLesson> recommendedLessons = new ArrayList<HomeLesson>();


    private final NewLeadApplication application;
    private final RawApiService courseService;

    /**
     * The last connectivity state seen; onNetworkChanged compares against it so that only real
     * changes count.
     */
    private boolean networkAvailable;
    private final ConnectivityMonitor networkMonitor;
    /**
     * Empty until a download started by onLessonClick or onLessonDownload reports onStart.
     */
    private String lastLessonId = "";
    Context presenterContext;

    public HomePresenter(Context context, LessonListView contentView) {
        super(context, contentView, new HomeUseCase());
        presenterContext = context;

        // The initial state is read before the listener is added, so the first callback is
        // compared with the actual current state.
        networkMonitor = ConnectivityMonitor.getInstance(context);
        networkAvailable = networkMonitor.isConnected();
        networkMonitor.addListener(this);

        // Registered here and unregistered in destroy; without the latter, the bus would keep
        // delivering events to a destroyed presenter.
        NewLeadApplication.getInstance().getEventBus().register(this);

        application = NewLeadApplication.getInstance();
        AppComponent component = application.getAppComponent();
        courseService = component.getApiService();
    }

    public void installEmptyProxy() {
        NewLeadApplication application = NewLeadApplication.getInstance();
        UserSessionManager config = application.getConfig();
        // RefreshRunnable switches the view's loading state on.
        config.fetchResources(RefreshRunnable.create(this), ReloadRunnable.of(this));
    }

    @Override
    public void onNetworkChanged(boolean connected, NetworkType networkType) {
        // Only a transition refreshes. With networkAvailable true, a false event just stores
        // false; a later true event stores true and refreshes, and repeated true events do
        // nothing.
        if (networkAvailable != connected) {
            networkAvailable = connected;
            if (connected) {
                Logger.info(">>> Refreshing the home page under network env: %s", networkType);
                refreshLessons();
            }
        }
    }

    /**
     * Delivered on the main thread; the two subscribers below use EventBus's default mode and run
     * on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonComplete(ProfileEvent profileEvent) {
        logEvent(profileEvent);
        refreshLessons();
    }

    private void logEvent(BaseEvent event) {
        Logger.info(">>> Event %s caught, time to refreshing lesson data",
                event.getClass().getSimpleName());
    }

    @Subscribe
    public void onUserInfoChange(ToggleEvent toggleEvent) {
        // Only a disabled toggle triggers a refresh; enabled ones are ignored.
        if (!toggleEvent.isEnabled()) {
            logEvent(toggleEvent);
            refreshLessons();
        }
    }

    /**
     * ReloadEvent is posted by BookCenterSuccess after a center is booked.
     */
    @Subscribe
    public void onCenterBooked(ReloadEvent reloadEvent) {
        logEvent(reloadEvent);
        refreshLessons();
    }

    @Override
    public void destroy() {
        NewLeadApplication.getInstance().getEventBus().unregister(this);
        networkMonitor.removeListener(this);
        // The progress listener is static on ProgressInterceptor, so it is cleared here, and
        // pending lesson downloads are cancelled before super.destroy runs.
        ProgressInterceptor.setProgressListener(null);
        LessonManager.getInstance().cancelDownloads();
        super.destroy();
    }

    public void findViewInterface() {
        getView().showRetry();
    }

    /**
     * The ads request is tracked in subscriptions along with the presenter's other work. The first
     * runnable goes with SuccessAction and the second with ErrorWithCompletionAction, so which one
     * runs shows how the ads request ended.
     */
    public void loadLessons(Runnable refreshRunnable, Runnable reloadRunnable) {
        Subscription subscription =
                ResponseTransformer.applyOptions(courseService.getAds(), AppSchedulerProvider.getInstance())
                        .subscribe(SuccessAction.of(this, refreshRunnable),
                                ErrorWithCompletionAction.of(this, reloadRunnable)
                        );

        subscriptions.add(subscription);

    }

    /**
     * Starts the whole refresh: ads first, then the continuation runnables.
     */
    public void refreshLessons() {
        loadLessons(FirstRefreshRunnable.of(this), SecondRefreshRunnable.of(this));
    }

    final void fetchFeatures() {
        List<String> templateTypes = AppConstants.TemplateTypes.getTemplateTypes();
        FeatureRequest featureRequest = new FeatureRequest(templateTypes);

        AppSchedulerProvider provider = AppSchedulerProvider.getInstance();
        // The request, the ResponseMapper step and the ListCacheAction save all run on the io
        // scheduler set by subscribeOn; only ListDisplayAction and HomeErrorHandler run on the
        // main thread.
        Subscription subscription =
                ResponseTransformer.mapResponse(courseService.getHomeLessons(featureRequest))
                        .map(ResponseMapper.getInstance())
                        .doOnNext(ListCacheAction.getInstance())
                        .subscribeOn(provider.io())
                        .observeOn(provider.mainThread())
                        .subscribe(ListDisplayAction.of(this), HomeErrorHandler.create(this));

        subscriptions.add(subscription);
    }

    /**
     * Needs a live view and a non-null list. Rows are collected synchronously, since
     * Observable.from here has no scheduler: e.g. two ads and three lessons, of which the filter
     * passes two, give [AdListItem, L1, L2], which is handed to showLessons on completion.
     */
    void updateHomeLessons(List<HomeLesson> homeLessons) {
        if (getView() != null && homeLessons != null) {

            List<TypedItem> items = new LinkedList<TypedItem>();
            if (adItems != null && adItems.size() > 0) {
                items.add(new AdListItem(adItems));
            }
            Observable.from(homeLessons)
                    .filter(ValidLessonFilter.getInstance())
                    .subscribe(LessonCollector.create(items), LessonsFailedAction.of(this),
                            ApplyLessonsAction.of(this, items));

        }
    }


    public String getLastLessonId() {
        return lastLessonId;
    }


    /**
     * lessonId is taken before the download, so every callback reports the same id. Each view call
     * checks getView(), since callbacks can arrive after the view is gone. Completion shows the
     * title as ready with (true, false); failure gives (false, false) and a missing resource gives
     * (false, true).
     */
    public void onLessonClick(final HomeLesson homeLesson) {
        final String lessonId = homeLesson.getLesson().getId();
        LessonManager lessonManager = LessonManager.getInstance();
        lessonManager.downloadLesson(homeLesson.getLesson(), new LessonManager.LessonCallback() {
            @Override
            public void onStart() {
                LessonItemInfo lessonItemInfo = homeLesson.getLesson();
                lastLessonId = lessonItemInfo.getId();
            }

            @Override
            public void onProgress(String lessonId, int progress) {
                if (getView() != null) {
                    getView().showProgress(lessonId, progress);
                }
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().showLessonTitle(lessonId, true, false);
                }
                // 将课程的封面图片存入缓存
                cacheLessonImage(homeLesson);
            }

            @Override
            public void onDownloadFailed() {
                if (getView() != null) {
                    getView().showLessonTitle(lessonId, false, false);
                }
            }

            @Override
            public void onResourceMissing() {
                if (getView() != null) {
                    getView().showLessonTitle(lessonId, false, true);
                }
            }
        });
    }

    /**
     * URL example: base "B/", id "42" and image "c.png" give "B/42/c.png" on Android, where
     * File.separator is "/". The fetch runs on the io scheduler, and its errors reach only
     * StackTraceAction.
     */
    private void cacheLessonImage(HomeLesson homeLesson) {
        String baseCDNURL = NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "");
        String url = baseCDNURL + homeLesson.getLesson().getId() + File.separator + homeLesson.getLesson().getImageSquare();
        Observable<Void> caching = Observable.create(LessonSelectAction.of(this, url, homeLesson));
        AppSchedulerProvider provider = AppSchedulerProvider.getInstance();
        caching.subscribeOn(provider.io())
                .observeOn(provider.mainThread())
                .subscribe(ResultIgnoreAction.getInstance(), StackTraceAction.getInstance());
    }

    /**
     * Same flow as onLessonClick, but results go to showLessonItemState with the LessonItemInfo,
     * instead of to the title by id.
     */
    public void onLessonDownload(final HomeLesson homeLesson) {
        final LessonItemInfo lessonItem = homeLesson.getLesson();
        LessonManager lessonManager = LessonManager.getInstance();
        lessonManager.downloadLesson(homeLesson.getLesson(), new LessonManager.LessonCallback() {
            @Override
            public void onStart() {
                LessonItemInfo lessonItemInfo = homeLesson.getLesson();
                lastLessonId = lessonItemInfo.getId();
            }

            @Override
            public void onProgress(String lessonId, int progress) {
                if (getView() != null) {
                    getView().showProgress(lessonId, progress);
                }
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().showLessonItemState(lessonItem, true, false);
                }
                // 将课程的封面图片存入缓存
                cacheLessonImage(homeLesson);
            }

            @Override
            public void onDownloadFailed() {
                if (getView() != null) {
                    getView().showLessonItemState(lessonItem, false, false);
                }
            }

            @Override
            public void onResourceMissing() {
                if (getView() != null) {
                    getView().showLessonItemState(lessonItem, false, true);
                }
            }
        });
    }

    /**
     * Three EmptyLesson rows; Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public List<TypedItem> getPlaceholderLessons() {
        List<TypedItem> list = Arrays.<TypedItem>asList(new EmptyLesson(), new EmptyLesson(), new EmptyLesson());
        return list;
    }

    /**
     * Collects the types of cached home lessons whose type number is not 1, removes duplicates
     * through a HashSet and sorts them in descending order: ["A","C","A","B"] gives ["C","B","A"].
     */
    public List<String> getLessonTypes() {

        supportLessons.clear();
        supportLessons = LessonManager.getInstance().getHomeLessons();
        List<String> lessonInfoList = new ArrayList<String>();
        for (int i = 0; i < supportLessons.size(); i++) {
            LessonItemInfo lessonItemInfo = supportLessons.get(i).getLesson();
            if (lessonItemInfo.getLessonTypeNum() != 1) {
                String lessonTye = lessonItemInfo.getLessonType();
                lessonInfoList.add(lessonTye);
            }
        }
        ArrayList<String> newLessonTypeLists = new ArrayList<String>(new HashSet<String>(lessonInfoList));
        Collections.sort(newLessonTypeLists, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareStrings((String) o1, (String) o2);
            }

            public int compareStrings(String one, String two) {
                return two == null ? 1 : two.compareTo(one);
            }
        });
        return newLessonTypeLists;
    }

    /**
     * Clears the shared list, then appends each id's matches through getLessonsById, which returns
     * that same list. The result holds the matches for all ids in id order; duplicate ids give
     * duplicate entries, and null ids give an empty list.
     */
    public List<HomeLesson> getRelatedLessons2(HomeLesson regularLesson) {
        LessonItemInfo lessonItemInfo = regularLesson.getLesson();
        List<String> ids = lessonItemInfo.getRelatedLessons();

        relatedLessons.clear();
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                relatedLessons = getLessonsById(ids.get(i));
            }
        }
        return relatedLessons;
    }

    /**
     * The returned list is new, so unlike the result of getRelatedLessons2 it is not changed by
     * later calls.
     */
    public List<HomeLesson> getRelatedLessonsOfType(HomeLesson regularLesson, String lessonType) {
        List<HomeLesson> relatedLessons = getRelatedLessons2(regularLesson);
        List<HomeLesson> lessonInfoList = new ArrayList<HomeLesson>();
        // 遍历相关课程，将与指定课程类型一致的课程加入列表中
        if (relatedLessons.size() > 0) {
            for (int i = 0; i < relatedLessons.size(); i++) {
                if (relatedLessons.get(i).getLesson().getLessonType().equals(lessonType)) {
                    lessonInfoList.add(relatedLessons.get(i));
                }
            }
        }

        return lessonInfoList;
    }


    /**
     * Scans LessonManager's home lessons and appends every lesson with this id to relatedLessons
     * without clearing it, so direct calls accumulate across calls.
     */
    public List<HomeLesson> getLessonsById(String lessonId) {
        List<HomeLesson> lessons = LessonManager.getInstance().getHomeLessons();
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getLesson().getId().equals(lessonId)) {
                relatedLessons.add(lessons.get(i));
            }
        }
        return relatedLessons;
    }

    /**
     * Keeps ad rows and lessons with type number 1, dropping other types and other row kinds; e.g.
     * [Ad, L(1), L(2)] gives [Ad, L(1)]. The type-1 lessons are exactly the ones getLessonTypes
     * leaves out.
     */
    public List<TypedItem> filterDisplayItems(List<TypedItem> lessons){

        displayItems.clear();
        for (int i =0; i<lessons.size(); i++){
            TypedItem typedItem = lessons.get(i);

            if(typedItem instanceof HomeLesson) {
                if (((HomeLesson)typedItem).getLesson().getLessonTypeNum() == 1){
                    displayItems.add(typedItem);
                }

            } else if(typedItem instanceof AdListItem){
                displayItems.add(typedItem);
            }
        }
        return displayItems;
    }

    /**
     * Failure path of the resource fetch (ReloadRunnable): the view offers a retry.
     */
    final void onResourcesFailed() {
        getView().showLoadingState(false);
    }

    /**
     * Ads loaded (SuccessAction): they head the list that fetchFeatures builds next.
     */
    final void onAdsLoaded(Runnable onComplete, Response<List<AdItem>> response) {
        // The data may be null; updateHomeLessons then adds no ad row.
        adItems = response.getData();
        // A null continuation is allowed and simply ends the chain.
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * Ads failed (ErrorWithCompletionAction): the lessons are still fetched, without an ad row.
     */
    final void onAdsFailed(Runnable onComplete, Throwable throwable) {
        // The error is only printed; running onComplete keeps the refresh going.
        throwable.printStackTrace();
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * Mapping step of fetchFeatures (ResponseMapper): the lessons carried by the response.
     */
    static List<HomeLesson> toLessons(Response<List<HomeLesson>> response) {
        return response.getData();
    }

    /**
     * Caching step of fetchFeatures (ListCacheAction), on the io thread: the list is written to
     * lesson_version/remote_lesson_item_list, where LessonManager.getHomeLessons reads it.
     */
    static void cacheLessons(List<HomeLesson> homeLessons) {
        LessonManager.getInstance().saveLessonList(homeLessons);
    }

    /**
     * Result of cacheLessonImage (ResultIgnoreAction); only logged.
     */
    static void onCoverCached(Void result) {
        Logger.debug(">>> lesson cover cached");
    }

    /**
     * Error while collecting the lessons (LessonsFailedAction); the list is left as it is.
     */
    final void onLessonsFailed(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Completion of updateHomeLessons (ApplyLessonsAction): the collected rows go to the view.
     */
    final void showLessons(List<TypedItem> items) {
        // The view may be gone by completion, hence the check.
        if (getView() != null) {
            getView().showLessonList(items);
        }
    }

    /**
     * Body of the caching Observable (LessonSelectAction), run on the io scheduler: the cover is
     * saved as download/<lessonId>/<imageSquare>, where LessonPresenter.getLocalPath finds it. An
     * existing copy is kept.
     */
    final void cacheCover(String url, HomeLesson homeLesson, Subscriber<? super Void> subscriber) {
        LessonItemInfo lesson = homeLesson.getLesson();
        try {
            // getCachedFile names the target file; if it already exists, the network is skipped
            // entirely.
            File cover = AppFileUtils.getCachedFile(presenterContext, lesson.getId(), lesson.getImageSquare());
            if (!cover.exists()) {
                retrofit2.Response<ResponseBody> response = courseService.fetchUrl(url).execute();
                // A non-2xx answer becomes an IOException, e.g. "HTTP 404 for " plus the URL, and
                // reaches subscriber.onError.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // The body is read fully into memory before it is written.
                AppFileUtils.saveBytesToDownloads(presenterContext, response.body().bytes(),
                        lesson.getId(), lesson.getImageSquare(), null);
            }
            // onCompleted is signalled both after a save and when the file was already present; no
            // value is ever emitted.
            subscriber.onCompleted();
        } catch (Exception e) {
            // Any exception, including one from getCachedFile or from the save, goes to onError
            // rather than escaping the create body.
            subscriber.onError(e);
        }
    }
}
