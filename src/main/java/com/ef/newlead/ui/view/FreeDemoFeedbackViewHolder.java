/*
 * Fills one free-demo feedback card: bind() writes translated labels, five skill scores, the
 * teacher's avatar and greeting, the class topic and time, the suggested level with its comments,
 * and per-skill analysis text into views that ButterKnife attaches in the constructor. The same
 * five scores are then parsed to numbers and sent through showScores() to drawRadarChart(), which
 * sorts each into 30, 60 or 90. drawRadarChart() passes them to setRadarData() to build one filled
 * data set, then styles and animates the pentagon chart. The constructor must run first, because
 * it binds the views and captures the Context used for inflation, resources, translation and image
 * loading.
 */
package com.ef.newlead.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.ApptInfoBookingInfo;
import com.ef.newlead.data.model.databean.ApptInfoFeedBack;
import com.ef.newlead.data.model.databean.FeedbackLevel;
import com.ef.newlead.data.model.databean.FeedbackLevelBean;
import com.ef.newlead.data.model.databean.FreeDemoCenter;
import com.ef.newlead.data.model.databean.FreeDemoFeedbackAbilityComment;
import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.PentagonRadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LocaleDateFormatter;
import unnamed.SpeechMatcher;
import unnamed.UiUtils;

/**
 * Views are reused across bind() calls, so views a call does not touch keep what an earlier call
 * wrote: the centre info, the level title and range, and the level comments.
 */
public class FreeDemoFeedbackViewHolder extends BaseViewHolder {

    @BindView(R.id.topic_tv)
    public TextView topicTv;
    @BindView(R.id.where_order_tv)
    public TextView whereOrderTv;
    @BindView(R.id.date_tv)
    public TextView dateTv;
    @BindView(R.id.vocabularies_tv)
    public TextView vocabulariesTv;
    @BindView(R.id.pronunciation_tv)
    public TextView prounciationTv;
    @BindView(R.id.grammar_tv)
    public TextView grammarTv;
    @BindView(R.id.fluency_tv)
    public TextView fluencyTv;
    @BindView(R.id.confidence_tv)
    public TextView confidenceTv;
    @BindView(R.id.hello_somebody_tv)
    public TextView helloSombodyTv;
    @BindView(R.id.suggested_level_tv)
    public TextView suggestedLevelTv;
    @BindView(R.id.suggested_level_thank_you_tv)
    public TextView suggestedLevelThankYouTv;
    @BindView(R.id.feedback_comment)
    public TextView feedbackComment;
    @BindView(R.id.feedback_level)
    public TextView feedbackLevel;
    @BindView(R.id.feedback_level_range)
    public TextView feedbackLevelRange;
    @BindView(R.id.strength_tv)
    public TextView strengthTv;
    @BindView(R.id.weakness_tv)
    public TextView weaknessTv;
    @BindView(R.id.ability_analysis_tv)
    public TextView abilityAnalysisTv;
    @BindView(R.id.expand_strength_tv)
    public TextView expandStrength;
    @BindView(R.id.expand_weakness_tv)
    public TextView expandWeakness;
    @BindView(R.id.expand_vocabularies_tv)
    public TextView expandVocabularies;
    @BindView(R.id.expand_pronunciation_tv)
    public TextView expandPronunciation;
    @BindView(R.id.expand_fluency_tv)
    public TextView expandFluency;
    @BindView(R.id.expand_grammar_tv)
    public TextView expandGrammar;
    @BindView(R.id.expand_confidence_tv)
    public TextView expandConfidence;
    @BindView(R.id.vocabularicas_score)
    public TextView vocabularicasScore;
    @BindView(R.id.grammar_score)
    public TextView grammarScore;
    @BindView(R.id.prounciation_score)
    public TextView prounciationScore;
    @BindView(R.id.fluency_score)
    public TextView fluencyScore;
    @BindView(R.id.confidence_score)
    public TextView confidenceScore;
    @BindView(R.id.call_us_tv)
    public TextView callUsTv;
    @BindView(R.id.avatar_picker)
    public CircleImageView picker;
    @BindView(R.id.level_content_layout)
    public LinearLayout levelContentLayout;
    @BindView(R.id.feedback_info_layout)
    public RelativeLayout feedbackInfoLayout;
    @BindView(R.id.phone_call_layout)
    public LinearLayout phoneCallLayout;
    @BindView(R.id.phone_call_tv)
    public TextView phoneCallTv;

    /**
     * This field is package-private, unlike the other bound fields; the view binder in the same
     * package assigns it directly.
     */
    @BindView(R.id.radar_chart)
    PentagonRadarChart mChart;



    /**
     * Maps each level comment's position to the TextView inflated for it in showLevelComments(); a
     * later call with a comment at the same position replaces that entry.
     */
    private Map<Integer,TextView> levelTextViews = new HashMap<>();

    /**
     * Binding runs before anything else so every bound field is set. The five icon ids give one
     * icon per radar axis, in the same index order as the five scores built in bind().
     */
    public FreeDemoFeedbackViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        context  = itemView.getContext();

        drawableIds = new int[]{R.drawable.vocabulary_black,
                R.drawable.speaking_black,
                R.drawable.grammar_black,
                R.drawable.icon_expression,
                R.drawable.icon_smile,};
    }


    /**
     * This field is final but assigned in the constructor; its five entries match the point count
     * that drawRadarChart() requires.
     */
    private final int[] drawableIds ;

    /**
     * Taken from the item view, so resources, inflation, Glide and translations all use the view's
     * own context.
     */
    private Context context;

    /**
     * This is the public entry point for the chart, and it passes the raw scores unchanged, so
     * callers must meet drawRadarChart()'s five-element rule.
     */
    public void showScores(float[] points) {
        drawRadarChart(points);
    }

    private void drawRadarChart(float[] points) {
        // Exactly five points are required, one per axis and icon; null or any other length throws
        // before the chart is touched.
        if (points == null || points.length != 5) {
            throw new IllegalArgumentException("The points param MUST contain 5 elements");
        }

        int alpha = 230;
        int main = Color.argb(alpha, 0, 190, 255);
        int line =  Color.argb(alpha, 20, 140, 220);


        // 分数映射为雷达图刻度：<=3 为 30，<=4 为 60，其余为 90
        float[] pointsTmp = new float[points.length];
        // Float.compare(3f, score) >= 0 means score <= 3, and both limits are inclusive. Example:
        // scores 2, 3, 3.5, 4, 5 become 30, 30, 60, 60, 90. NaN compares greater than every
        // number, so a NaN score falls into the 90 bucket.
        for (int i = 0; i < points.length; i++) {
            float score = points[i];
            if(Float.compare(3f,score) >= 0){
                pointsTmp[i] = 30;
            }else if(Float.compare(4f,score) >= 0){
                pointsTmp[i] = 60;
            }else{
                pointsTmp[i] = 90;
            }
        }
        // The parameter is replaced so only bucketed values reach the chart; bind() shows the raw
        // scores as text instead.
        points = pointsTmp;

        // Data is set before animateXY() so the animation runs over these entries.
        setRadarData(points);

        mChart.animateXY(1400, 1400, EasingOption.EaseInOutQuad);
        // disable touch events
        mChart.setTouchEnabled(false);

        XAxis xAxis =mChart.getXAxis();

        xAxis.setTextSize(12);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // The formatter picks a label by axis index modulo five; the cast to int happens before %,
        // so a value of 6.0 maps to index 1.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] labels = new String[]{"Burger", "Steak", "Salad", "Pasta", "Pizza"};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return labels[(int) value % labels.length];
            }
        });

        YAxis yAxis = mChart.getYAxis();
        // The axis is fixed at 0 to 90, so the three buckets fall on thirds of the radius and a 90
        // reaches the outer ring; the axis's own labels are hidden.
        yAxis.setLabelCount(3, false);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(90f);
        yAxis.setDrawLabels(false);

        // Drawables are loaded again on every draw, and each index matches the axis at the same
        // index.
        Resources resources = context.getResources();
        Drawable[] drawables = new Drawable[drawableIds.length];
        for (int i = 0; i < drawableIds.length; i++) {
            drawables[i] = resources.getDrawable(drawableIds[i]);
        }
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setWebColor(Color.BLACK);
        mChart.setWebColorInner(Color.BLACK);
        mChart.setWebAlpha(255);

        mChart.setWebLineWidth(1f);
        mChart.setWebLineWidthInner(1f);

        // The pixel sizes passed below are read from dimension resources, so they follow the
        // screen density.
        mChart
        .a(drawables) // 设置icon
                .b(true)
                .c(Color.argb(77,0,0,0))
                .c(true)
                .d(main)
                .e(line)
                .f(Color.BLACK)
                .g(resources.getDimensionPixelSize(R.dimen.value_dot_radius))
                .a(true)
                .h(20)
                .a(Color.BLACK)
                .b((float) (resources.getDimensionPixelSize(R.dimen.number_font_size)))//数字大小
        .b((int) resources.getDimension(R.dimen.offset_vertical));//垂直方向偏移
    }

    /**
     * Builds one RadarEntry per point in order, so entry i sits on axis i. Values, legend and
     * description are turned off, so only the filled shape and the icons are drawn.
     */
    private void setRadarData(float[] points) {
        final int cnt = points.length;
        ArrayList<RadarEntry> radarEntriesFour = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            float val = points[i];
            radarEntriesFour.add(new RadarEntry(val));
        }
        RadarDataSet set;
        // An empty label is enough because the legend is disabled below.
        set = new RadarDataSet(radarEntriesFour, "");
        int color = Color.rgb(121, 162, 175);
        set.setColor(color);
        set.setFillColor(color);
        set.setDrawFilled(true);
        set.setFillAlpha(180);
        set.setLineWidth(2f);
        set.setDrawHighlightCircleEnabled(true);
        set.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        // 不要描述
        mChart.setDescription(null);
        // Requests a redraw with the new data; drawRadarChart() then starts an animation over it.
        mChart.invalidate();
    }

    /**
     * bookInfo, apiGetFeedBack and abilityComment are read without null checks and must be
     * non-null. elFeedbackCenterInfo may be null, and feedbackLevel is read only when the student
     * level matches one of six names.
     */
    public void bind(ApptInfoBookingInfo bookInfo, ApptInfoFeedBack apiGetFeedBack, FreeDemoCenter elFeedbackCenterInfo, FeedbackLevel feedbackLevel, FreeDemoFeedbackAbilityComment abilityComment) {
        //将评论的头像圆形化
        if(TextUtils.isEmpty(apiGetFeedBack.getTeacherAvatarUrl())){
            // With no avatar the picker is hidden and the info block shrinks to 195dp, against
            // 220dp when an avatar is shown.
            picker.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,UiUtils.dpToPixels(context,195));
            feedbackInfoLayout.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,UiUtils.dpToPixels(context,220));
            feedbackInfoLayout.setLayoutParams(layoutParams);
            picker.setVisibility(View.VISIBLE);
            // Glide shows the placeholder until the image loads, and dontAnimate() turns off the
            // transition when the image arrives.
            Glide.with(context)
                    .load(apiGetFeedBack.getTeacherAvatarUrl())// url
                    .placeholder(R.drawable.bg_default_circle_avatar)// 默认的图片
                    .centerCrop()
                    .dontAnimate()
                    .into(picker);
        }
        // Labels come from translate() by key, so their text follows the translation entries
        // rather than the layout.
        topicTv.setText(translate(context,"free_demo_feedback_class_topic"));
        vocabulariesTv.setText(translate(context,"free_demo_feedback_vocabularies"));
        prounciationTv.setText(translate(context,"free_demo_feedback_pronunciation"));
        grammarTv.setText(translate(context,"free_demo_feedback_grammar"));
        fluencyTv.setText(translate(context,"free_demo_feedback_fluency"));
        confidenceTv.setText(translate(context,"free_demo_feedback_confidence"));

        // Raw scores are shown as text here; the chart below uses bucketed versions of the same
        // values.
        vocabularicasScore.setText(String.valueOf(apiGetFeedBack.getVocabulary()));
        prounciationScore.setText(String.valueOf(apiGetFeedBack.getPronunciation()));
        grammarScore.setText(String.valueOf(apiGetFeedBack.getGrammar()));
        fluencyScore.setText(String.valueOf(apiGetFeedBack.getFluency()));
        confidenceScore.setText(String.valueOf(apiGetFeedBack.getConfidence()));

        suggestedLevelTv.setText(translate(context,"free_demo_feedback_suggested_level"));
        strengthTv.setText(translate(context,"free_demo_feedback_strength"));
        weaknessTv.setText(translate(context,"free_demo_feedback_weakness"));
        abilityAnalysisTv.setText(translate(context,"free_demo_feedback_ability_analysis"));


        // Without centre info, these two views keep whatever text they already had.
        if (elFeedbackCenterInfo != null) {
            String thankYouNew = elFeedbackCenterInfo.getElFeedbackThankYouNew();
            String phone = elFeedbackCenterInfo.getElFeedbackPhone();
            callUsTv.setText(thankYouNew);
            phoneCallTv.setText(phone);
        }


        // An empty or null topic is written as an empty string, so the view never keeps an old
        // topic.
        whereOrderTv.setText(TextUtils.isEmpty(apiGetFeedBack.getClassTopic()) ? "" : apiGetFeedBack.getClassTopic()); //课堂主题

        // The formatted booking date and the raw booking time are joined with one space.
        String classTime = LocaleDateFormatter.formatDate(bookInfo.getBookingDate()) + " " + bookInfo.getBookingTime();
        dateTv.setText(classTime); //课堂时间

        String teacherName = apiGetFeedBack.getTeacherName();
        // Without a teacher name, the one-placeholder greeting gets the stored user name.
        // Otherwise the two-placeholder greeting gets the user name, then the teacher name.
        if (TextUtils.isEmpty(teacherName)) {
            String key = translate(context, "free_demo_feedback_hello_X");
            helloSombodyTv.setText(String.format(key, getPreferences().getString("userName"))); //同学x
        } else {
            String key = translate(context, "free_demo_feedback_hello_X_my_name_is_X");
            helloSombodyTv.setText(String.format(key, getPreferences().getString("userName"), teacherName)); //同学x我的名字是x
        }
        feedbackComment.setText(TextUtils.isEmpty(apiGetFeedBack.getComment()) ? "" : apiGetFeedBack.getComment()); //老师点评内容

        //测试等级（包括等级，等级范围，以及测试等级的评论）
        String suggestedLevel = apiGetFeedBack.getStudentLevel();//建议等级
        // The thank-you line is first set with the raw level string, and it is overwritten below
        // if a matching level bean is found.
        if (!TextUtils.isEmpty(suggestedLevel)){
            String key = translate(context, "free_demo_feedback_suggested_level_thank_you_X");
            suggestedLevelThankYouTv.setText(String.format(key, apiGetFeedBack.getStudentLevel())); //get"thank you and suggesting the specific level",
            FeedbackLevelBean levelBean = null;
            // Matching is exact and case-sensitive. Any other string leaves levelBean null, so the
            // level title, range and comments are not updated.
            if(suggestedLevel.equals("Beginner")){
                levelBean = feedbackLevel.getBeginner();
            }else if (suggestedLevel.equals("Elementary")){
                levelBean = feedbackLevel.getElementary();
            }else if (suggestedLevel.equals("Intermediate")){
                levelBean = feedbackLevel.getIntermediate();
            }else if (suggestedLevel.equals("Upper-Intermediate")){
                levelBean = feedbackLevel.getUpperIntermediate();
            }else if (suggestedLevel.equals("Advanced")){
                levelBean = feedbackLevel.getAdvanced();
            }else if (suggestedLevel.equals("Upper-Advanced")){
                levelBean = feedbackLevel.getUpperAdvanced();
            }

            if(levelBean != null){
                String title = TextUtils.isEmpty(levelBean.getTitle())?"":levelBean.getTitle();
                String range = TextUtils.isEmpty(levelBean.getRange()) ?"":levelBean.getRange();
                this.feedbackLevel.setText(title); //等级
                feedbackLevelRange.setText(range); //等级范围
                // Example: title T and range R give the format argument T(R); an empty range still
                // gives T().
                suggestedLevelThankYouTv.setText(String.format(translate(context, "free_demo_feedback_suggested_level_thank_you_X"), title + "(" + range +")"));//重新设置"thank you and suggesting the specific level",
                List<String> levelComment = levelBean.getComment();
                //显示不同等级的评论
                if(levelComment != null && levelComment.size() > 0){
                    // Comments are replaced only when the list has entries; a null or empty list
                    // leaves the earlier comment views in place.
                    showLevelComments(levelComment);
                }
            }
        }

        //分析能力的内容如下
        expandStrength.setText(TextUtils.isEmpty(apiGetFeedBack.getStrength()) ? "" :apiGetFeedBack.getStrength());
        // Empty or null strength and weakness text is written as an empty string.
        expandWeakness.setText(TextUtils.isEmpty(apiGetFeedBack.getWeakness()) ? "" :apiGetFeedBack.getWeakness());

        // abilityComment picks each analysis text from the matching raw score.
        expandVocabularies.setText(abilityComment.getVocabulary(apiGetFeedBack.getVocabulary()));
        expandPronunciation.setText(abilityComment.getPronunciation(apiGetFeedBack.getPronunciation()));
        expandGrammar.setText(abilityComment.getGrammar(apiGetFeedBack.getGrammar()));
        expandFluency.setText(abilityComment.getFluency(apiGetFeedBack.getFluency()));
        expandConfidence.setText(abilityComment.getConfidence(apiGetFeedBack.getConfidence()));


        //绘制雷达图
        float[] scores = new float[5];
        // The index order must match drawableIds so that each score sits under its icon.
        scores[0] = SpeechMatcher.parseIntSafe(apiGetFeedBack.getVocabulary());
        scores[1] = SpeechMatcher.parseIntSafe(apiGetFeedBack.getPronunciation());
        scores[2] = SpeechMatcher.parseIntSafe(apiGetFeedBack.getGrammar());
        scores[3] = SpeechMatcher.parseIntSafe(apiGetFeedBack.getFluency());
        scores[4] = SpeechMatcher.parseIntSafe(apiGetFeedBack.getConfidence());
        // showScores() throws unless it gets five values, and this array always has five.
        showScores(scores);
    }

    /**
     * Clears the container first so repeated binds do not stack old comments, then adds one item
     * per comment in list order.
     */
    private void showLevelComments(List<String> levelComment) {
        //为每条等级评论动态创建视图
        levelContentLayout.removeAllViews();
        TextView textView;
        for (int i = 0; i < levelComment.size(); i++){
            // The item is inflated with no parent, so it is attached only by addView() below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_level,null);
            textView = (TextView) view.findViewById(R.id.expand_level_content_tv);
            levelTextViews.put(i,textView);
            textView.setText(levelComment.get(i));
            levelContentLayout.addView(view);
        }
    }





}
