/*
 * Declares the view fields and the FeedbackInfo variable for the fragment_lesson_rate layout.
 * setFeedbackInfo is left to FragmentLessonRateBindingImpl, whose constructor supplies the views.
 * The static bind methods attach a binding to a view already inflated from that layout, using the
 * default binding component unless one is given.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.FeedbackInfo;
import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.ratingbar.ScaleRatingBar;

public abstract class FragmentLessonRateBinding extends ViewDataBinding {

  public final Button btnSubmit;

  public final EditText commentEditor;

  public final FontTextView counter;

  public final LinearLayout editorParent;

  public final FontTextView note;

  public final ScaleRatingBar ratingBar;

  public final ScrollView scrollView;

  public final FontTextView tips;

  public final LinearLayout topLayout;

  /**
   * Holds the last value passed to setFeedbackInfo; the subclass reads it in executeBindings.
   */
  protected FeedbackInfo mFeedbackInfo;

  /**
   * FragmentLessonRateBindingImpl passes 0 for _localFieldCount and takes each view from its
   * mapped bindings array, in this parameter order.
   */
  protected FragmentLessonRateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, EditText commentEditor, FontTextView counter,
      LinearLayout editorParent, FontTextView note, ScaleRatingBar ratingBar, ScrollView scrollView,
      FontTextView tips, LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.commentEditor = commentEditor;
    this.counter = counter;
    this.editorParent = editorParent;
    this.note = note;
    this.ratingBar = ratingBar;
    this.scrollView = scrollView;
    this.tips = tips;
    this.topLayout = topLayout;
  }

  public abstract void setFeedbackInfo(FeedbackInfo feedbackInfo);

  public static FragmentLessonRateBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLessonRateBinding bind(View view, DataBindingComponent bindingComponent) {
    // The cast holds only when the view was inflated from fragment_lesson_rate. The layout id
    // passed here selects which binding is built.
    return (FragmentLessonRateBinding)bind(bindingComponent, view, R.layout.fragment_lesson_rate);
  }
}
