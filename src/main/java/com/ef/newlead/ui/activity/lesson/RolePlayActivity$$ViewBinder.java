/*
 * Binds the views of the role-play screen into a RolePlayActivity and later clears them. bind
 * returns an ActivityUnbinder. Its constructor first lets the toolbar unbinder bind its own views.
 * It then finds each required view by id, casts it and stores it in the matching field of the
 * target. It also attaches debounced click listeners that call onPlayMyRecord, onSkip and
 * onReplayClick. unbind does the reverse: after the parent's unbind it nulls every field and
 * detaches those three listeners, so it relies on the constructor having completed.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;
import com.ef.newlead.ui.view.RecordPermissionDeniedView;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.ActivityProgressBar;
import com.ef.newlead.ui.widget.ButtonRecorder;
import com.ef.newlead.ui.widget.ColorfulProgressBar;
import com.ef.newlead.ui.widget.MicrophoneVolumeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class RolePlayActivity$$ViewBinder<T extends RolePlayActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder viewFinder, T target, Object source) {
    // The returned unbinder holds the target and the views it clicked, so calling unbind on it is
    // what clears them.
    return new ActivityUnbinder<T>(target, viewFinder, source);
  }

  protected static class ActivityUnbinder<T extends RolePlayActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    /**
     * Holds the clickable view separately from target.audioImage so unbind can still detach its
     * listener after that field is set to null.
     */
    private View audioImageView;

    private View skipView;

    private View replayView;

    protected ActivityUnbinder(final T target, Finder viewFinder, Object source) {
      // The super call runs first, so the toolbar views are bound before any view of this screen.
      super(target, viewFinder, source);

      // findRequiredViewAsType fails when the id is absent or the view is of another type; the
      // quoted text names the field in that failure.
      target.asrProgress = viewFinder.findRequiredViewAsType(source, R.id.video_role_asr_progress, "field 'asrProgress'", ASRProgressView.class);
      target.recordBtn = viewFinder.findRequiredViewAsType(source, R.id.recorder_button, "field 'recordBtn'", ButtonRecorder.class);
      target.microphoneView = viewFinder.findRequiredViewAsType(source, R.id.microphone_volume, "field 'microphoneView'", MicrophoneVolumeView.class);
      target.mediaParentLayout = viewFinder.findRequiredViewAsType(source, R.id.parentPanel, "field 'mediaParentLayout'", FrameLayout.class);
      View view;
      // The view is looked up once and serves both as the field value and as the click target, so
      // the description names both the field and the method.
      view = viewFinder.findRequiredView(source, R.id.audio_player_img, "field 'audioImage' and method 'onPlayMyRecord'");
      target.audioImage = (ImageView) viewFinder.castView(view, R.id.audio_player_img, "field 'audioImage'");
      audioImageView = view;
      // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable runs on
      // the next main-thread pass, so a double tap calls onPlayMyRecord once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPlayMyRecord();
        }
      });
      view = viewFinder.findRequiredView(source, R.id.skip, "field 'skip' and method 'onSkip'");
      target.skip = (ImageView) viewFinder.castView(view, R.id.skip, "field 'skip'");
      skipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSkip();
        }
      });
      target.asrContentLayout = viewFinder.findRequiredViewAsType(source, R.id.asr_content_layout_parent, "field 'asrContentLayout'", FrameLayout.class);
      target.bubbleReplay = viewFinder.findRequiredViewAsType(source, R.id.hint_replay, "field 'bubbleReplay'", BubbleTextView.class);
      target.bubbleRecord = viewFinder.findRequiredViewAsType(source, R.id.hint_record, "field 'bubbleRecord'", BubbleTextView.class);
      target.activityProgressBar = viewFinder.findRequiredViewAsType(source, R.id.activity_progress_bar, "field 'activityProgressBar'", ActivityProgressBar.class);
      target.videoProgress = viewFinder.findRequiredViewAsType(source, R.id.video_role_progressbar, "field 'videoProgress'", ColorfulProgressBar.class);
      view = viewFinder.findRequiredView(source, R.id.video_role_replay, "field 'replay' and method 'onReplayClick'");
      target.replay = (ImageView) viewFinder.castView(view, R.id.video_role_replay, "field 'replay'");
      replayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // onReplayClick takes the clicked view, so the clicked view is passed through, unlike
          // onSkip and onPlayMyRecord.
          target.onReplayClick(p0);
        }
      });
      target.playPause = viewFinder.findRequiredViewAsType(source, R.id.video_role_play_pause, "field 'playPause'", ImageView.class);
      // cover is a plain View, so no cast to a type is needed.
      target.cover = viewFinder.findRequiredView(source, R.id.video_role_cover, "field 'cover'");
      target.asrWrapper = viewFinder.findRequiredViewAsType(source, R.id.video_role_asr_wrapper, "field 'asrWrapper'", LinearLayout.class);
      target.denyWrapper = viewFinder.findRequiredViewAsType(source, R.id.video_role_deny_wrapper, "field 'denyWrapper'", RecordPermissionDeniedView.class);
      target.topContainer = viewFinder.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind, because the parent may clear the
      // shared reference.
      T target = this.target;
      super.unbind();

      target.asrProgress = null;
      target.recordBtn = null;
      target.microphoneView = null;
      target.mediaParentLayout = null;
      target.audioImage = null;
      target.skip = null;
      target.asrContentLayout = null;
      target.bubbleReplay = null;
      target.bubbleRecord = null;
      target.activityProgressBar = null;
      target.videoProgress = null;
      target.replay = null;
      target.playPause = null;
      target.cover = null;
      target.asrWrapper = null;
      target.denyWrapper = null;
      target.topContainer = null;

      // Listeners are removed through the stored views, because the matching target fields were
      // already nulled above.
      audioImageView.setOnClickListener(null);
      audioImageView = null;
      skipView.setOnClickListener(null);
      skipView = null;
      replayView.setOnClickListener(null);
      replayView = null;
    }
  }
}
