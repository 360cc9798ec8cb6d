/*
 * Lesson screen built on BaseLessonActivity that inflates activity_template_unsupported and uses a
 * LessonActivityPresenter. Its toolbar setup wires the next view and swaps the navigation icon
 * after the base toolbar setup has run.
 */
package com.ef.newlead.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.lesson.BaseLessonActivity;

import unnamed.BaseViewPresenter;
import unnamed.LessonActivityPresenter;

/**
 * Lesson screen whose only action is next, which calls goToNextTemplate. The navigation icon is a close
 * cross.
 */
public class TemplateUnsupportedActivity
        extends BaseLessonActivity {

    @BindView
    TextView next;

    @Override
    protected BaseViewPresenter createPresenter() {
        return createLessonPresenter();
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        // The base setup runs first, so the icon set here replaces any navigation icon it applied.
        next.setOnClickListener(view -> goToNextTemplate());
        toolbar.setNavigationIcon(R.drawable.ic_close_black);
    }

    /**
     * Protected so that a subclass can return its own LessonActivityPresenter; createPresenter
     * delegates here.
     */
    protected LessonActivityPresenter createLessonPresenter() {
        return new LessonActivityPresenter<>(this, this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_template_unsupported;
    }
}
