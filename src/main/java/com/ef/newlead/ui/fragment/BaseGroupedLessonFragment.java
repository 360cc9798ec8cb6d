/*
 * Shows one group of lessons within a unit. The page has a description, an at-EF booking panel,
 * and one LessonItemView per lesson item. newInstance picks a subclass by group type and stores
 * the page index and unit id as arguments. initViews loads the group's items and the unit's lesson
 * and reports a target lesson. populateContent builds views from those items, and subclasses fill
 * the header and content through initHeader and initContent. Tapping an unlocked item downloads it
 * through LessonManager, showing progress on the UI thread, then records it as the unit's target
 * lesson and starts the lesson screen. refreshUnit reloads items and rebinds the existing views in
 * place.
 */
package com.ef.newlead.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.databean.LessonGroup;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.ext.widget.LessonItemView;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.widget.AtEFLayout;
import com.ef.newlead.ui.widget.FontTextView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

import unnamed.InitLessonPositionEvent;
import unnamed.RecyclerItemClickListener;
import unnamed.LessonIntents;
import unnamed.LessonItem;
import unnamed.LessonManager;
import unnamed.LessonViewData;
import unnamed.Logger;
import unnamed.SpeechMatcher;

public abstract class BaseGroupedLessonFragment<T extends BaseTemplate> extends BaseFragment implements RecyclerItemClickListener<LessonItem> {

    LessonManager lessonManager;
    /**
     * Set by loadLessonGroup. It becomes null when the manager has no group for the unit and page,
     * and lessonItems then keeps its previous list.
     */
    LessonGroup lessonGroup;
    protected String unitId;
    protected TargetListener targetListener;
    protected UnitListener unitListener;
    protected PageListener pageListener;

    /**
     * Read from the arguments, defaulting to 0. It selects the group in initViews and the activity
     * in getTemplate. refreshUnit loads another position without changing it.
     */
    private int pageIndex;
    private LayoutInflater layoutInflater;
    private EventBus eventBus;
    /**
     * Id of the lesson whose download has started; it is empty after openLesson or
     * resetDownloadState and null before any download. downloadLesson compares against it to
     * ignore repeated taps on the same lesson.
     */
    private String downloadingLessonId;
    private View rootView;
    protected Lesson lesson;
    protected List<LessonItem> lessonItems;
    protected AtEFLayout atEfLayout;
    /**
     * Collects the subscriptions returned by startLesson so onDestroy can unsubscribe them all at
     * once.
     */
    private CompositeSubscription subscriptions;

    /**
     * These six fields are filled by the view binder and nulled again by its unbind, so they are
     * only usable between those two calls.
     */
    @BindView(R.id.group_scroll_view)
    ScrollView groupScrollView;

    @BindView(R.id.at_ef_parent)
    RelativeLayout atEfParent;

    @BindView(R.id.lesson_description)
    FontTextView lessonDescription;

    @BindView(R.id.lesson_parent_layout)
    LinearLayout lessonItemParent;

    @BindView(R.id.lesson_group_content)
    ViewGroup frameLayout;

    @BindView(R.id.layout_practise_area)
    LinearLayout layoutPractiseArea;

    /**
     * Indicates whether the lesson group can be scrolled vertically in the given direction.
     *
     * @param direction scrolling direction (negative = up, positive = down).
     * @return true if the lesson group can scroll in that direction, false otherwise.
     */
    public boolean canScrollVertically(int direction) {
        return groupScrollView.canScrollVertically(direction);
    }

    /**
     * Group type 0, 1 or 2 yields LearnFragment, TryFragment or ApplyFragment; any other value
     * throws before a fragment is returned. onCreate reads the two arguments back.
     */
    public static BaseGroupedLessonFragment newInstance(int groupType, int pageIndex, String unitId) {
        BaseGroupedLessonFragment fragment;
        switch (groupType) {
            case 0:
                fragment = new LearnFragment();
                break;
            case 1:
                fragment = new TryFragment();
                break;
            case 2:
                fragment = new ApplyFragment();
                break;
            default:
                throw new IllegalArgumentException(String.format("Unsupported folder type %d found in Unit %s", groupType, unitId));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("page_index", pageIndex);
        bundle.putString("unit_id", unitId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grouped_lesson;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = NewLeadApplication.getInstance().getEventBus();
        subscriptions = new CompositeSubscription();
        lessonManager = LessonManager.getInstance();
        // Without arguments, pageIndex stays 0 and unitId stays null; initViews then falls back to
        // the stored unit id, since TextUtils.isEmpty treats null as empty.
        Bundle bundle = getArguments();
        if (null != bundle) {
            pageIndex = bundle.getInt("page_index", 0);
            unitId = bundle.getString("unit_id", "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        layoutInflater = inflater;
        rootView = view;
        return view;
    }


    @Override
    public void populateContent() {
        // Relies on lessonGroup and lessonItems already loaded by initViews. The description text
        // is styled around "*" markers with the bold font.
        lessonDescription.setText(SpeechMatcher.createLegalLinkStyled(lessonGroup.getLocalDescription(),
                "*", false, getString(R.string.font_name_bold), null));
        FragmentActivity context = getActivity();
        atEfLayout = new AtEFLayout(context);
        initHeader();
        // The booking button calls onBookAction, which hands the group id and at-EF value to
        // unitListener.
        atEfLayout.setSubmitAction(getLocalizedString("ef_center_book_action"), () -> onBookAction());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        atEfParent.addView(atEfLayout, layoutParams);
        initContent();
        // Child i of lessonItemParent belongs to lessonItems entry i. updateLoadingProgress, the
        // download callbacks and rebindLessonItems all depend on this positional match.
        for (int i = 0; i < lessonItems.size(); i++) {
            LessonItem lessonItem = lessonItems.get(i);
            LessonItemView lessonItemView = new LessonItemView(context);
            lessonItemParent.addView(lessonItemView);
            bindLessonItem(i, lessonItem, lessonItemView);
        }
    }

    final void onBookAction() {
        if (unitListener != null) {
            // Nothing happens without a unitListener. The stored isEC flag chooses which at-EF
            // value of the group is passed on.
            unitListener.onUnitSelected(lessonGroup.getId(), lessonGroup.getAtEF(getLocalStore().getBoolean("isEC")));
        }
    }

    private void bindLessonItem(int index, LessonItem lessonItem, LessonItemView lessonItemView) {
        // The listener captures this index and item, so binding a view again replaces the listener
        // with one for the new item.
        lessonItemView.findViewById(R.id.content_layout).setOnClickListener(v -> onItemClick(lessonItemView, index, lessonItem));
        lessonItemView.bind(LessonViewData.Companion.create(lessonItem));
    }

    /**
     * Rebinds the child views in place, adding or removing views so there is one per item. It
     * does nothing for a null list or before any views exist.
     */
    private void rebindLessonItems(List<LessonItem> lessonItems) {
        int count = lessonItemParent.getChildCount();
        if (lessonItems == null || count <= 0) {
            return;
        }
        for (int i = 0; i < lessonItems.size(); i++) {
            LessonItem lessonItem = lessonItems.get(i);
            LessonItemView lessonItemView;
            // Existing children are reused in order; new views are created only for items beyond
            // the current child count.
            if (i < lessonItemParent.getChildCount()) {
                lessonItemView = (LessonItemView) lessonItemParent.getChildAt(i);
            } else {
                lessonItemView = new LessonItemView(lessonItemParent.getContext());
                lessonItemParent.addView(lessonItemView);
            }
            bindLessonItem(i, lessonItem, lessonItemView);
        }
        // Example: with 5 views and 3 items, views 0 to 2 are rebound and removeViews(3, 2) drops
        // the last two.
        if (lessonItemParent.getChildCount() > lessonItems.size()) {
            lessonItemParent.removeViews(lessonItems.size(), lessonItemParent.getChildCount() - lessonItems.size());
        }
    }

    private void showLessonLoading(final int progress, final String id) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Views may only be touched on the UI thread, so the update is posted there. With no
            // attached activity, the update is dropped.
            activity.runOnUiThread(() -> updateLoadingProgress(id, progress));
        }
    }

    // Shows the progress on the lesson being downloaded and clears the loading state of all others.
    final void updateLoadingProgress(String lessonId, int progress) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            for (int i = 0; i < lessonItems.size(); i++) {
                LessonItem lessonItem = lessonItems.get(i);
                LessonItemView lessonItemView = (LessonItemView) lessonItemParent.getChildAt(i);
                // Only the view whose item id matches shows progress; every other view has its
                // loading state cleared, so one lesson at a time appears to load.
                if (lessonItem.getId3().equals(lessonId)) {
                    lessonItemView.setLoadingProgress(progress);
                } else {
                    lessonItemView.setLoadingStatus(false);
                }
            }
        }
    }

    /**
     * Called from populateContent after atEfLayout is created and before its submit action is set
     * and it is added to atEfParent.
     */
    protected abstract void initHeader();

    /**
     * Called from populateContent after atEfLayout is attached and before the lesson item views
     * are added.
     */
    protected abstract void initContent();

    @SuppressWarnings("unchecked")
    protected T getTemplate() {
        return (T) lesson.getActivities().get(pageIndex);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (TextUtils.isEmpty(unitId)) {
            unitId = getLocalStore().getString("unit_id");
        }
        // The group is loaded before the lesson, and both use unitId, which may have just come
        // from the local store.
        loadLessonGroup(pageIndex);
        String unitContentId = lessonManager.getUnit(unitId).getContent().getId();
        lesson = lessonManager.getLesson2(unitContentId);
        // A lesson previously opened in this unit, saved by openLesson under
        // unit_map_target_lesson, takes priority. Otherwise the first incomplete lesson is
        // reported as the target.
        if (targetListener != null) {
            if (getLocalStore().hasMapEntry("unit_map_target_lesson", unitId)) {
                String lessonId = getLocalStore().getMapValue("unit_map_target_lesson", unitId);
                targetListener.onTargetSelected(unitId, lessonId);
            } else {
                String lessonId = lessonManager.getFirstIncompleteLessonId(unitId);
                targetListener.onTargetSelected(unitId, lessonId);
            }
        }

    }

    /**
     * Builds a new list with one LessonItem per HomeLesson, in the group's order, replacing any
     * earlier list.
     */
    private void loadLessonGroup(int pageIndex) {
        lessonGroup = lessonManager.getLessonGroup(unitId, pageIndex);
        if (null != lessonGroup) {
            List<HomeLesson> homeLessons = lessonGroup.getLessons();
            lessonItems = new LinkedList<LessonItem>();
            for (HomeLesson homeLesson : homeLessons) {
                lessonItems.add(LessonItem.fromLesson(homeLesson));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns false here; a subclass can override it to return true.
     */
    public boolean isAutoScrollEnabled() {
        return false;
    }

    @Override
    public void onItemClick(View view, final int index, final LessonItem lessonItem) {
        // A locked item only shows an alert, whose action moves to the active page.
        if (!lessonItem.isLocked()) {
            downloadLesson(index, lessonItem);
        } else {
            ((BaseActivity) getActivity()).showAlert(getLocalizedString("lesson_locked_warning"), getLocalizedString("action_ok"), false,
                    () -> showActivePage());
        }
    }

    final void showActivePage() {
        // getCurrentFolderIndex gives -1 when no page is active, and then nothing happens.
        // pageListener is called without a null check, so it must be set whenever an active index
        // exists.
        int activeIndex = lessonManager.getCurrentFolderIndex(unitId);
        if (activeIndex != -1) {
            pageListener.onPageSelected2(activeIndex);
        }
    }

    protected void downloadLesson(final int index, final LessonItem lessonItem) {
        // A repeat tap on the lesson already downloading only logs. A tap on a different lesson
        // starts its own download, and onStart then replaces downloadingLessonId.
        if (!lessonItem.getId3().equals(downloadingLessonId)) {
            HomeLesson data = null;
            // Finds this item's lesson in the current group by id; data stays null when the group
            // does not contain it.
            for (HomeLesson homeLesson : lessonGroup.getLessons()) {
                if (homeLesson.getLesson().getId().equals(lessonItem.getId3())) {
                    data = homeLesson;
                    break;
                }
            }
            LessonItemInfo lessonItemInfo;
            if (data != null) {
                lessonItemInfo = data.getLesson();
            } else {
                lessonItemInfo = lessonManager.getUnitLesson(unitId, lessonItem.getId3());
            }
            // The download starts only when the lesson was found in this group.
            if (data != null) {
                final LessonItemInfo lesson2 = lessonItemInfo;
                LessonManager.getInstance().downloadLessonWithCallback(lessonItemInfo, true, new LessonManager.LessonCallback() {
                    @Override
                    public void onStart() {
                        // Marks the item selected and shows 0 progress before any progress
                        // callback arrives.
                        downloadingLessonId = lessonItem.getId3();
                        lessonItems.get(index).setSelected(true);
                        showLessonLoading(0, downloadingLessonId);
                    }

                    @Override
                    public void onProgress(String lessonId, int progress) {
                        showLessonLoading(progress, lessonId);
                    }

                    @Override
                    public void onComplete() {
                        // openLesson clears the download state first; then the loading indicator
                        // of the view at the same index is turned off.
                        openLesson(index, lesson2);
                        LessonItemView lessonItemView = (LessonItemView) lessonItemParent.getChildAt(index);
                        lessonItemView.setLoadingStatus(false);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // A failed download offers a retry dialog. A missing resource, below, only
                        // resets the state with no message.
                        onDownloadError(index, lessonItem);
                    }

                    @Override
                    public void onResourceMissing() {
                        resetDownloadState(index);
                    }
                });
            }
        } else {
            Logger.info(">>> downloading task for lesson [%s] already in progress", downloadingLessonId);
        }
    }

    private void resetDownloadState(final int index) {
        // An empty string rather than null is stored, so the next tap on any lesson passes the
        // repeat check in downloadLesson.
        downloadingLessonId = "";
        lessonItems.get(index).setSelected(false);
    }

    private void onDownloadError(final int index, final LessonItem lessonItem) {
        BaseActivity activity = (BaseActivity) getActivity();
        // With no live activity nothing happens, not even the state reset. Retry calls
        // downloadLesson again with the same index and item; the quit action is null.
        if (activity != null && !activity.isFinishing()) {
            resetDownloadState(index);
            activity.showActionDialog(getLocalizedString("alert_lesson_download_error_message"),
                    "",
                    activity.getRetryText(), activity.getQuitText(), true,
                    () -> downloadLesson(index, lessonItem),
                    null);
        }
    }

    private void openLesson(final int index, final LessonItemInfo lesson) {
        downloadingLessonId = "";
        lessonItems.get(index).setSelected(false);
        String lessonId = lesson.getId();
        String lessonHash = lesson.getLessonHash();

        // The returned subscription is kept so it is cancelled in onDestroy if still running.
        subscriptions.add(LessonManager.getInstance().startLesson(lessonId, lessonHash));

        getLocalStore().putBoolean("from_lesson_end_flow", false);
        getLocalStore().putString("lesson", lessonId);
        // Saving the lesson as the unit's target makes initViews report it the next time this unit
        // is shown.
        getLocalStore().putMapEntry("unit_map_target_lesson", unitId, lessonId);

        FragmentActivity activity = getActivity();
        // The store is updated even when the activity is gone; only the lesson screen launch is
        // skipped.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = LessonIntents.buildLessonIntent(activity, lessonId, lesson.getMediaSrc(), lessonHash, lesson.getMediaHash(), 0);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitLessonPosition(final InitLessonPositionEvent event) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times per instance, and registering an already registered
        // subscriber makes EventBus throw, so registration happens only once; onDestroy undoes it.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        subscriptions.unsubscribe();
    }

    /**
     * Switches to another unit and loads the group at position. If no group is found, the previous
     * items are rebound. With smooth set, scrollTo jumps straight to the top of the practise area,
     * without animation.
     */
    public void refreshUnit(int position, String unitId, String targetLessonId, boolean smooth) {
        this.unitId = unitId;
        loadLessonGroup(position);
        rebindLessonItems(lessonItems);
        if (smooth) {
            groupScrollView.scrollTo(0, layoutPractiseArea.getTop());
        }
    }


    /**
     * The three setters return this so they can be chained on a new instance. Each listener must
     * be set before the action that uses it.
     */
    public BaseGroupedLessonFragment<T> setUnitListener(UnitListener unitListener) {
        this.unitListener = unitListener;
        return this;
    }

    public BaseGroupedLessonFragment<T> setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        return this;
    }
    public BaseGroupedLessonFragment<T> setTargetListener(TargetListener targetListener) {
        this.targetListener = targetListener;
        return this;
    }
    public interface UnitListener {
        /**
         * Receives the group id and the at-EF value chosen by the isEC flag when the booking
         * button is pressed.
         */
        void onUnitSelected(String groupId, String atEf);
    }

    public interface PageListener {
        /**
         * Receives the active page index after the learner dismisses the locked-lesson alert.
         */
        void onPageSelected2(int pageIndex);
    }
    public interface TargetListener {
        /**
         * Receives the unit id and the lesson id chosen in initViews.
         */
        void onTargetSelected(String unitId, String targetLessonId);
    }

}
