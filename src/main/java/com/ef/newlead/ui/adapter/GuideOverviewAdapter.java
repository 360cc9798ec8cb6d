// App class absent from the first commit: the audio guide overview list on the score screen.
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.widget.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DialogLine;
import unnamed.AppUtils;
import unnamed.LocaleManager;
import unnamed.TemplateGroup;
import unnamed.TypedItem;

/**
 * The audio guide overview on the score screen: the guide heading at position 0, then one card per
 * guide section with its dialogue lines. Tapping a line's player reports the line's source, its
 * row (adapter position) and column (index in the section) and its id; the screen then reports
 * back loading, playing and finished states for that row and column.
 */
public class GuideOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only state the adapter tests itself: bindLine animates a line's player only when its
     * stored state equals this value, so any other state passed to updateItemState is kept but
     * shows as not playing.
     */
    public static final int STATE_PLAYING = 243;

    private final Context context;
    private final LayoutInflater inflater;
    private final List<TypedItem> items;
    /**
     * May be null; the player's tap handler checks it before reporting.
     */
    private final OnOverviewActionListener listener;
    /**
     * Item states keyed by row and column; an item without an entry is idle.
     */
    private final Map<Integer, Integer> itemStates = new HashMap<>();
    /**
     * Keys of lines waiting for their audio. showItemLoading adds them; updateItemState,
     * finishItemPlayback and clearLoadingStates remove them.
     */
    private final Set<Integer> loadingItems = new HashSet<>();
    /**
     * Rows whose translations are shown.
     */
    private final Set<Integer> translatedRows = new HashSet<>();

    /**
     * The list is held by reference, so a caller that changes it must notify the adapter itself.
     */
    public GuideOverviewAdapter(Context context, List<TypedItem> items, OnOverviewActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    private static final int TYPE_HEADING = 0;
    private static final int TYPE_SECTION = 1;

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a Heading is taken as a section and later cast to
        // TemplateGroup.Section, so the list may hold only these two kinds.
        return items.get(position) instanceof TemplateGroup.Heading ? TYPE_HEADING : TYPE_SECTION;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADING) {
            return new HeadingVH(inflater.inflate(R.layout.item_guide_overview_heading, parent, false));
        }
        return new GuideUnitVH(inflater.inflate(R.layout.item_guide_overview_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypedItem item = items.get(position);
        // The holder class follows the view type chosen in onCreateViewHolder, so the casts below
        // match the item at this position.
        if (holder instanceof HeadingVH) {
            bindHeading((HeadingVH) holder, (TemplateGroup.Heading) item);
        } else {
            bindSection((GuideUnitVH) holder, position, (TemplateGroup.Section) item);
        }
    }

    private void bindHeading(HeadingVH holder, TemplateGroup.Heading heading) {
        holder.text.setText(heading.getText());
        holder.translation.setText(heading.getTranslation());
        // The translation is hidden when it only repeats the heading.
        holder.translation.setVisibility(heading.isTranslationSame() ? View.GONE : View.VISIBLE);
    }

    private void bindSection(GuideUnitVH holder, int row, TemplateGroup.Section section) {
        // Translation state is kept per adapter position, not per item, so it stays with the
        // position if the list changes.
        boolean translated = translatedRows.contains(row);
        holder.tipOrder.setText(section.getTitle());
        holder.sentence.setText(section.getDescription());
        holder.sentenceTranslation.setText(section.getLocaleDescription());
        // The description's translation shows only when the row is toggled on and it differs from
        // the description.
        holder.sentenceTranslation.setVisibility(translated && !section.hasSameDescription() ? View.VISIBLE : View.GONE);
        holder.tipParent.setVisibility(TextUtils.isEmpty(section.getDescription()) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(section.getThumbnail())) {
            holder.imageParent.setVisibility(View.GONE);
        } else {
            holder.imageParent.setVisibility(View.VISIBLE);
            AppUtils.load(context, holder.tipImageView, section.getThumbnail(), true);
        }

        // The label names what the next tap does: "hide" while translations show.
        holder.toggle.setText(translate(translated ? "video_subtitle_option_hide" : "video_subtitle_option_translation"));
        holder.toggle.setOnClickListener(v -> {
            // remove returns whether the row was present, so one call both tests and clears. Row 3
            // absent: remove gives false and it is added; the next tap removes it.
            if (!translatedRows.remove(row)) {
                translatedRows.add(row);
            }
            // Rebinding the row redraws the label and every line's translation together.
            notifyItemChanged(row);
        });

        // Line views are rebuilt on each bind because a recycled holder may hold another section's
        // lines; without this they would pile up.
        holder.audioItemParent.removeAllViews();
        List<DialogLine> lines = section.getItems();
        // column is the line's index in the section; with row it forms the state key the screen
        // reports back with.
        for (int column = 0; column < lines.size(); column++) {
            View view = inflater.inflate(R.layout.item_guide_overview_dialog, holder.audioItemParent, false);
            bindLine(new DialogItemViewGroup(view), row, column, lines.get(column), translated);
            holder.audioItemParent.addView(view);
        }
    }

    private void bindLine(DialogItemViewGroup group, int row, int column, DialogLine line, boolean translated) {
        group.userName.setText(line.getName());
        group.dialogueSentence.setText(line.getText());
        group.dialogueTranslation.setText(line.getTranslation());
        group.dialogueTranslation.setVisibility(translated && !line.isTranslationSame() ? View.VISIBLE : View.GONE);

        // The speaker's avatar sits on the side the line belongs to.
        CircleImageView avatar = line.isLeft() ? group.dialogueProfileA : group.dialogueProfileB;
        // The unused side is INVISIBLE, not GONE, so it still takes its space and lines on both
        // sides keep the same layout.
        group.dialogueProfileA.setVisibility(line.isLeft() ? View.VISIBLE : View.INVISIBLE);
        group.dialogueProfileB.setVisibility(line.isLeft() ? View.INVISIBLE : View.VISIBLE);
        // Lines without an image path show the default avatar.
        if (TextUtils.isEmpty(line.getImagePath())) {
            avatar.setImageResource(R.drawable.ic_default_avatar);
        } else {
            AppUtils.load(context, avatar, line.getImagePath(), true);
        }

        // A select-fill reply without a blank carries the sentence to fill as a tip.
        if (line.getFillSentence() != null) {
            group.tipParent.setVisibility(View.VISIBLE);
            group.tipIcon.setImageResource(R.drawable.ic_tip_bulb);
            group.tipText.setText(line.getFillSentence());
            group.tipTranslation.setText(line.getFillTranslation());
            // The fill translation shows only when the row is toggled and the fill is not
            // complete.
            group.tipTranslation.setVisibility(translated && !line.isFillComplete() ? View.VISIBLE : View.GONE);
        } else {
            group.tipParent.setVisibility(View.GONE);
        }

        int key = keyOf(row, column);
        boolean loading = loadingItems.contains(key);
        group.loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Loading and playing are read from the maps at bind time, so each change to them goes
        // through a notifyItemChanged to reach the screen.
        group.audioSrcPlayer.setLoading(loading);
        Integer state = itemStates.get(key);
        group.audioSrcPlayer.setAnimating(state != null && state == STATE_PLAYING);
        // The tap changes no state here; the screen must call showItemLoading, updateItemState or
        // finishItemPlayback with the same row and column.
        group.audioSrcPlayer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOverviewAction(line.getSource2(), row, column, line.getId2());
            }
        });
    }

    /**
     * Sets the state of one line, e.g. STATE_PLAYING, and ends its loading.
     */
    public void updateItemState(int row, int column, int state) {
        // The state replaces any earlier one for the line, and the loading flag is dropped so the
        // spinner hides.
        int key = keyOf(row, column);
        loadingItems.remove(key);
        itemStates.put(key, state);
        notifyItemChanged(row);
    }

    /**
     * The line's audio ended: it goes back to idle.
     */
    public void finishItemPlayback(int row, int column) {
        // Both entries go, so the line binds as idle: not loading, not animating.
        int key = keyOf(row, column);
        itemStates.remove(key);
        loadingItems.remove(key);
        notifyItemChanged(row);
    }

    /**
     * Only the loading set changes; an earlier state for the line stays until updated or finished.
     */
    public void showItemLoading(int row, int column) {
        loadingItems.add(keyOf(row, column));
        notifyItemChanged(row);
    }

    /**
     * Every loading flag is cleared but playing states stay; the whole list is rebound because
     * loading lines may sit in any row.
     */
    public void clearLoadingStates() {
        loadingItems.clear();
        notifyDataSetChanged();
    }

    private static int keyOf(int row, int column) {
        // Row 2, column 5 gives 2005; keys stay distinct for columns 0 to 999.
        return row * 1000 + column;
    }

    private String translate(String key) {
        return LocaleManager.getInstance().translate(context, key);
    }

    public interface OnOverviewActionListener {
        /**
         * As called from bindLine: text gets the line's source, start the row, end the column,
         * extra the line id.
         */
        void onOverviewAction(String text, int start, int end, String extra);
    }

    static class HeadingVH extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView translation;

        HeadingVH(View itemView) {
            super(itemView);
            // The heading holder finds its views directly, without ButterKnife.
            text = (TextView) itemView.findViewById(R.id.sentence);
            translation = (TextView) itemView.findViewById(R.id.sentence_translation);
        }
    }

    /**
     * One guide section; its lines are added to audioItemParent.
     */
    static class GuideUnitVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tip_image_view)
        ImageView tipImageView;
        @BindView(R.id.image_parent)
        PercentFrameLayout imageParent;
        @BindView(R.id.tip_order)
        TextView tipOrder;
        @BindView(R.id.sentence)
        FontTextView sentence;
        @BindView(R.id.sentence_translation)
        TextView sentenceTranslation;
        @BindView(R.id.toggle)
        Button toggle;
        @BindView(R.id.audio_item_parent)
        LinearLayout audioItemParent;
        @BindView(R.id.tip_parent)
        ViewGroup tipParent;

        GuideUnitVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields above; until this runs they are null.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One dialogue line of a section, with its player.
     */
    static class DialogItemViewGroup {
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.dialogue_profileA)
        CircleImageView dialogueProfileA;
        @BindView(R.id.dialogue_sentence)
        TextView dialogueSentence;
        @BindView(R.id.dialogue_translation)
        TextView dialogueTranslation;
        @BindView(R.id.loading_bar)
        ProgressBar loadingBar;
        @BindView(R.id.dialogue_profileB)
        CircleImageView dialogueProfileB;
        @BindView(R.id.dialogue_item)
        LinearLayout dialogueItem;
        @BindView(R.id.tip_layout)
        ViewGroup tipParent;
        @BindView(R.id.tip_icon)
        ImageView tipIcon;
        @BindView(R.id.tip_text)
        FontTextView tipText;
        @BindView(R.id.tip_translation)
        TextView tipTranslation;
        @BindView(R.id.audio_player)
        AudioSrcPlayer audioSrcPlayer;

        /**
         * Not a ViewHolder: one is made for each line view inflated in bindSection, bound at once,
         * and then dropped.
         */
        DialogItemViewGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
