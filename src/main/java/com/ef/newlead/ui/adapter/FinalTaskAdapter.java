/*
 * Builds lesson cards for a list, with a partial-bind path for download progress. RecyclerView
 * calls onBindViewHolder with payloads. An empty list falls through to the full bind in the base
 * class, which ends in bindItem, while a non-empty list touches only the progress views. Clicks go
 * through FinalTaskClickListener, which reads itemClickListener from this adapter at click time.
 * Progress views can be cached per lesson id in a static map shared by every instance until
 * clearPendingViews runs.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class FinalTaskAdapter extends LessonScoreAdapter {
    protected RecyclerItemClickListener<HomeLesson> itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        RecyclerViewHolder holder1 = (RecyclerViewHolder) holder;
        bindWithPayloads(holder1, position, payloads);
    }

    /**
     * The map is static, so its entries outlive any one adapter instance; a second put for the
     * same lesson id replaces the earlier view.
     */
    static Map<String, View> pendingViews = new HashMap<>();

    public FinalTaskAdapter(Context context, List<HomeLesson> lessons) {
        super(context, lessons);
    }

    public static void clearPendingViews() {
        pendingViews.clear();
    }


    @Override
    public int getLayoutForType(int type) {
        return R.layout.item_final_task;
    }

    public void bindWithPayloads(RecyclerViewHolder holder, int position, List<Object> payloads) {
        // Null and empty payloads both mean a full bind.
        boolean isUpdateMode = !(payloads == null || payloads.size() == 0);

        if (isUpdateMode) {
            // Only the first payload is read, and it must be an Integer. A value of -1 hides both
            // progress views; any other value is shown as progress.
            Integer integer = (Integer) payloads.get(0);
            if (integer == -1) {
                holder.itemView.findViewById(R.id.progress_bar_downloading).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.progress_horizontal).setVisibility(View.GONE);
            } else {
                updateProgress(holder, integer);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void updateProgress(RecyclerViewHolder holder, Integer item) {
        ProgressBar progressBar = (ProgressBar) holder.findView(R.id.progress_horizontal);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(item);
        // 100 counts as finished, so the bar is hidden right after being set.
        if (item == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, HomeLesson homeLesson) {
        // Prefers the second large image and falls back to the first when the second is null or
        // empty.
        String imagePath = "";
        if (TextUtils.isEmpty(homeLesson.getLesson().getImageLarge2())) {
            imagePath = homeLesson.getLesson().getImageLarge();
        } else {
            imagePath = homeLesson.getLesson().getImageLarge2();
        }
        // The URL is the stored CDN base (empty if unset), the lesson id, a separator and the
        // image name; for example, base "B/", id "L1" and image "a.jpg" give "B/L1/a.jpg".
        loadImage(holder, NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "") + homeLesson.getLesson().getId() + File.separator + imagePath);

        if (LocaleManager.getInstance().isNotSimplifiedChinese(context)) {
            holder.setText(R.id.tvTitle, homeLesson.getLesson().getTitle());
        } else {
            holder.setText(R.id.tvTitle, homeLesson.getLesson().getTitleCN());
        }

        // New params are made on every bind, so a recycled view that moves away from position 0
        // gets zero margins again.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.margin_left_sub_lesson));
            layoutParams.setMarginEnd(UiUtils.dpToPixels(context, 8));
        }
        holder.findView(R.id.sublist_item_row).setLayoutParams(layoutParams);

        // The click handler is set only when a listener exists at bind time; a listener set later
        // takes effect on the next bind.
        if (itemClickListener != null) {
            holder.findView(R.id.itemLayout).setOnClickListener(FinalTaskClickListener.create(this, holder, homeLesson));
        }
        ViewExtensionsKt.setVisible(holder.findView(R.id.lesson_completed), homeLesson.isComplete());

        bindScore(holder, homeLesson, R.id.score_circle_text, R.id.lesson_completed);
    }

    public void showDownloadingFor(String homeLesson) {
        // Stops at the first lesson with a matching id and posts -1, which bindWithPayloads
        // handles by hiding both progress views.
        for (int i = 0; i < getItemCount(); i++) {
            HomeLesson lesson = (HomeLesson) getItem(i);
            if (lesson.getLesson().getId().equals(homeLesson)) {
                notifyItemChanged(i, -1);
                break;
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

    public void setOnItemClickListener2(RecyclerItemClickListener<HomeLesson> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Caches the progress view of the given lesson.
     */
    public void putProgressView(String lessonId, View view) {
        pendingViews.put(lessonId, view);
    }
}
