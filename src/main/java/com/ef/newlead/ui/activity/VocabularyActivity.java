/*
 * Hosts a VocabularyFragment in the content layout and acts as its VocabularyListener.
 * setupToolbar adds the fragment or reuses the one already in the container, and in both cases
 * registers this activity as its listener.
 */
package com.ef.newlead.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.fragment.VocabularyFragment;

import unnamed.LessonIntents;

/**
 * The activity is responsible for displaying the vocabularies of a particular lesson
 */
public class VocabularyActivity extends BaseActivity implements VocabularyFragment.VocabularyListener {

    private String lesson;
    private String unitId;


    @BindView(R.id.content_layout)
    FrameLayout content;



    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once.
        showQuitConfirm();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vocabulary;
    }

    @Override
    protected String getTitleText() {
        // An empty title stays until the fragment reports one through onTitleLoaded.
        return "";
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_layout);
        // After recreation the container already holds a fragment, so only the listener is
        // attached again; adding a second fragment is avoided.
        if (currentFragment == null) {
            final VocabularyFragment fragment = new VocabularyFragment();
            fragment.setDirection(VocabularyActivity.this);
            currentFragment = fragment;
            fragmentManager.beginTransaction().add(R.id.content_layout, currentFragment).commit();
        } else {
            ((VocabularyFragment) currentFragment).setDirection(VocabularyActivity.this);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        lesson = getIntent().getStringExtra("lesson");
        unitId = getIntent().getStringExtra("unit_id");
    }

    @Override
    public void onTitleLoaded(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onTemplateSelected(String id, int position) {
        // Positions are shifted up by one, so the first item (position 0) is passed to
        // LessonIntents as 1.
        final Intent lessonIntent = LessonIntents.buildLessonIntentById(this, id, position + 1);
        lessonIntent.putExtra("unit_id", unitId);
        startActivity(lessonIntent);
        finish();
    }
}
