/*
 * Binds the lesson overview screen's views into the activity's fields and sends taps on the video
 * content area to onViewClicked. The Binder constructor runs the parent binding and then resolves
 * each view by id. Only the content view gets a click listener and is kept in contentClickView, so
 * unbind can detach it after nulling every field it set.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;
import com.ef.newlead.ui.widget.SpacingTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LessonOverviewActivity$$ViewBinder<T extends LessonOverviewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding is done in the Binder constructor, so the returned handle is already bound and its
    // unbind reverses it.
    return new Binder<T>(target, finder, source);
  }

  protected static class Binder<T extends LessonOverviewActivity> extends ToolbarUnbinder<T> {
    private View contentClickView;

    protected Binder(T target, Finder finder, Object source) {
      // Parent bindings are set up first. Each lookup after this fails when its id is missing from
      // the layout, and the quoted text names the field in that error.
      super(target, finder, source);
      View view;
      // The content view is looked up once, kept as a plain View for the listener, and cast to the
      // field's declared type for the target.
      view = finder.findRequiredView(source, R.id.video_content, "field 'contentView' and method 'onViewClicked'");
      target.contentView = finder.castView(view, R.id.video_content, "field 'contentView'");
      contentClickView = view;
      // Debounced, so rapid repeated taps reach onViewClicked only once.
      contentClickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
      // The remaining views are display-only and get no listeners.
      target.lessonPic = finder.findRequiredViewAsType(source, R.id.lesson_pic, "field 'lessonPic'", ImageView.class);
      target.lessonCompleted = finder.findRequiredViewAsType(source, R.id.lesson_completed, "field 'lessonCompleted'", ImageView.class);
      target.scoreView = finder.findRequiredViewAsType(source, R.id.score_circle, "field 'scoreView'", TextView.class);
      target.loading = finder.findRequiredViewAsType(source, R.id.image_loading, "field 'loading'", ImageView.class);
      target.loadingCover = finder.findRequiredViewAsType(source, R.id.video_loading_cover, "field 'loadingCover'", FrameLayout.class);
      target.imageViewPlay = finder.findRequiredViewAsType(source, R.id.image_play, "field 'imageViewPlay'", ImageView.class);
      target.progressLoading = finder.findRequiredViewAsType(source, R.id.progress_bar_downloading, "field 'progressLoading'", ProgressBar.class);
      target.progressPercentage = finder.findRequiredViewAsType(source, R.id.lesson_load_text, "field 'progressPercentage'", TextView.class);
      target.horizontalProgressBar = finder.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'horizontalProgressBar'", ProgressBar.class);
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.related_tv_desc, "field 'tvDesc'", TextView.class);
      target.relatedTxt = finder.findRequiredViewAsType(source, R.id.related_video_tv, "field 'relatedTxt'", SpacingTextView.class);
      target.videoIv = finder.findRequiredViewAsType(source, R.id.related_video_iv, "field 'videoIv'", ImageView.class);
      target.relatedView = finder.findRequiredViewAsType(source, R.id.related_view, "field 'relatedView'", ListView.class);
    }

    @Override
    public void unbind() {
      // The target is captured before the parent's unbind, so the field resets below still use
      // this reference.
      T target = this.target;
      super.unbind();

      target.contentView = null;
      target.lessonPic = null;
      target.lessonCompleted = null;
      target.scoreView = null;
      target.loading = null;
      target.loadingCover = null;
      target.imageViewPlay = null;
      target.progressLoading = null;
      target.progressPercentage = null;
      target.horizontalProgressBar = null;
      target.tvDesc = null;
      target.relatedTxt = null;
      target.videoIv = null;
      target.relatedView = null;

      // The content view is the only one with a listener, so it is the only one detached.
      contentClickView.setOnClickListener(null);
      contentClickView = null;
    }
  }
}
