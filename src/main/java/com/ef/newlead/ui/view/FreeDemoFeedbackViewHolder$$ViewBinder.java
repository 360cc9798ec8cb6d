/*
 * Looks up each view of the feedback card layout by resource id and stores it in the matching
 * field of a FreeDemoFeedbackViewHolder, then clears those same fields on unbind. bind() only
 * creates a ViewFieldBinding, and that constructor does every lookup, so the holder's fields are
 * filled by the time bind() returns. The returned Unbinder keeps the holder until unbind() is
 * called, which nulls the fields in the order they were set. A second call to unbind() throws.
 */
package com.ef.newlead.ui.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.github.mikephil.charting.charts.PentagonRadarChart;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The type parameter accepts FreeDemoFeedbackViewHolder or any subclass, since every field this
 * binder touches is declared on that holder.
 */
public class FreeDemoFeedbackViewHolder$$ViewBinder<T extends FreeDemoFeedbackViewHolder> implements ViewBinder<T> {
  /**
   * The source object goes unchanged to the Finder, which decides how an id is resolved against
   * it; all lookups run in the ViewFieldBinding constructor.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewFieldBinding<T>(target, finder, source);
  }

  /**
   * Keeps the holder for one bind cycle so that unbind() can later clear the fields it filled.
   */
  protected static class ViewFieldBinding<T extends FreeDemoFeedbackViewHolder> implements Unbinder {
    /**
     * Set in the constructor and reset to null by unbind(); a null value is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * Each lookup is required: if the id is missing from source or the view is not of the given
     * class, the Finder throws, and the holder keeps only the fields assigned before that point.
     * The quoted field name serves as the description in that error.
     */
    protected ViewFieldBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.topicTv = finder.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", TextView.class);
      target.whereOrderTv = finder.findRequiredViewAsType(source, R.id.where_order_tv, "field 'whereOrderTv'", TextView.class);
      target.dateTv = finder.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
      target.vocabulariesTv = finder.findRequiredViewAsType(source, R.id.vocabularies_tv, "field 'vocabulariesTv'", TextView.class);
      target.prounciationTv = finder.findRequiredViewAsType(source, R.id.pronunciation_tv, "field 'prounciationTv'", TextView.class);
      target.grammarTv = finder.findRequiredViewAsType(source, R.id.grammar_tv, "field 'grammarTv'", TextView.class);
      target.fluencyTv = finder.findRequiredViewAsType(source, R.id.fluency_tv, "field 'fluencyTv'", TextView.class);
      target.confidenceTv = finder.findRequiredViewAsType(source, R.id.confidence_tv, "field 'confidenceTv'", TextView.class);
      target.helloSombodyTv = finder.findRequiredViewAsType(source, R.id.hello_somebody_tv, "field 'helloSombodyTv'", TextView.class);
      target.suggestedLevelTv = finder.findRequiredViewAsType(source, R.id.suggested_level_tv, "field 'suggestedLevelTv'", TextView.class);
      target.suggestedLevelThankYouTv = finder.findRequiredViewAsType(source, R.id.suggested_level_thank_you_tv, "field 'suggestedLevelThankYouTv'", TextView.class);
      target.feedbackComment = finder.findRequiredViewAsType(source, R.id.feedback_comment, "field 'feedbackComment'", TextView.class);
      target.feedbackLevel = finder.findRequiredViewAsType(source, R.id.feedback_level, "field 'feedbackLevel'", TextView.class);
      target.feedbackLevelRange = finder.findRequiredViewAsType(source, R.id.feedback_level_range, "field 'feedbackLevelRange'", TextView.class);
      target.strengthTv = finder.findRequiredViewAsType(source, R.id.strength_tv, "field 'strengthTv'", TextView.class);
      target.weaknessTv = finder.findRequiredViewAsType(source, R.id.weakness_tv, "field 'weaknessTv'", TextView.class);
      target.abilityAnalysisTv = finder.findRequiredViewAsType(source, R.id.ability_analysis_tv, "field 'abilityAnalysisTv'", TextView.class);
      target.expandStrength = finder.findRequiredViewAsType(source, R.id.expand_strength_tv, "field 'expandStrength'", TextView.class);
      target.expandWeakness = finder.findRequiredViewAsType(source, R.id.expand_weakness_tv, "field 'expandWeakness'", TextView.class);
      target.expandVocabularies = finder.findRequiredViewAsType(source, R.id.expand_vocabularies_tv, "field 'expandVocabularies'", TextView.class);
      target.expandPronunciation = finder.findRequiredViewAsType(source, R.id.expand_pronunciation_tv, "field 'expandPronunciation'", TextView.class);
      target.expandFluency = finder.findRequiredViewAsType(source, R.id.expand_fluency_tv, "field 'expandFluency'", TextView.class);
      target.expandGrammar = finder.findRequiredViewAsType(source, R.id.expand_grammar_tv, "field 'expandGrammar'", TextView.class);
      target.expandConfidence = finder.findRequiredViewAsType(source, R.id.expand_confidence_tv, "field 'expandConfidence'", TextView.class);
      target.vocabularicasScore = finder.findRequiredViewAsType(source, R.id.vocabularicas_score, "field 'vocabularicasScore'", TextView.class);
      target.grammarScore = finder.findRequiredViewAsType(source, R.id.grammar_score, "field 'grammarScore'", TextView.class);
      target.prounciationScore = finder.findRequiredViewAsType(source, R.id.prounciation_score, "field 'prounciationScore'", TextView.class);
      target.fluencyScore = finder.findRequiredViewAsType(source, R.id.fluency_score, "field 'fluencyScore'", TextView.class);
      target.confidenceScore = finder.findRequiredViewAsType(source, R.id.confidence_score, "field 'confidenceScore'", TextView.class);
      target.callUsTv = finder.findRequiredViewAsType(source, R.id.call_us_tv, "field 'callUsTv'", TextView.class);
      // The avatar is the only field bound as a CircleImageView, so the class named here must
      // match the view in the layout and the holder's field type.
      target.picker = finder.findRequiredViewAsType(source, R.id.avatar_picker, "field 'picker'", CircleImageView.class);
      // Layout containers are bound with their concrete classes, which must match the views in the
      // layout or the lookup fails.
      target.levelContentLayout = finder.findRequiredViewAsType(source, R.id.level_content_layout, "field 'levelContentLayout'", LinearLayout.class);
      target.feedbackInfoLayout = finder.findRequiredViewAsType(source, R.id.feedback_info_layout, "field 'feedbackInfoLayout'", RelativeLayout.class);
      target.phoneCallLayout = finder.findRequiredViewAsType(source, R.id.phone_call_layout, "field 'phoneCallLayout'", LinearLayout.class);
      target.phoneCallTv = finder.findRequiredViewAsType(source, R.id.phone_call_tv, "field 'phoneCallTv'", TextView.class);
      // mChart is package-private in the holder, and this binder can assign it because it is in
      // the same package.
      target.mChart = finder.findRequiredViewAsType(source, R.id.radar_chart, "field 'mChart'", PentagonRadarChart.class);
    }

    @Override
    public void unbind() {
      // The field is read into a local first, so the null check and all the clears use one
      // reference.
      T target = this.target;
      // A null target means unbind() already ran; a second call is an error rather than a no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every view field set in the constructor is cleared, so the holder keeps no view references
      // after unbind.
      target.topicTv = null;
      target.whereOrderTv = null;
      target.dateTv = null;
      target.vocabulariesTv = null;
      target.prounciationTv = null;
      target.grammarTv = null;
      target.fluencyTv = null;
      target.confidenceTv = null;
      target.helloSombodyTv = null;
      target.suggestedLevelTv = null;
      target.suggestedLevelThankYouTv = null;
      target.feedbackComment = null;
      target.feedbackLevel = null;
      target.feedbackLevelRange = null;
      target.strengthTv = null;
      target.weaknessTv = null;
      target.abilityAnalysisTv = null;
      target.expandStrength = null;
      target.expandWeakness = null;
      target.expandVocabularies = null;
      target.expandPronunciation = null;
      target.expandFluency = null;
      target.expandGrammar = null;
      target.expandConfidence = null;
      target.vocabularicasScore = null;
      target.grammarScore = null;
      target.prounciationScore = null;
      target.fluencyScore = null;
      target.confidenceScore = null;
      target.callUsTv = null;
      target.picker = null;
      target.levelContentLayout = null;
      target.feedbackInfoLayout = null;
      target.phoneCallLayout = null;
      target.phoneCallTv = null;
      target.mChart = null;

      // The holder reference is dropped last, which makes this Unbinder single-use and lets the
      // holder be collected even if the Unbinder is kept.
      this.target = null;
    }
  }
}
