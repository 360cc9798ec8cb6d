/*
 * Shows a lesson's tips from a TipsTemplate as TipsViewModel items in a TipsLayout, below a header
 * whose text depends on a stored flag. Clicking a tip appends common parameters to its URL, opens
 * a shareable web view and records a tracking event. uriResolver is created in initViews and used
 * in onTipClicked, so initViews must run before any tip is clicked.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.Tips;
import com.ef.newlead.data.model.template.TipsTemplate;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.SharableWebViewActivity;
import com.ef.newlead.ui.widget.TipsLayout;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AppFileUtils;
import unnamed.CommonParamsAppender;
import unnamed.TipsViewModel;

public class ApplyFragment extends BaseGroupedLessonFragment implements TipsLayout.TipClickListener {

    /**
     * Rebuilt from scratch each time initContent runs.
     */
    private List<TipsViewModel> tipItems;
    private CommonParamsAppender uriResolver;
    private TipsLayout tipsLayout;

    @Override
    protected BaseTemplate getTemplate() {
        return getTipsTemplate();
    }

    protected TipsTemplate getTipsTemplate() {
        // Assumes the base template is a TipsTemplate; any other type throws ClassCastException.
        return (TipsTemplate) super.getTemplate();
    }

    @Override
    public void initViews() {
        super.initViews();
        uriResolver = new CommonParamsAppender(getLocalStore());
    }

    @Override
    protected void initContent() {
        tipItems = new LinkedList<>();

        List<Tips> tips = getTipsTemplate().getTips();

        // With a null or empty list the practice area is hidden and tipsLayout stays null.
        if (tips == null || tips.size() == 0) {
            layoutPractiseArea.setVisibility(View.GONE);
        } else {

            for (Tips tip : tips) {

                // Defaults to an empty string, never null, when the lesson id or the tip image is
                // missing.
                String image = "";

                if (lesson.getId() != null && tip.getImage() != null) {
                    image = AppFileUtils.getNewleadFilePath(lesson.getId(), tip.getImage());
                }

                tipItems.add(new TipsViewModel(
                        tip.getId(), tip.getTitle(), tip.getDescription(), image, tip.getUrl(), tip.getShareUrl()));
            }

            tipsLayout = new TipsLayout(getActivity())
                    .setLessonTypeImageRes(R.drawable.ic_category_tips)
                    .setTypeText(getLocalizedString("folder_content_tips"))
                    .setClickListener(this)
                    .setTips(tipItems);

            // Runs after every setter in the chain, so the layout is filled from the final tip
            // list and listener.
            tipsLayout.populate();
            layoutPractiseArea.addView(tipsLayout);
        }
    }

    @Override
    protected void initHeader() {
        atEfLayout.setCategory("Apply at acme")
                .setImageRes(R.drawable.banner_liveclub_img_lc_2);

        // The stored isEC flag selects which of the two header texts is shown.
        if (getLocalStore().getBoolean("isEC")) {
            atEfLayout.setTitle("Acme生活俱乐部")
                    .setDescription("一旦您选择了Acme课程，您就自动成为了生活俱乐部的一员，每天都有机会参加生活俱乐部丰富多彩的活动。\n\n生活俱乐部活动就是要您在真实生活场景中自信说英语，以后不管您是要找一份跨国公司工作、与外国同事一起工作、还是结交世界各地的朋友、出国旅行或游学，都能从容面对。");
        } else {
            atEfLayout.setTitle("不出国门结识世界各地的好友")
                    .setDescription("要学好英语，就要锻炼英语思维，这就需要在日常生活中多使用英语。在Acme的在线交友平台，可以认识世界各地的英语学习者，共同交流、学习，不知不觉就练习了英语。\n\n试想一下，不出国门就可以结交到不同国家的朋友，不是一件很酷的事吗？");
        }
    }

    @Override
    public void onTipClicked(String tipId, String url, String title, String description, String imageUrl, String shareUrl) {
        try {
            // If this throws URISyntaxException, no activity is started, but the tracking call
            // below still runs.
            String tipUrl = uriResolver.appendCommonParams(url);

            SharableWebViewActivity.startSharable(
                    getActivity(),
                    unitId,
                    tipUrl,
                    title,
                    description,
                    imageUrl,
                    shareUrl);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        trackTipEvent(lesson.getId(), tipId);
    }

    private void trackTipEvent(String lessonId, String tipId) {
        HashMap<String, Object> context = new HashMap<>();
        // For lesson id L1 and tip id T2 this yields L1.T2. Locale.ENGLISH keeps the formatting
        // the same on every device locale.
        context.put("action.tip", String.format(Locale.ENGLISH, "%s.%s", lessonId, tipId));
        // Each click is reported as a count of one.
        context.put("action.tipclick", 1);

        // Tracking
        DroidTracker.getInstance().trackOmnitureEvent("", context);
    }
}
