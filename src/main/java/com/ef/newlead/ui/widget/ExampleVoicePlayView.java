/*
 * Compound view that plays a sample sentence recording when its player button is tapped and shows
 * a guidance bubble pointing at that button. A tap reports onStart, shows loading and loads the
 * audio file asynchronously. The file is then played through the shared AudioPlayerManager, or an
 * error is reported; completion and errors both reset the button's loading and animation states.
 * Taps are handled only after setSentence installs the click listener, and detaching from the
 * window cancels the pending load and unhooks the player.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.view.ImageUriView;

import java.io.File;

import unnamed.AudioPlayerManager;
import unnamed.PreferenceStore;
import unnamed.LessonManager;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.SessionStep;
import rx.Subscription;

public class ExampleVoicePlayView extends LinearLayout {

  Context context;

  LayoutInflater inflater;

  @BindView(R.id.asr_player) AudioSrcPlayer sentencePlayer;

  @BindView(R.id.popup_bubble) BubbleTextView bubbleView;

  protected LessonManager speechService;

  protected AudioPlayerManager audioPlayer;

  protected Subscription subscription;

  /**
   * Read once from preferences at construction. It decides whether the bubble is shown and later
   * hidden.
   */
  int guideFlag;

  PlaybackCallback callback;

  public ExampleVoicePlayView(Context context) {
    this(context, null);
  }

  public ExampleVoicePlayView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExampleVoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    inflater = LayoutInflater.from(context);
    speechService = LessonManager.getInstance();
    audioPlayer = AudioPlayerManager.getInstance();

    guideFlag = getStorage().getInt("ASR_GUIDE_SET");

    // Inflation and binding must come first, because showAsrHint uses the bound bubbleView and
    // sentencePlayer.
    inflateLayout();
    showAsrHint();

  }

  private void showAsrHint() {
    bubbleView.setText(LocaleManager.getInstance().translate(context, "activity_asr_hint_listen"));

    if (SessionStep.isListenCleared(guideFlag)) {
      bubbleView.setVisibility(VISIBLE);
      bubbleView.setArrowTo(sentencePlayer);
      bubbleView.setGravity(Gravity.CENTER_HORIZONTAL);
      bubbleView.setArrowDirection(BubbleStyle.ArrowDirection.Up);
    }
  }

  private void inflateLayout() {
    inflater.inflate(R.layout.view_example_voice, this, true);
    ButterKnife.bind(this);
  }

  public void stop() {
    audioPlayer.stopPlayback();
    sentencePlayer.setLoading(false);
    sentencePlayer.setAnimating(false);
  }

  public ExampleVoicePlayView setSentence(String url, String alt) {
    sentencePlayer.setOnClickListener(v -> onSentenceClicked(url, alt));
    return this;
  }

  final void onSentenceClicked(String url, String alt) {
    if (callback != null) {
      callback.onStart();
    }
    sentencePlayer.setLoading(true);
    // Keeps the subscription so cancel can drop the pending load. The bubble is hidden right away,
    // without waiting for the load.
    subscription = speechService.loadPhraseFile(url, alt).subscribe(this::playSampleAudio, this::onPlaybackError);
    hideBubble();
  }

  final void playSampleAudio(File file) {
    // If the callback reports cancellation while the file was loading, the spinner stops and
    // playback is skipped.
    if (callback != null && callback.isCancelled()) {
      Logger.debug(">>> Playing sample audio cancelled");
      sentencePlayer.setLoading(false);
    } else {
      sentencePlayer.setLoading(false);
      sentencePlayer.setAnimating(true);
      // Registers this view's completion handler on the shared player before playback starts, so
      // the end of playback resets the indicators.
      audioPlayer.setPlaybackView(this::onPlaybackComplete);
      audioPlayer.playFile(getContext(), file);
    }
  }

  private void onPlaybackComplete(Uri uri) {
    sentencePlayer.setLoading(false);
    sentencePlayer.setAnimating(false);
  }

  private void onPlaybackError(Throwable e) {
    e.printStackTrace();
    sentencePlayer.setLoading(false);
    sentencePlayer.setAnimating(false);
    if (callback != null) {
      callback.onError();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancel();
    sentencePlayer.setLoading(false);

    if (audioPlayer != null) {
      // The cast picks which setPlaybackView overload receives null, detaching this view from the
      // shared player.
      audioPlayer.setPlaybackView((ImageUriView) null);
    }
  }

  final void hideBubble() {
    // onFinish fires here, on each tap while the guide condition holds, not when playback ends.
    if (SessionStep.isListenCleared(guideFlag)) {
      bubbleView.setVisibility(GONE);
      if (callback != null) {
        callback.onFinish();
      }
    }
  }

  private PreferenceStore getStorage() {
    return NewLeadApplication.getInstance().getPreferences();
  }

  /**
   * Only unsubscribes the most recent load. Audio that has already started is stopped by stop, not
   * here.
   */
  public void cancel() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  public interface PlaybackCallback {

    void onStart();

    void onError();

    void onFinish();

    boolean isCancelled();
  }

  public ExampleVoicePlayView setPlaybackCallback(PlaybackCallback callback) {
    this.callback = callback;
    return this;
  }
}
