/*
 * Builds lesson cards for a related-lessons list, with a partial-bind path for download progress.
 * onBindViewHolder routes every bind through bindWithPayloads. An empty payload list leads to the
 * full bind in the base class and then bindItem, while a ProgressState payload updates only the
 * progress bar of the matching lesson. Clicks go through RelatedLessonClickListener.
 * hideDownloadingProgress works on progress views cached by lesson id in a static map shared by
 * every instance until clearPendingViews runs.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RecyclerItemClickListener;
import unnamed.LocaleManager;
import unnamed.RecyclerViewHolder;
import unnamed.RoundedBitmapTransformation;
import unnamed.UiUtils;
import unnamed.ViewExtensionsKt;

public class RelatedLessonAdapter extends LessonScoreAdapter {
    protected RecyclerItemClickListener<HomeLesson> itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        RecyclerViewHolder holder1 = (RecyclerViewHolder) holder;
        bindWithPayloads(holder1, position, payloads);
    }

    /**
     * The map is static, so a second put for the same lesson id replaces the earlier view across
     * all instances.
     */
    static Map<String, View> pendingViews = new HashMap<>();

    public RelatedLessonAdapter(Context context, List<HomeLesson> lessons) {
        super(context, lessons);
    }

    public static void clearPendingViews() {
        pendingViews.clear();
    }


    @Override
    public int getLayoutForType(int type) {
        return R.layout.item_related_lesson;
    }

    public void bindWithPayloads(RecyclerViewHolder holder, int position, List<Object> payloads) {
        boolean isUpdateMode = !(payloads == null || payloads.size() == 0);

        if (isUpdateMode) {
            // Only the first payload is read, and it must be a ProgressState.
            RelatedLessonsAdapter.ProgressState state = (RelatedLessonsAdapter.ProgressState) payloads.get(0);
            HomeLesson data = (HomeLesson) getItem(position);
            String id = data.getLesson().getId();
            // The payload is ignored unless it names the lesson now at this position, so a state
            // for another lesson leaves this row unchanged.
            if(id.equals(state.lessonId)){
                updateProgress(holder, state.progress);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void updateProgress(RecyclerViewHolder holder, Integer item) {
        ProgressBar progressBar = (ProgressBar) holder.findView(R.id.progress_horizontal);
        progressBar.setVisibility(View.VISIBLE);
        // The progress value is passed straight to setProgress; no clamping happens here.
        progressBar.setProgress(item);
        // At 100, both the bar and the downloading spinner are hidden.
        if (item == 100) {
            progressBar.setVisibility(View.GONE);
            holder.findView(R.id.progress_bar_downloading).setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, HomeLesson homeLesson) {
        // Uses only the first large image. The URL is the stored CDN base (empty if unset), the
        // lesson id, a separator and the image name.
        loadImage(holder, NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "") + homeLesson.getLesson().getId() + File.separator + homeLesson.getLesson().getImageLarge());

        if (LocaleManager.getInstance().isNotSimplifiedChinese(context)) {
            holder.setText(R.id.tvTitle, homeLesson.getLesson().getTitle());
        } else {
            holder.setText(R.id.tvTitle, homeLesson.getLesson().getTitleCN());
        }

        // New params are made on every bind, so a recycled view that moves off position 0 gets
        // zero margins again.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.margin_left_sub_lesson));
            layoutParams.setMarginEnd(UiUtils.dpToPixels(context, 8));
        }
        holder.findView(R.id.sublist_item_row).setLayoutParams(layoutParams);

        // The click handler is set only when a listener exists at bind time; a listener set later
        // takes effect on the next bind.
        if (itemClickListener != null) {
            holder.findView(R.id.itemLayout).setOnClickListener(RelatedLessonClickListener.create(this, holder, homeLesson));
        }
        ViewExtensionsKt.setVisible(holder.findView(R.id.lesson_completed), homeLesson.isComplete());

        bindScore(holder, homeLesson, R.id.score_circle_text, R.id.lesson_completed);
    }

    public void hideDownloadingProgress(String homeLesson) {
        // Finds the cached view stored under that lesson id and hides both of its progress views;
        // if no entry matches the id, nothing changes.
        for (Map.Entry<String, View> entry : pendingViews.entrySet()) {
            if (entry.getKey().equals(homeLesson)) {
                View view = entry.getValue();
                view.findViewById(R.id.progress_bar_downloading).setVisibility(View.GONE);
                view.findViewById(R.id.progress_horizontal).setVisibility(View.GONE);
            }
        }
    }


    private void loadImage(RecyclerViewHolder holder, String imagePath) {
        // bind the image view:
        ImageView cardImageView = (ImageView) holder.findView(R.id.itemLayout).findViewById(R.id.itemImage);
        Glide.with(context)
                .load(imagePath)
                .placeholder(R.drawable.video_img)
                .centerCrop()
                .transform(new BitmapTransformation[]{new RoundedBitmapTransformation(context)})
                .into(cardImageView);
    }

    public void setOnItemClickListener3(RecyclerItemClickListener<HomeLesson> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Caches the progress view of the given lesson.
     */
    public void putProgressView(String lessonId, View view) {
        // Stored under the lesson id in the static map that hideDownloadingProgress reads.
        pendingViews.put(lessonId, view);
    }
}
