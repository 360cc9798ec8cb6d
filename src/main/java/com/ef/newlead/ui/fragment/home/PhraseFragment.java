/*
 * Phrase list screen grouped by lesson, with a header showing the phrase count, an empty message
 * and a spinner. Each resume shows the spinner if no rows exist and calls installEmptyProxy on the
 * PhrasePresenter. showPhrases then builds the list, and taps on it reach loadPhrase through
 * PhraseItemClickListener. loadPhrase either plays the audio at once or marks the row loading for
 * showPhraseDetail to play; selectedPosition and selectedFlags carry the tapped row between these
 * calls.
 */
package com.ef.newlead.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.LessonWithPhrase;
import com.ef.newlead.data.model.databean.PhraseBean;
import com.ef.newlead.data.model.databean.Phrasebook;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.adapter.PhrasebookAdapter;
import com.ef.newlead.ui.fragment.BaseMVPFragment;
import com.ef.newlead.ui.view.LessonPhraseView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.AudioPlayerManager;
import unnamed.BaseViewPresenter;
import unnamed.PhrasePresenter;

public class PhraseFragment extends BaseMVPFragment implements LessonPhraseView {

    @BindView(R.id.phrase_book_empty_text)
    TextView emptyText;
    @BindView(R.id.phrase_book_empty_wrapper)
    LinearLayout emptyWrapper;
    @BindView(R.id.phrase_book_phrase_list)
    RecyclerView phraseList;
    @BindView(R.id.phrase_book_header_text)
    TextView headerText;
    @BindView(R.id.phrase_book_header_sub_text)
    TextView headerSubText;
    @BindView(R.id.phrase_book_phrase_list_wrapper)
    LinearLayout phraseListWrapper;
    @BindView(R.id.phrase_book_header)
    LinearLayout header;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Last tapped phrase row. It is NO_POSITION, which is -1, until loadPhrase runs.
     */
    int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * One flag per row, flipped after each play and passed to playAudio, so taps on the same row
     * pass false, true, false in turn. setupList rebuilds the array with every flag false.
     */
    private boolean[] selectedFlags;

    PhrasebookAdapter adapter;


    public static PhraseFragment newInstance() {
        return new PhraseFragment();
    }

    /**
     * Returns a PhrasePresenter bound to this view, which is why the rest of the class casts
     * presenter to that type.
     */
    protected BaseViewPresenter newPresenter() {
        return createPresenter();
    }

    protected PhrasePresenter createPresenter() {
        return new PhrasePresenter(getContext(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_phrase;
    }

    @Override
    public void initViews() {
        super.initViews();

        contentReadyEnabled = false;
    }

    @Override
    public void populateContent() {
        headerSubText.setText(getLocalizedString("phrasebook_reminder"));
        emptyText.setText(getLocalizedString("phrasebook_no_phrases_yet"));
        progressBar.getIndeterminateDrawable().setColorFilter(0xff000000, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner appears only when no rows exist, so returning to a filled list keeps it
        // hidden while the presenter runs.
        hidePhrases();
        ((PhrasePresenter) presenter).installEmptyProxy();
    }

    /**
     * Replaces the layout manager, adapter and flag array for the new lessons, so earlier flags
     * are lost. Example: lessons with 3 and 2 phrases give 4 + 3 = 7 rows and seven flags.
     */
    private void setupList(List<LessonWithPhrase> lessons) {
        phraseList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PhrasebookAdapter(getContext(), lessons);

        adapter.setOnItemClickListener(PhraseItemClickListener.create(this));

        phraseList.setAdapter(adapter);

        int total = 0;
        for (LessonWithPhrase lesson : lessons) {
            total += lesson.getPhrases().size() + 1; // plus one row per lesson
        }

        selectedFlags = new boolean[total];
    }

    /*package*/ void loadPhrase(int position, Phrasebook book) {
        // Reached from PhraseItemClickListener and from the listener set in showLoadingPhrases. An
        // entry that the adapter cannot match to a lesson is ignored.
        LessonItemInfo info = adapter.findLessonOf(book);

        if (info == null) {
            return;
        }

        final String lessonId = info.getId();
        final PhraseBean phrase = book.getPhrase();
        final String phraseId = phrase.getId();
        final String source = phrase.getSource();

        // Set first so that showPhraseDetail and the playback view act on this row. The position
        // must index selectedFlags, or the array access throws.
        selectedPosition = position;

        final File file = ((PhrasePresenter) presenter).getAudioFile(lessonId, phraseId, source);

        // When the presenter's check is true, the file plays now and the row shows as playing.
        // Otherwise the row is only marked loading, and showPhraseDetail does the play and the
        // flip.
        if (((PhrasePresenter) presenter).findViewInterface()) {
            playAudio(file, selectedFlags[selectedPosition]);
            selectedFlags[selectedPosition] = !selectedFlags[selectedPosition];
            adapter.setPlayingItem(phraseId, position);
        } else {
            adapter.setLoadingItem(phraseId, position);
        }

        // A new listener is registered on every call; it clears the playing mark of the row in
        // selectedPosition.
        AudioPlayerManager.getInstance()
                .setPlaybackView(PhraseUriListener.create(this));
    }

    @OnClick(R.id.phrase_book_header_close)
    public void onClick() {
        hideHeader();
    }

    @Override
    public void showPhrases(List<LessonWithPhrase> lessons) {
        progressBar.setVisibility(View.GONE);

        // A null or empty list shows only the empty message; the header and list keep their
        // previous state.
        if (lessons == null || lessons.size() < 1) {
            emptyWrapper.setVisibility(View.VISIBLE);
            return;
        }

        emptyWrapper.setVisibility(View.GONE);

        final int count = ((PhrasePresenter) presenter).countPhrases(lessons);

        headerText.setText(String.format(getLocalizedString("phrasebook_X_count"), count));

        setupList(lessons);
        phraseListWrapper.setVisibility(View.VISIBLE);
        if (header.getVisibility() != View.VISIBLE) {
            showHeader();
        }
    }

    @Override
    public void showPhraseDetail(String lesson, String phrase, String source) {
        // Relies on loadPhrase having set selectedPosition and on the adapter having been built.
        // The file comes from the AppFileUtils cache for the lesson and source, not from
        // getAudioFile.
        adapter.clearLoadingItem(selectedPosition);

        File file = AppFileUtils.getCachedFile(getContext(), lesson, source);
        playAudio(file, selectedFlags[selectedPosition]);
        selectedFlags[selectedPosition] = !selectedFlags[selectedPosition];
        adapter.setPlayingItem(phrase, selectedPosition);
    }

    /**
     * Hands the file and flag to the base class's uploadRecording; getUploadTag returns phrasebook
     * for this screen.
     */
    protected void playAudio(File file, Boolean selected) {
        uploadRecording(file, selected);
    }

    @Override
    protected String getUploadTag() {
        return "phrasebook";
    }

    @Override
    public void showLoadingPhrases() {
        // Needs an adapter. It marks selectedPosition active, toasts the source error, then makes
        // each later phrasebook tap mark its row loading before loadPhrase runs.
        adapter.setActivePosition(selectedPosition);

        showToast(getLocalizedString("notice_phrases-source_error"));

        adapter.setOnPhrasebookClickListener(new PhrasebookAdapter.OnPhrasebookClickListener() {
            @Override
            public void onPhrasebookClick(Phrasebook book, int position) {
                adapter.setLoadingPosition(position);
                loadPhrase(position, book);
            }
        });
    }

    @Override
    public void hidePhrases() {
        if (adapter == null || adapter.getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideHeader() {
        // Both views slide up by the header's height. The header goes invisible only after its
        // slide ends, and the list is stretched to the wrapper's height as its slide starts so no
        // gap shows.
        final int height = header.getHeight();
        header.animate()
                .translationY(-height)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        header.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
        phraseList.animate()
                .translationY(-height)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) phraseList.getLayoutParams();
                        layoutParams.height = phraseListWrapper.getHeight();
                        phraseList.setLayoutParams(layoutParams);
                    }
                })
                .start();
    }

    private void showHeader() {
        // Reverse of hideHeader: the header becomes visible as its slide starts. Once the list is
        // back in place, its height becomes the wrapper height minus the header height, e.g. 1000
        // - 120 = 880 pixels.
        final int height = header.getHeight();
        header.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        header.setVisibility(View.VISIBLE);
                    }
                })
                .start();
        phraseList.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) phraseList.getLayoutParams();
                        layoutParams.height = phraseListWrapper.getHeight() - height;
                        phraseList.setLayoutParams(layoutParams);
                    }
                })
                .start();
    }

    @Override
    public void onPause() {
        AudioPlayerManager.getInstance().release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears only for a position above zero, so NO_POSITION skips this step. An adapter exists
        // in that case because loadPhrase used it.
        if (selectedPosition > 0) {
            adapter.clearPlayingItem(selectedPosition);
        }
    }

    @Override
    public void onContentReady() {
        HashMap<String, Object> optArgs = new HashMap<>();
        String sectionKey = NewLeadApplication.getInstance().getString(R.string.key_site_section);
        String location = "Phrasebook";
        optArgs.put(sectionKey, location);
        DroidTracker.getInstance().trackState(location, optArgs);
    }
}
