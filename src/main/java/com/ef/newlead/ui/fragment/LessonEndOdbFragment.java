/*
 * End-of-lesson promotion screen. initViews reads the lesson id from the "lesson" argument and
 * loads the lesson; populateContent then chooses between two displays. It shows the lesson's own
 * offer panel when the lesson's review block has one, and otherwise a monthly offer image chosen
 * from the local store. Both branches can set etag and trackingKey, which openFreeDemo passes to
 * the demo activity and to tracking; if the lesson is null, neither is set and both stay null.
 * Taps outside the panel dismiss through finishCallback, and the OnFinishListener is told whenever
 * the screen becomes visible.
 */
package com.ef.newlead.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.databean.LessonEndOdb;
import com.ef.newlead.data.model.databean.LessonReviewBlock;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.activity.banners.FreeDemoActivity;
import com.ef.newlead.ui.widget.SpacingTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import unnamed.AppFileUtils;
import unnamed.DismissListener;
import unnamed.AppUtils;
import unnamed.LessonManager;

public class LessonEndOdbFragment extends BaseFragment {
    @BindView
    ViewGroup unitParent;
    @BindView
    RoundedImageView imageView;
    @BindView
    TextView title;
    @BindView
    TextView content;
    @BindView
    SpacingTextView btn;
    @BindView
    RelativeLayout panelLayout;
    @BindView
    ImageView monthlyOfferIv;
    protected DismissListener finishCallback;
    private LessonManager dataManager;
    private String lessonId;
    private Lesson lesson;
    /**
     * Set by populateContent and sent as the "etag" extra of the demo intent.
     */
    String etag;
    /**
     * Set by populateContent and passed to BaseActivity.trackFreeDemo.
     */
    private String trackingKey;
    OnFinishListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_end_odb;
    }

    @Override
    public void populateContent() {
        btn.setText(getLocalizedString("action_apply_now"));
        String imageUrl;
        if (lesson != null) {
            LessonReviewBlock lessonReviewBlock = lesson.getLessonReviewBlock();
            if (lessonReviewBlock != null && lessonReviewBlock.getOdb() != null) {
                // Shows the panel and hides the monthly image; the else branch does the reverse.
                setPanelVisibility(View.VISIBLE, View.GONE);
                LessonEndOdb lessonEndOdb = lessonReviewBlock.getOdb();
                String titleText = lessonEndOdb.getTitle() == null ? "" : lessonEndOdb.getTitle();
                title.setText(titleText);
                String contentText = lessonEndOdb.getDescription() == null ? "" : lessonEndOdb.getDescription();
                content.setText(contentText);
                // The image file is read from the lesson's download subdirectory, e.g. image
                // "a.png" gives that directory, a separator, then "a.png".
                String url = AppFileUtils.getDownloadSubdirectory(getContext(), lessonId) + File.separator + lessonEndOdb.getImage();
                etag = "lessonend";
                trackingKey = lessonId + ".End";
                AppUtils.load(getContext(), imageView, url);
            } else {
                setPanelVisibility(View.GONE, View.VISIBLE);
                // The isEC flag chooses which stored URL is used; an empty or missing URL leaves
                // the image unloaded and etag unset.
                if (getLocalStore().getBoolean("isEC"))
                    imageUrl = getLocalStore().getString("odb_images_ec");
                else
                    imageUrl = getLocalStore().getString("odb_images_el");
                if (!TextUtils.isEmpty(imageUrl)) {
                    etag = AppFileUtils.getNameFromImageUrl(imageUrl);
                    trackingKey = "lessonend." + etag;
                    // Keeps only the file name after the last slash, e.g. "x/y/offer.png" gives
                    // "offer.png"; a URL with no slash is kept whole, since lastIndexOf returns -1
                    // and substring starts at 0.
                    String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
                    String url = AppFileUtils.getDownloadSubdirectory(getContext(), "odb_images") + File.separator + imageName;
                    AppUtils.load(getContext(), monthlyOfferIv, url);
                }
            }
        }

        // Tapping the full-screen parent dismisses; the panel's empty listener below consumes the
        // panel's own taps so they do not reach here.
        unitParent.setOnClickListener(v -> {
            if (finishCallback != null)
                finishCallback.onDismiss();
        });
        // swallows clicks so they do not reach the parent
        panelLayout.setOnClickListener(v -> {
        });

        // The monthly image acts as its own apply button.
        monthlyOfferIv.setOnClickListener(v -> openFreeDemo());
    }

    private void setPanelVisibility(int panelVisibility, int imageVisibility) {
        panelLayout.setVisibility(panelVisibility);
        monthlyOfferIv.setVisibility(imageVisibility);
    }

    @Override
    public void initViews() {
        super.initViews();
        dataManager = LessonManager.getInstance();
        // getArguments must be non-null; this runs before populateContent, which depends on
        // lessonId and lesson.
        lessonId = getArguments().getString("lesson");
        lesson = dataManager.getLesson2(lessonId);
    }

    public LessonEndOdbFragment setFinishCallback(DismissListener finishCallback) {
        this.finishCallback = finishCallback;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishCallback != null)
            finishCallback = null;
    }

    @OnClick
    public void applyNowClick() {
        openFreeDemo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super.setUserVisibleHint, which changes the value getUserVisibleHint
        // returns.
        boolean visibilityChanged = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Fires only on a change to visible while resumed; becoming visible before resume is
        // handled by onResume instead.
        if (isResumed() && visibilityChanged && getUserVisibleHint()) {
            notifyListener();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // setUserVisibleHint, onHiddenChanged and onResume notify independently, so onFinish can
        // be called more than once.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            notifyListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) listener.onFinish();
    }

    final void openFreeDemo() {
        Intent h5Intent = new Intent(getContext(), FreeDemoActivity.class);
        // CLEAR_TOP closes any activities above an existing demo activity in the task instead of
        // stacking a second one.
        h5Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        h5Intent.putExtra("etag", etag);
        startActivity(h5Intent);
        ((BaseActivity) getActivity()).trackFreeDemo(trackingKey);
        // After the demo starts and is tracked, the screen dismisses itself if a callback is set.
        if (finishCallback != null)
            finishCallback.onDismiss();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
