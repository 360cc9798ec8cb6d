/*
 * Shows a lesson's dialogue lines in a list with a favorite toggle and a continue button, and
 * hands a tapped line's audio file to handleFile. The presenter supplies the dialogues and
 * speakers and resolves each line's audio file. A found file goes straight to updateItemState;
 * otherwise the row is marked playing and the activity waits for a StatusEvent from the download.
 * The resumed flag is set in onResume and cleared in onPause and goToNextTemplate, and it gates
 * playback so late events are ignored. playingPosition, audioFile and itemStates are shared by the
 * click handler, the audio listener and the event handler.
 */
package com.ef.newlead.ui.activity.lesson;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.PhraseBean;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.ui.adapter.DialogueAdapter;
import com.ef.newlead.ui.view.ImageUriView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppFileUtils;
import unnamed.AudioPlayerManager;
import unnamed.BaseViewPresenter;
import unnamed.DialoguePresenter;
import unnamed.FileUriEvent;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.StatusEvent;
import unnamed.UiUtils;

/**
 * 阅读列表页（带底部按钮）
 */
public class DialogueListActivity extends BaseLessonActivity {

    @BindView(R.id.dialogue_list)
    RecyclerView list;
    @BindView(R.id.dialogue_favorite)
    ImageView favorite;
    @BindView(R.id.dialogue_bottom_bar)
    ViewGroup bottomBar;
    @BindView(R.id.dialogue_continue)
    Button next;

    DialogueAdapter adapter;
    File audioFile;
    /**
     * Adapter position of the line whose audio was last requested; it stays -1 until a line with a
     * non-empty phrase source is tapped.
     */
    int playingPosition = -1;
    private boolean favoriteChecked = false;
    /**
     * Holds one flag per dialogue and is flipped on each playback request, so repeated taps on one
     * row give handleFile false, then true, then false.
     */
    private boolean[] itemStates;
    private boolean resumed;
    /**
     * Registered with the audio player in onResume; on completion it clears audioFile and marks
     * the current row done.
     */
    private ImageUriView audioListener;

    @Override
    protected BaseViewPresenter createPresenter() {
        // The casts of presenter to DialoguePresenter throughout this class rely on this returning
        // one.
        return resetCountryLock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.ic_close_black);
    }

    protected DialoguePresenter resetCountryLock() {
        return new DialoguePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_dialogue_list;
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        // Elevation is only applied on API 21 and above, and only when the layout's bottom bar is
        // a CardView; 5 dp is converted to pixels for the screen density.
        @SuppressWarnings("deprecation")
        boolean isLollipopPlus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (isLollipopPlus && bottomBar instanceof CardView) {
            ((CardView) bottomBar).setCardElevation(UiUtils.dpToPixels(this, 5));
        }

        next.setBackgroundResource(R.drawable.bg_rounded_corners_blue_radius_large);
        next.setText(getLocalizedString("action_continue"));
        // The list is built after the toolbar setup because the layout listener below needs a
        // measured toolbar height.
        createStatusBarSpacer();
    }

    private void createStatusBarSpacer() {
        list.setLayoutManager(new LinearLayoutManager(this));
        // This local list shadows the RecyclerView field, so the view is reached through this.list
        // below.
        List<DialogBean> list = ((DialoguePresenter) presenter).getAllDialogs();
        adapter = new DialogueAdapter(this, list, ((DialoguePresenter) presenter).getUsers2(), this.lesson.getId());
        // The adapter's own continue action takes the same path as the bottom button.
        adapter.setContinueListener(() -> goToNextTemplate());
        adapter.setItemClickListener((view, position) -> {
            PhraseBean phrase = ((DialogBean) adapter.getItem(position)).getPhrase();
            // Lines with no phrase or an empty source do nothing when tapped.
            if (phrase != null && !TextUtils.isEmpty(phrase.getSource())) {
                String source = phrase.getSource();
                playingPosition = position;
                audioFile = ((DialoguePresenter) presenter).getAudioFile(lesson.getId(), source);
                // isAudioFound is read right after getAudioFile for this source. When the file is
                // missing, the row shows as playing until onAudioDownloadEvent receives the
                // download result.
                if (((DialoguePresenter) presenter).isAudioFound()) {
                    updateItemState(audioFile, playingPosition);
                } else {
                    adapter.markPlaying(position);
                    Logger.verbose("should download audio file", ">>>>>>");
                }
            }
        });
        // On playback completion the file is forgotten, so later pauses and transitions post no
        // FileUriEvent for it.
        audioListener = uri -> {
            audioFile = null;
            adapter.markDone(playingPosition);
        };
        this.list.setAdapter(adapter);

        // when all items fit, drop the last item and clear the bottom bar's behavior
        this.list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView recyclerView = DialogueListActivity.this.list;
                int listHeight = recyclerView.getHeight();
                // A pass before the list or toolbar has a size, or before any row is attached,
                // returns without removing the listener, so the check repeats on the next layout
                // pass.
                if (listHeight <= 0 || recyclerView.getChildCount() <= 0 ||
                        toolbar == null || toolbar.getHeight() <= 0) {
                    return;
                }

                int length = recyclerView.getChildCount();
                int sum = 0;

                // calculate all children height in the RecyclerView
                for (int index = 0; index < length; index++) {
                    View child = recyclerView.getChildAt(index);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int now = child.getHeight() + params.topMargin + params.bottomMargin;
                    Logger.debug(">>> item height: %d", now);
                    sum += now;
                }

                // just for estimation
                int count = adapter.getItemCount();
                // Only attached children are measured, so the total is extrapolated. For example,
                // 4 children summing 800 px with 10 items gives 800 / 4 * 10 = 2000 px.
                if (length < count) {
                    sum = (int) (1.0f * sum / length * count);
                }
                // ok is true only when the estimate fits the list height; 2000 px of content in a
                // 1600 px list gives false.
                boolean ok = sum <= listHeight;
                Logger.debug(">>> list fully filled up ? %b, now content: %d, list height: %d, child size: %d, item count: %d",
                        !ok, sum, listHeight, length, count);

                if (ok) {
                    adapter.removeItem(adapter.getItemCount() - 1);
                    ((CoordinatorLayout.LayoutParams) bottomBar.getLayoutParams()).setBehavior(null);
                }
                // The listener is removed after the first measured pass, so at most one item is
                // ever dropped.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Sized from the presenter's dialogue count before any item is dropped, so there is one
        // slot per original line.
        itemStates = new boolean[list.size()];
    }

    @Override
    protected String getTitleText() {
        return LocaleManager.getInstance().isNotSimplifiedChinese(this) ?
                lesson.getTitle() : lesson.getTitleCN();
    }

    @Override
    protected String getTrackingTag() {
        return "dialogOverview";
    }

    /**
     * Does nothing while paused. Otherwise it passes the file and the row's current flag to
     * handleFile, flips that flag and highlights the row.
     */
    void updateItemState(File file, int position) {
        if (resumed) {
            handleFile(file, itemStates[position]);
            itemStates[position] = !itemStates[position];
            adapter.markActive(position);
        }
    }

    /**
     * 继续按钮
     */
    @OnClick({R.id.dialogue_favorite, R.id.dialogue_continue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogue_continue:
                goToNextTemplate();
                break;
            case R.id.dialogue_favorite:
                // Only the icon and the local flag change; this class does not store the favorite
                // state anywhere else.
                if (favoriteChecked) {
                    favorite.setImageResource(R.drawable.ic_favorite_empty);
                } else {
                    favorite.setImageResource(R.drawable.ic_favorite_fill);
                }
                favoriteChecked = !favoriteChecked;
                break;
        }
    }

    @Override
    protected boolean goToNextTemplate() {
        // Cleared first so that download events arriving during the transition are ignored.
        this.resumed = false;

        applyTransitions();
        ((DialoguePresenter) presenter).cancelRequests();
        // A file that is still set has not reported completion through the audio listener, so its
        // path is posted before leaving.
        if (audioFile != null) {
            getEventBus().post(new FileUriEvent(audioFile.getAbsolutePath()));
        }
        return super.goToNextTemplate();
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioDownloadEvent(StatusEvent event) {
        // The current row's look is reset even while paused. On success, the cached file is
        // rebuilt from the event's message and detail and applied to playingPosition.
        applyTransitions();
        if (resumed) {
            if (event.isSuccess()) {
                updateItemState(AppFileUtils.getCachedFile(this, event.getMessage(), event.getDetail()), playingPosition);
            } else {
                showToast(getLocalizedString("notice_phrases-source_error"));
            }
        }
    }

    protected void applyTransitions() {
        // The adapter is null until toolbar setup builds the list, so an early pause skips this.
        if (adapter != null) {
            adapter.markInactive(playingPosition);
        }
    }

    @Override
    protected void onResume() {
        // The playback listener is registered again on every resume because onPause releases the
        // player.
        this.resumed = true;
        AudioPlayerManager.getInstance().setPlaybackView(audioListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Runs the same teardown as goToNextTemplate, then releases the shared player.
        this.resumed = false;
        applyTransitions();
        ((DialoguePresenter) presenter).cancelRequests();

        if (audioFile != null) {
            getEventBus().post(new FileUriEvent(audioFile.getAbsolutePath()));
        }
        AudioPlayerManager.getInstance().release();
        super.onPause();
    }
}
