/*
 * Shows a lesson's dialogue groups as a set of paged flip cards, with a dots indicator and a
 * continue button. initViews reads the lesson id and template index from the activity's intent and
 * loads them into the DialoguePresenter. populateContent builds one SentenceBase per group, the
 * adapter and the pager listeners. Paging stays locked until the adapter reports the first flip,
 * which also stores a flag so later visits start unlocked. Once paging is unlocked, selecting a
 * page enables continue only on the last page, and continue reports the lesson and template
 * through VocabularyListener.
 */
package com.ef.newlead.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.adapter.VocabularyAdapter;
import com.ef.newlead.ui.animation.CustomPagerTransformer;
import com.ef.newlead.ui.view.PlaybackView;
import com.ef.newlead.ui.widget.DeactivatedViewPager;

import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.SimpleDotsIndicator;

import unnamed.BaseViewPresenter;
import unnamed.DialogItem;
import unnamed.AudioPlayerManager;
import unnamed.DialoguePresenter;
import unnamed.SentenceBase;

public class VocabularyFragment extends BaseMVPFragment implements PlaybackView {

    @BindView(R.id.viewPager)
    DeactivatedViewPager viewPager;

    @BindView(R.id.page_indicator)
    SimpleDotsIndicator indicatorView;

    @BindView(R.id.button_next)
    Button next;

    /**
     * Set through setDirection and may stay null; both places here that use it check for null
     * first.
     */
    VocabularyListener listener;

    /**
     * Mirrors the stored VOCABULARY_FLIP_HINT_SHOWN flag; while it is false, scrolling is off and
     * page selections are ignored.
     */
    private boolean hintShown = false;

    /**
     * The last page selected while unlocked; the card at this index is flipped whenever scrolling
     * settles.
     */
    private int currentPage = 0;

    private VocabularyAdapter adapter;

    String lessonId;

    /**
     * Holds -1 when the intent carries no templateIndex extra.
     */
    int templateIndex;

    @Override
    protected BaseViewPresenter createPresenter() {
        return createDialoguePresenter();
    }

    public VocabularyFragment setDirection(VocabularyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vocabulary;
    }

    @Override
    public void populateContent() {

        int pageMargin = getResources().getDimensionPixelSize(R.dimen.page_space_horizontal);

        List<SentenceBase> sentenceItems = new ArrayList<>();
        // The group count sizes both the item list and the indicator dots, which keeps them in
        // step.
        int count = ((DialoguePresenter) presenter).getGroupCount();
        for (int i = 0; i < count; i++) {
            sentenceItems.add(SentenceBase.from(((DialoguePresenter) presenter).getDialogGroup(i)));
        }

        indicatorView.setAnimated(true).setDotCount(count);
        indicatorView.setCurrentPosition(0);
        adapter = new VocabularyAdapter(getActivity(), sentenceItems, lessonId);
        adapter.setListener(new VocabularyAdapter.Listener() {
            @Override
            public void onFlip() {
                showFlipHint();
            }

            @Override
            public void onError() {
                showToast(getLocalizedString("notice_phrases-source_error"));
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(pageMargin);

        viewPager.setPageTransformer(true, new CustomPagerTransformer(getActivity()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before the hint is shown, selections change nothing, so currentPage, the
                // indicator and the button keep their earlier state.
                if (hintShown) {
                    currentPage = position;
                    adapter.setFocusPosition(currentPage);
                    indicatorView.setCurrentPosition(position);
                    // Example: with 4 cards, only position 3 enables the button at full opacity;
                    // positions 0 to 2 disable it at 0.3 alpha.
                    if (position == adapter.getCount() - 1) {
                        next.setEnabled(true);
                        next.setAlpha(1F);
                    } else {
                        next.setEnabled(false);
                        next.setAlpha(0.3F);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is the idle scroll state
                if (state == 0) {
                    // Runs on every idle transition, including those that end without a page
                    // change.
                    adapter.flipCard(currentPage);
                }
            }
        });

        // Read after the listeners are attached; a stored true unlocks scrolling at once.
        hintShown = getLocalStore().getBoolean("VOCABULARY_FLIP_HINT_SHOWN");
        viewPager.setScrollEnabled(hintShown);
        next.setText(getLocalizedString("action_continue"));
        next.setOnClickListener(VocabularyNextClickListener.create(this));
    }

    void showFlipHint() {
        // After the first flip the flag is set and stored, so later calls do nothing.
        if (hintShown == false) {
            hintShown = true;
            viewPager.setScrollEnabled(hintShown);
            getLocalStore().putBoolean("VOCABULARY_FLIP_HINT_SHOWN", true);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // Assumes the host activity is a BaseActivity; any other type throws ClassCastException.
        Intent in = ((BaseActivity) getActivity()).getIntent();
        lessonId = in.getStringExtra("lesson");
        templateIndex = in.getIntExtra("templateIndex", -1);
        ((DialoguePresenter) presenter).loadTemplate(lessonId, templateIndex);

        // The title is read right after loading; with no listener set, it is not reported.
        if (listener != null) {
            listener.onTitleLoaded(((DialoguePresenter) presenter).getLocaleTitle());
        }
    }

    protected DialoguePresenter createDialoguePresenter() {
        return new DialoguePresenter(getActivity(), this);
    }

    @Override
    public void onPause() {
        // Releases the shared audio player each time the fragment pauses.
        AudioPlayerManager.getInstance().release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // adapter is still null if populateContent never ran.
            adapter.cancelPendingLoad();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {

    }

    @Override
    public void showLessons(List<DialogItem> siteLesson) {

    }

    @Override
    public void showLesson(DialogItem item) {

    }

    @Override
    public void seekTo(int progress) {

    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void setDirection(final Direction direction) {

    }

    @Override
    public void setPlaying(boolean isPlaying) {

    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showPlayback(DialogItem item, int duration, int progress, float speed) {

    }

    /**
     * Host callbacks: the title once the template loads, and the chosen lesson and template when
     * continue is tapped.
     */
    public interface VocabularyListener {
        void onTitleLoaded(String title);

        void onTemplateSelected(String lessonId, int templateIndex);
    }
}
