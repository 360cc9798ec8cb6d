/*
 * Connects the three annotated fields of a GapListSelectionContainer to views in an inflated
 * layout and clears them again. No listeners are installed here, so unbind only nulls the fields
 * and then drops the target, which makes a second unbind throw.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class GapListSelectionContainer$$ViewBinder<T extends GapListSelectionContainer>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {

    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends GapListSelectionContainer> implements Unbinder {

    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the layout has no view with the id, or when that view is
      // of another type.
      target.textQuestion = finder.findRequiredViewAsType(source, R.id.text_question, "field 'textQuestion'", TextView.class);
      target.answerList = finder.findRequiredViewAsType(source, R.id.answer_list, "field 'answerList'", ListView.class);
      target.listParent = finder.findRequiredViewAsType(source, R.id.answer_list_parent, "field 'listParent'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textQuestion = null;
      target.answerList = null;
      target.listParent = null;

      this.target = null;
    }
  }
}
