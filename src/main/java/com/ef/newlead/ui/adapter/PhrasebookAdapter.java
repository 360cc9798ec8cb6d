/*
 * Shows phrasebook lessons as one flat list of lesson rows (type 1) and phrase rows (type 2),
 * starting with lesson rows only. togglePhrasebook inserts a lesson's phrases just after its row
 * or removes them, and records which lessons are expanded in expandedItems; that list also picks
 * each lesson's arrow icon. For phrase rows, playingId and playingIndex mark the row whose player
 * animates, while loadingPosition and activePosition mark the row that shows the loading bar and
 * whether the bar spins. The set and clear methods change these fields and refresh the affected
 * rows, and bindItem reads them. A tap on a loading bar reaches OnPhrasebookClickListener through
 * PhrasebookClickListener.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.LessonWithPhrase;
import com.ef.newlead.data.model.databean.PhraseBean;
import com.ef.newlead.data.model.databean.Phrasebook;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.track.DroidTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.LocaleManager;
import unnamed.MultiTypeAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.UiUtils;

public class PhrasebookAdapter extends MultiTypeAdapter<Phrasebook> {

    static final Interpolator linearInterpolator = new LinearInterpolator();
    OnPhrasebookClickListener listener;
    private List<LessonWithPhrase> lessons;
    /**
     * An empty playingId means no phrase is playing, and -1 in the position fields means no row.
     */
    private String playingId = "";
    private int playingIndex = -1;
    private int loadingPosition = -1;
    private int activePosition = -1;
    private List<Phrasebook> expandedItems;
    /**
     * Lesson rows are built once from lessons; an item's index in this list is used as its index
     * into lessons.
     */
    private final List<Phrasebook> lessonItems;

    private Context context2;

    public PhrasebookAdapter(Context context, List<LessonWithPhrase> lessons) {
        // No items are passed to the base class here; populateItems sets them once the lesson rows
        // exist.
        super(context, null);

        this.lessons = lessons;
        this.expandedItems = new ArrayList<>();
        this.lessonItems = Phrasebook.getLessonItems(lessons);
        populateItems();

        this.context2 = context;
    }

    @Override
    public int getLayoutForType(int type) {
        switch (type) {
            case 1: {
                return R.layout.item_phrasebook_lesson;
            }

            case 2: {
                return R.layout.item_phrasebook_phrase;
            }

            default: {
                return 0;
            }
        }
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, final Phrasebook item) {
        switch (item.getType()) {
            case 1: {
                // Uses the regular title and category fields unless the locale is simplified
                // Chinese, in which case the CN fields are shown.
                if (LocaleManager.getInstance().isNotSimplifiedChinese(context2)) {
                    holder.setText(R.id.phrase_book_lesson_title, item.getLesson().getTitle());
                    holder.setText(R.id.phrase_book_lesson_category, item.getLesson().getCategory());
                } else {
                    holder.setText(R.id.phrase_book_lesson_title, item.getLesson().getTitleCN());
                    holder.setText(R.id.phrase_book_lesson_category, item.getLesson().getCategoryCN());
                }
                // The image URL is the stored baseCDNURL preference, then the lesson id, a file
                // separator and the small image name; a base of "B/", id "7" and image "s.png"
                // give "B/7/s.png". With no base stored, the URL starts with the lesson id.
                holder.loadImage(R.id.phrase_book_lesson_img,
                        R.drawable.phrase_placeholder,
                        NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "") + item.getLesson().getId() +
                                File.separator + item.getLesson().getImageSmall());
                if (expandedItems.contains(item)) {
                    holder.setImageResource(R.id.phrase_book_lesson_arrow, R.drawable.ic_arrow_up);
                } else {
                    holder.setImageResource(R.id.phrase_book_lesson_arrow, R.drawable.ic_arrow_down);
                }

                break;
            }

            case 2: {
                AudioSrcPlayer audioPlayer = (AudioSrcPlayer) holder.itemView.findViewById(R.id.audio_player);
                ProgressBar loadingBar = (ProgressBar) holder.itemView.findViewById(R.id.loading_bar);
                int fillColor = UiUtils.withAlpha(0.5f, Color.BLACK);
                loadingBar.getIndeterminateDrawable().setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
                audioPlayer.setPlayText(LocaleManager.getInstance().translate(context, "activity_asr_action_listen"));
                // The loading row shows the bar in place of the player. The bar spins only when
                // activePosition is some other row, so a row set through setActivePosition shows a
                // still bar.
                if (loadingPosition == position) {
                    loadingBar.setVisibility(View.VISIBLE);
                    audioPlayer.setVisibility(View.INVISIBLE);
                    if (activePosition != position) {
                        // One RotateAnimation is created on first use and shared by all rows: two
                        // full turns every 1200 ms, restarting without end.
                        if (rotateAnimation == null) {
                            rotateAnimation = new RotateAnimation(0f, 720f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setFillAfter(true);
                            rotateAnimation.setInterpolator(linearInterpolator);
                            rotateAnimation.setDuration(1200);
                            rotateAnimation.setRepeatCount(Animation.INFINITE);
                            rotateAnimation.setRepeatMode(Animation.RESTART);
                        }
                        loadingBar.startAnimation(rotateAnimation);
                    }
                } else {
                    // Other rows drop any spin or rotation left over from a recycled view and show
                    // the player again.
                    loadingBar.clearAnimation();
                    loadingBar.setRotation(0f);
                    loadingBar.setVisibility(View.GONE);
                    audioPlayer.setVisibility(View.VISIBLE);
                }
                // The click reads the row's current position when tapped, so inserted or removed
                // rows do not make it stale.
                final RecyclerViewHolder boundHolder = holder;
                loadingBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentPosition = boundHolder.getAdapterPosition();
                        if (currentPosition >= 0) {
                            PhrasebookClickListener.create(PhrasebookAdapter.this, item, currentPosition).onClick(v);
                        }
                    }
                });
                audioPlayer.setLoading(false);
                // Only the row at playingIndex whose phrase id equals playingId animates, and only
                // while it is not the loading row.
                if (loadingPosition != position && item.getPhrase().getId().equals(playingId) && playingIndex == position) {
                    audioPlayer.setAnimating(true);
                } else {
                    holder.setTextColor(R.id.phrase_book_phrase_text, Color.BLACK);
                    audioPlayer.setAnimating(false);
                }

                if (LocaleManager.getInstance().isEnglish(context2)) {
                    holder.setVisibility(R.id.phrase_book_phrase_translation, View.GONE);
                }
                holder.setText(R.id.phrase_book_phrase_text, item.getPhrase().getText())
                        .setText(R.id.phrase_book_phrase_translation, item.getPhrase().getLocalTranslation());
                break;
            }

            default:

                break;
        }
    }

    /**
     * Does nothing if the index is unchanged. Otherwise it clears the previous playing row and any
     * loading row, stores the new id and index, and refreshes the new row unless the id is empty.
     * An empty id with a new index therefore just stops the current playback.
     */
    public void setPlayingItem(String playingItem, int playingIndex) {
        if (this.playingIndex != playingIndex) {
            if (!TextUtils.isEmpty(this.playingId)) {
                clearPlayingItem(this.playingIndex);
            }
            if (loadingPosition != -1) {
                clearLoadingItem(loadingPosition);
            }
            this.playingId = playingItem;
            this.playingIndex = playingIndex;
            if (!TextUtils.isEmpty(this.playingId)) {
                notifyItemChanged(playingIndex);
            }
        }
    }

    /**
     * Clearing the playing row sets playingIndex to -1, so afterwards only the loading row is
     * marked. Example: playing at row 4, then setLoadingItem(id, 6) refreshes row 4 as idle and
     * row 6 with the loading bar.
     */
    public void setLoadingItem(String playingItem, int playingIndex) {
        if (this.loadingPosition != playingIndex) {
            if (this.playingIndex != -1) {
                clearPlayingItem(this.playingIndex);
            }
            if (this.loadingPosition != -1) {
                clearLoadingItem(this.loadingPosition);
            }
            this.playingId = playingItem;
            this.loadingPosition = playingIndex;
            if (!TextUtils.isEmpty(this.playingId)) {
                notifyItemChanged(playingIndex);
            }
        }
    }

    public void setOnPhrasebookClickListener(OnPhrasebookClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both clear methods reset playingId, so clearing either one forgets the current phrase id.
     */
    public void clearPlayingItem(int position) {
        playingId = "";
        playingIndex = -1;
        notifyItemChanged(position);
    }

    public void clearLoadingItem(int position) {
        playingId = "";
        loadingPosition = -1;
        notifyItemChanged(position);
    }

    private void populateItems() {
        setItems(new ArrayList(lessonItems));
    }

    private Animation rotateAnimation;

    /**
     * expandedItems is updated before the lesson row is refreshed, so its arrow flips on that
     * refresh. position must be the lesson row's current position, and tracking happens only on
     * expand.
     */
    public void togglePhrasebook(Phrasebook item, int position) {
        if (expandedItems.contains(item)) {
            expandedItems.remove(item);

            collapseLesson(item, position);
        } else {
            expandedItems.add(item);

            expandLesson(item, position);
            trackPhrasebook(item.getLesson().getId());
        }
        notifyItemChanged(position);
    }

    /**
     * Reports a state named "Phrasebook:" followed by the lesson id, with the site-section
     * property set to "Phrasebook".
     */
    private void trackPhrasebook(String lessonId) {
        HashMap<String, Object> pBooksProps = new HashMap<>();
        pBooksProps.put(context2.getString(R.string.key_site_section), "Phrasebook");
        DroidTracker.getInstance().trackState(String.format("Phrasebook:%s", lessonId), pBooksProps);
    }

    // Inserts the lesson's phrases into the displayed list right below the lesson row.
    private void expandLesson(Phrasebook item, int position) {
        // This relies on the item's index in lessonItems matching the same lesson in lessons.
        int index = lessonItems.indexOf(item);
        LessonWithPhrase lesson = lessons.get(index);
        List<Phrasebook> phrases = Phrasebook.getPhraseItems(lesson);
        getItems().addAll(position + 1, phrases);

        notifyItemRangeInserted(position + 1, phrases.size());
    }

    // Removes the lesson's phrases that follow the lesson row from the displayed list.
    private void collapseLesson(Phrasebook item, int position) {
        int index = lessonItems.indexOf(item);
        int phraseCount = lessons.get(index).getPhrases().size();
        // Each removal at position + 1 shifts the next phrase up into that slot; a lesson at row 3
        // with 4 phrases loses rows 4 to 7. The lesson has to be expanded, so that those rows are
        // its phrases.
        for (int i = 0; i < phraseCount; i++) {
            getItems().remove(position + 1);
        }

        notifyItemRangeRemoved(position + 1, phraseCount);
    }

    /**
     * Scans the lessons in order and returns the first one that contains a phrase with the item's
     * phrase id, or null if none does; the item must carry a phrase.
     */
    public LessonItemInfo findLessonOf(Phrasebook phrasebookItem) {
        for (LessonWithPhrase lesson : lessons) {
            Iterator phraseIterator = lesson.getPhrases().iterator();

            while (phraseIterator.hasNext()) {
                PhraseBean phrase = (PhraseBean) phraseIterator.next();
                if (phrasebookItem.getPhrase().getId().equals(phrase.getId())) {
                    return lesson.getLesson();
                }
            }
        }

        return null;
    }

    /**
     * Marks the position as both active and loading, so it shows a still loading bar, and
     * refreshes the previous loading row back to its player. Nothing happens if the position is
     * already active.
     */
    public void setActivePosition(int position) {
        if (activePosition != position) {
            int previousLoading = loadingPosition;
            activePosition = position;
            loadingPosition = position;
            if (previousLoading != -1 && previousLoading != position) {
                notifyItemChanged(previousLoading);
            }
            notifyItemChanged(position);
        }
    }

    /**
     * Clears the active position so the bar at this position spins, and refreshes this row even if
     * it was already loading.
     */
    public void setLoadingPosition(int position) {
        int previousLoading = loadingPosition;
        activePosition = -1;
        loadingPosition = position;
        if (previousLoading != -1 && previousLoading != position) {
            notifyItemChanged(previousLoading);
        }
        notifyItemChanged(position);
    }

    public interface OnPhrasebookClickListener {
        void onPhrasebookClick(Phrasebook item, int position);
    }
}
