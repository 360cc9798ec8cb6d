/*
 * Shows one unit's folders as tabbed pager pages under a scrollable header, and keeps the selected
 * page, back handling and analytics in step with the chosen lesson. setupToolbar builds the
 * adapter from the unit's folder types and connects the tabs, pager and scroll delegate. Page
 * fragments register through onFragmentCreated. Once any page is registered, resetCountryLock
 * subscribes to the view model's unit data, and bindUnitData refreshes every page and moves to the
 * folder holding the lesson. onTargetSelected and onNewIntent update unitId and lessonId before
 * that refresh, and onUnitSelected leaves for a demo or home screen depending on the stored
 * country.
 */
package com.ef.newlead.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import com.ef.english24_7.R
import com.ef.newlead.NewLeadApplication
import com.ef.newlead.data.model.databean.LessonItemInfo
import com.ef.newlead.data.model.template.BaseTemplate
import com.ef.newlead.track.DroidTracker
import com.ef.newlead.ui.activity.banners.FreeDemoActivity
import com.ef.newlead.ui.adapter.UnitCategoryAdapter
import com.ef.newlead.ui.fragment.BaseGroupedLessonFragment

import com.ogaclejapan.smarttablayout.SmartTabLayout
import ru.noties.scrollable.ScrollableLayout

import rx.subscriptions.CompositeSubscription
import unnamed.GroupedLessonListener
import unnamed.AppUtils
import unnamed.InitEvent
import unnamed.InitLessonPositionEvent
import unnamed.LessonIntents
import unnamed.LessonManager
import unnamed.Logger
import unnamed.AppSchedulerProvider
import unnamed.UnitViewModel
import unnamed.setTitleFont

/**
 * Hosts one pager page per folder of the unit; each page's fragment registers itself through
 * onFragmentCreated.
 */
class UnitOverviewVerticalActivity : BaseActivity(), GroupedLessonListener {

    companion object

    private val viewPager by lazy { findViewById(R.id.viewPager) as ViewPager }
    private val sliding_tab by lazy { findViewById(R.id.sliding_tab) as SmartTabLayout }
    private val scrollableLayout by lazy { findViewById(R.id.scrollableLayout) as ScrollableLayout }
    private val header_image by lazy { findViewById(R.id.header_image) as ImageView }

    /**
     * Created in onCreate and again in onCreated, filled by resetCountryLock and unsubscribed in
     * onDestroy.
     */
    private lateinit var subscription: CompositeSubscription
    /**
     * Holds the registered fragments of pages 0 upward without gaps, so a list position is a page
     * index; currentItemIndex indexes into it, so every read is guarded by a size check.
     */
    private val groupedLessonFragments = ArrayList<BaseGroupedLessonFragment<in BaseTemplate>>()
    /**
     * Keyed by page index and may have gaps; onFragmentCreated rebuilds the gap-free list from it.
     */
    private val registeredFragments = HashMap<Int, BaseGroupedLessonFragment<in BaseTemplate>>()
    private var unitId: String? = null
    private lateinit var unitCategoryAdapter: UnitCategoryAdapter
    /**
     * Changed by a user page swipe, by onPageSelected2 and by bindUnitData when it jumps to the
     * lesson's folder.
     */
    private var currentItemIndex: Int = 0
    private var lessonId: String? = null
    /**
     * Read from the "go_tips" extra in onNewIntent, passed to every refreshUnit call, and makes
     * back press clear the stored "lesson" preference.
     */
    private var goTips: Boolean = false
    private lateinit var viewModel: UnitViewModel

    override fun getLayoutId() = R.layout.activity_unit_overview_vertical

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscription = CompositeSubscription()
        val app = NewLeadApplication.getInstance()
        viewModel = UnitViewModel(LessonManager.getInstance().apiClient, AppSchedulerProvider.getInstance(), LessonManager.getInstance(), app.preferences)
        app.eventBus.post(InitEvent())
        app.releaseResources()
    }

    /**
     * Repeats the onCreate setup but builds the view model from the application component's API
     * service; whichever of the two runs later replaces subscription and viewModel.
     */
    override fun onCreated() {
        super.onCreated()
        subscription = CompositeSubscription()
        val app = NewLeadApplication.getInstance()
        viewModel = UnitViewModel(NewLeadApplication.getInstance().appComponent.apiService, AppSchedulerProvider.getInstance(), LessonManager.getInstance(), app.preferences)
        app.eventBus.post(InitEvent())
        app.releaseResources()
    }

    override fun setupToolbar(savedInstanceState: Bundle?) {
        super.setupToolbar(savedInstanceState)
        unitId = intent.getStringExtra("unit_id")
        setBackNavigationIcon()

        val unit = LessonManager.getInstance().getUnit(unitId)
        // The `!!` throws if the unit has a null folder entry, so every folder must be non-null.
        unitCategoryAdapter = UnitCategoryAdapter(this, supportFragmentManager,
                unit.folders.map { it?.type!! }, unitId)

        viewPager.adapter = unitCategoryAdapter
        // Keeps up to three pages on each side alive, so neighbouring folders create and register
        // their fragments without being visited.
        viewPager.offscreenPageLimit = 3

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentItemIndex = position
                trackOverview(position)
                NewLeadApplication.getInstance().eventBus.post(InitLessonPositionEvent())
            }
        })

        sliding_tab.setCustomTabView(R.layout.view_tab_unit_category, R.id.text_tab)
        sliding_tab.setViewPager(viewPager)
        scrollableLayout.setDraggableView(sliding_tab)
        // The layout asks whether the content can still scroll in a direction, and the currently
        // shown registered fragment answers; with pages 0 and 1 registered and index 2 selected,
        // it answers false.
        scrollableLayout.setCanScrollVerticallyDelegate { direction ->
            if (groupedLessonFragments.size > currentItemIndex) {
                val currentFragment = groupedLessonFragments[currentItemIndex]
                return@setCanScrollVerticallyDelegate currentFragment.canScrollVertically(direction)
            } else
                return@setCanScrollVerticallyDelegate false
        }

        // Once both views are measured, push the pager below the tab strip
        sliding_tab.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (sliding_tab.height > 0 && viewPager.height > 0) {
                    // Removed before adjusting so the margin is applied once, and only after both
                    // views have a real measured height.
                    sliding_tab.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val lp = viewPager.layoutParams as FrameLayout.LayoutParams
                    lp.topMargin = sliding_tab.height
                    viewPager.requestLayout()
                    viewPager.invalidate()
                }
            }

        })

        val headerUrl = intent.getStringExtra("unit_image_url")
        if (headerUrl != null && headerUrl.isNotEmpty()) {
            AppUtils.load(this, header_image, headerUrl, false)
        }
        val unitTitle = intent.getStringExtra("unit_title")
        toolbar?.let {
            it.title = unitTitle
            it.setTitleFont(getString(R.string.font_name_bold))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription.unsubscribe()
        subscription.clear()
    }

    override fun onBackPressed() {
        // Back is swallowed while the current page auto-scrolls; otherwise RESULT_OK is returned
        // to the caller.
        if (groupedLessonFragments.size > currentItemIndex && groupedLessonFragments[currentItemIndex].isAutoScrollEnabled)
            return
        else {
            if (goTips) {
                preferences.putString("lesson", null)
            }
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun onTargetSelected(unitId: String?, lessonId: String?) {
        val lessonManager = LessonManager.getInstance()
        val folderPositionOfLesson = lessonManager.getFolderIndexOfLesson(unitId, lessonId)

        // Tracks only a change of folder: a previous lesson in folder 1 and a new one in folder 2
        // are tracked, but two lessons in folder 1 are not. With no previous lesson, only folder 0
        // is tracked.
        if (this.lessonId != null) {
            if (lessonManager.getFolderIndexOfLesson(this.unitId, this.lessonId) != folderPositionOfLesson)
                trackOverview(folderPositionOfLesson)
        } else if (folderPositionOfLesson == 0) {
            trackOverview(folderPositionOfLesson)
        }

        this.unitId = unitId
        this.lessonId = lessonId
        resetCountryLock()
    }

    override fun onPageSelected2(currentItemIndex: Int) {
        this.currentItemIndex = currentItemIndex
        viewPager.setCurrentItem(currentItemIndex)
    }

    /**
     * A repeated index replaces the earlier fragment. The list then grows from 0 while the next
     * index exists: with {0, 1, 3} it is [0, 1], and after 2 registers it is [0, 1, 2, 3].
     */
    override fun onFragmentCreated(index: Int, fragment: BaseGroupedLessonFragment<in BaseTemplate>) {
        registeredFragments[index] = fragment
        groupedLessonFragments.clear()
        while (registeredFragments.containsKey(groupedLessonFragments.size))
            groupedLessonFragments.add(registeredFragments[groupedLessonFragments.size]!!)
    }

    override fun onUnitSelected(unitId: String?, lessonId: String?) {
        // Built from the two ids joined by a dot; the same tag goes to tracking and to the demo
        // screen.
        val etag = "$unitId.$lessonId"
        trackFreeDemo(etag)

        // The "CN" country goes to the free demo screen, and any other value goes to the home
        // screen's tab 1. Both cases clear the activities above the target.
        val intent = if (NewLeadApplication.getInstance().preferences.getString("country_info") == "CN") {
            Intent(this, FreeDemoActivity::class.java).apply {
                putExtra("etag", etag)
            }
        } else {
            Intent(this, HomeActivityV2::class.java).apply {
                putExtra("tab_position", 1)
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later intent reads see these extras.
        setIntent(intent)
        NewLeadApplication.getInstance().releaseResources()

        val lessonManager = LessonManager.getInstance()

        // The lesson comes from the "lsn_bundle" extra, or is looked up by "lsn_id" when no bundle is given
        if (intent != null && intent.getBooleanExtra("lsn_navigation_enabled", false)) {
            val lsnId = intent.getStringExtra("lsn_id")
            val bundleExtra = intent.getBundleExtra("lsn_bundle")
            val unitItemGroup = if (bundleExtra != null) {
                bundleExtra.getSerializable("lsn_item") as LessonItemInfo
            } else {
                // The `!!` throws if no home lesson exists for "lsn_id".
                lessonManager.getHomeLesson(lsnId)!!.lesson
            }

            if (unitItemGroup != null) {
                val lessonId = unitItemGroup.id
                startActivity(LessonIntents.buildLessonIntent(this, lessonId,
                        unitItemGroup.mediaSrc, unitItemGroup.lessonHash, unitItemGroup.mediaHash, 0))
                Logger.info(">>> navigate to lesson learning, lesson id : %s", lessonId)
            } else {
                Logger.info(">>> lesson navigation error!!")
            }
        }

        // The lesson comes from the stored "lesson" preference, not from the new intent.
        lessonId = preferences.getString("lesson")
        if (intent != null) {
            goTips = intent.getBooleanExtra("go_tips", false)
        }
        resetCountryLock()
        val folderPositionOfLesson = lessonManager.getFolderIndexOfLesson(unitId, lessonId)
        // The overview is tracked only when the lesson's folder is the page already shown.
        if (folderPositionOfLesson == currentItemIndex)
            trackOverview(folderPositionOfLesson)
    }

    private fun resetCountryLock() {
        // Nothing is fetched until at least one page fragment has registered. A load error prints
        // the stack trace and shows a network error toast.
        if (groupedLessonFragments.size > 0) {
            subscription.add(viewModel.observeUnitData()
                    .subscribe(
                            { data -> bindUnitData(data) },
                            { t ->
                                t.printStackTrace()
                                showToast(getLocalizedString("error_network_title"))
                            }))
        }
    }

    /**
     * Refreshes every registered page with its own index. Only the page matching the lesson's
     * folder is also selected, so if no registered page matches, the pager stays where it is.
     */
    fun bindUnitData(unitItemViewData: UnitViewModel.UnitItemViewData) {
        val folderPositionOfLesson = LessonManager.getInstance().getFolderIndexOfLesson(unitId, lessonId)
        for (i in groupedLessonFragments.indices) {
            if (i == folderPositionOfLesson) {
                currentItemIndex = folderPositionOfLesson
                viewPager.setCurrentItem(folderPositionOfLesson)
                groupedLessonFragments[currentItemIndex].refreshUnit(currentItemIndex, unitId, lessonId, goTips)
            } else {
                groupedLessonFragments[i].refreshUnit(i, unitId, lessonId, goTips)
            }
        }
    }

    private fun trackOverview(position: Int) {
        val properties = HashMap<String, Any>()
        val unitItemGroup = LessonManager.getInstance().getLessonGroup(unitId, position)
        properties[NewLeadApplication.getInstance().getString(R.string.key_site_section)] = "Lesson"
        // The state name is the folder group's id plus ":Overview"; the `!!` throws if the unit
        // has no group at that position.
        DroidTracker.getInstance().trackState(unitItemGroup!!.id + ":Overview", properties)
    }
}
