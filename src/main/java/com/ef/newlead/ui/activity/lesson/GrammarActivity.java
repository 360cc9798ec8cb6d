/*
 * Shows one grammar page of a lesson as a banner whose body comes from GrammarPageContent and is
 * rendered as highlighted markdown. onCreated reads the lesson id, optional hash overrides and the
 * template index from the intent. The banner and title callbacks then read lesson and
 * templateIndex, so they depend on onCreated having run. The toolbar's close action calls
 * navigateToNextLesson, while the system back key asks for quit confirmation.
 */
package com.ef.newlead.ui.activity.lesson;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.ext.widget.MarkdownHighlightLayout;
import com.ef.newlead.ui.activity.banners.BannerActivity;
import com.ef.newlead.ui.adapter.AbstractBannerAdapter;

import unnamed.GrammarPageContent;
import unnamed.LessonManager;
import unnamed.RecyclerViewHolder;

public class GrammarActivity extends BannerActivity {

    private int templateIndex;
    private Lesson lesson;

    @Override
    public AbstractBannerAdapter createAdapter() {
        return createBannerAdapter();
    }

    @Override
    public String getKnowMoreText() {
        return getLocalizedString("action_continue");
    }

    @Override
    protected void fillBannerContent(RecyclerViewHolder holder) {
        TextView subtitle = (TextView) holder.findView(R.id.subtitle);
        subtitle.setText(lesson.getTitle());

        MarkdownHighlightLayout layout = (MarkdownHighlightLayout) holder.findView(R.id.markdown_parent);
        // The page content is selected by the lesson id together with the template index from the
        // intent.
        GrammarPageContent content = new GrammarPageContent(this, lesson.getId(), templateIndex);
        layout.setData(content.buildElements());
    }

    @Override
    protected int getBannerLayoutId() {
        return R.layout.view_layout_grammer;
    }

    @Override
    protected void initTitle() {
        this.title.setText(lesson.getTitle());
    }

    @Override
    public void onCreated() {
        super.onCreated();
        String lessonId = getIntent().getStringExtra("lesson");
        lesson = LessonManager.getInstance().getLesson2(lessonId);

        String hash = getIntent().getStringExtra("lesson_hash");
        String subHash = getIntent().getStringExtra("media_hash");
        // Intent hashes replace the lesson's values only when they are non-empty; missing or empty
        // extras keep the stored ones.
        if (!TextUtils.isEmpty(hash)) {
            this.lesson.setHash(hash);
        }
        if (!TextUtils.isEmpty(subHash)) {
            this.lesson.setMediaHash(subHash);
        }
        // Falls back to -1 when the intent carries no template index.
        templateIndex = getIntent().getIntExtra("templateIndex", -1);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        arrowBack.setImageResource(R.drawable.ic_close_black);
    }

    @Override
    protected void onBackClicked() {
        super.navigateToNextLesson(lesson, templateIndex);
    }

    @Override
    public BannerListAdapter createBannerAdapter() {
        // The adapter is stored in the inherited field as well as returned, so createAdapter and
        // the base class share one instance.
        adapter = new BannerListAdapter(this, getConfig());
        adapter.setMoreText(getKnowMoreText()).
                setBackground(R.drawable.bg_rounded_corners_blue_radius_large);
        return adapter;
    }


    @Override
    public void onBackPressed() {
        super.showQuitConfirm();
    }
}
