/*
 * Shows the end-of-lesson score pages and handles Weibo share results. The activity is created
 * with the disk-only lesson cache, and the score bundle and type come from the intent. It then
 * asks the presenter to score and to complete the lesson, and shows the completion feedback
 * dialog. If either call fails, the presenter calls back showNext or showDone, which offer a retry
 * of scoring or completion. A non-swipeable pager shows the score fragments. Pause and destroy are
 * forwarded by hand to the fragment at currentPosition.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.databean.LessonEndBean;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.data.model.databundle.BaseScoreBundle;
import com.ef.newlead.ui.adapter.ScoreFragmentAdapter;
import com.ef.newlead.ui.fragment.score.BaseScoreFragment;
import com.ef.newlead.ui.view.LessonEndView;
import com.ef.newlead.ui.widget.NoScrollViewPager;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.util.Locale;

import unnamed.BaseViewPresenter;
import unnamed.LessonFeedbackManager;
import unnamed.LessonManager;
import unnamed.LessonPresenter;
import unnamed.ProgressIndicator;
import unnamed.WeiboShareHelper;

/**
 * Shows the lesson score pages and handles Weibo share responses.
 */
public class ScoreActivity extends BaseLessonActivity<LessonPresenter> implements LessonEndView, IWeiboHandler.Response {

    @BindView
    NoScrollViewPager viewpager;
    public static int currentPage = 0;

    @BindView
    RelativeLayout indicators;

    private ScoreFragmentAdapter adapter;

    private PhrasesBean phrasesBean;
    /**
     * Index of the page whose fragment receives the forwarded pause and destroy; it starts at 0,
     * the first page.
     */
    private int currentPosition;

    IWeiboShareAPI weiboShareApi;
    private int scoreType;
    BaseScoreBundle scoreBundle;

    @Override
    protected BaseViewPresenter createPresenter() {
        return resetCountryLock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate() so they are already in place for anything that
        // call runs.
        fullscreen = true;
        finished = false;

        super.onCreate(savedInstanceState);
        // Scoring runs before completion, and each has its own retry dialog (showNext and
        // showDone).
        presenter.scoreLesson(lesson,scoreBundle);
        presenter.completeLesson(lesson.getId(), lesson.getHash());
        // The completed lesson is rated (LessonRateFragment) over the score page.
        showDialog(LessonFeedbackManager.LessonEvent.COMPLETE);
        // On recreation the current intent may carry a Weibo share result, so it is handed to the
        // share API, which reports back through onResponse.
        if (savedInstanceState!=null){
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_score;
    }

    protected LessonPresenter resetCountryLock() {
        return new LessonPresenter(this, this);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        // The share API fetched here is the one onCreate and onNewIntent use to deliver share
        // results.
        weiboShareApi = WeiboShareHelper.getInstance((Context) this).getShareApi();
        viewpager.setNoScroll(true);
        // The adapter takes scoreBundle and scoreType, which onCreated() reads from the intent, so
        // those must be set before this runs.
        adapter = new ScoreFragmentAdapter(getSupportFragmentManager(), scoreBundle, scoreType);
        viewpager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        ((BaseScoreFragment) adapter.getFragment(0)).confirmQuit();
    }

    @Override
    protected void onResume() {
        trackLessonComplete();
        super.onResume();
    }

    private void trackLessonComplete(){
        trackSiteState(getString(R.string.lesson), String.format(Locale.ENGLISH,"Lesson:%s:Complete",lesson.getId()));
    }
    @Override
    public void onCreated() {
        // The cache mode is assigned before super.onCreated() so it is in effect for that call.
        cacheStrategy = LessonManager.CacheMode.DISK_CACHE_ONLY;
        super.onCreated();
        scoreType = getIntent().getIntExtra("scoreType", 0);
        scoreBundle = (BaseScoreBundle) getIntent().getSerializableExtra("lessonBundle");
        NewLeadApplication.getInstance().getEventBusRegistry().register();
    }


    @Override
    public void showDone() {
        // The isFinishing() guard keeps a dialog from being shown on an activity that is closing.
        // Retry repeats only the completion call.
        if (!isFinishing()) {
            showActionDialog(getLocalizedString("alert_lesson_complete_error_message"),
                    "",
                    getRetryText(),
                    getQuitText(),
                    true,
                    (dialog, which) -> presenter.completeLesson(lesson.getId(), lesson.getHash()),
                    null);
        }
    }

    @Override
    public void showNext() {
        // Retry repeats only the scoring call, using the same lesson and bundle.
        if (!isFinishing()) {
            showActionDialog(getLocalizedString("alert_lesson_complete_error_message"),
                    "",
                    getLocalizedString("action_retry"),
                    getLocalizedString("action_cancel"),
                    true,
                    (dialog, which) -> presenter.scoreLesson(lesson, scoreBundle),
                    null);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // Error codes 0, 1 and 2 map to success, canceled and failed. The failed toast appends
            // the SDK's message. Other codes, or a null response, show nothing.
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(this,
                            getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg,
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A share result that arrives while the activity is already running comes through
        // onNewIntent rather than onCreate.
        weiboShareApi.handleWeiboResponse(intent, this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only the fragment at currentPosition gets the forwarded pause. The adapter may return
        // null when that page's fragment has not been created.
        Fragment currentFragment = ((ScoreFragmentAdapter) viewpager.getAdapter()).getFragment(currentPosition);
        if (currentFragment != null) {
            currentFragment.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The current fragment is destroyed before the activity's own teardown in
        // super.onDestroy().
        Fragment currentFragment = ((ScoreFragmentAdapter) viewpager.getAdapter()).getFragment(currentPosition);
        if (currentFragment != null) {
            currentFragment.onDestroy();
        }
        super.onDestroy();
    }

    public Lesson applyTransitions() {
        return lesson;
    }

    public PhrasesBean createStatusBarSpacer() {
        return phrasesBean;
    }

    @Override
    public void showLessonEnd(LessonEndBean bean) {

    }

    public void setPhrasesBean(PhrasesBean phrasesBean) {
        this.phrasesBean = phrasesBean;
    }

    public void loadSquareImage(ProgressIndicator indicator) {
        // TextUtils.isEmpty is true for both null and "". In that case the indicator is told the
        // image is missing and no download starts.
        if (TextUtils.isEmpty(lesson.getImageSquare())) {
            indicator.showMessage("image not found.");
            return;
        }
        presenter.downloadImage(lesson.getImageSquare(), indicator);
    }

    public String getConfig() {
        // The presenter maps the square image URL to its local file path.
        return presenter.getLocalPath(lesson.getImageSquare());
    }
}
