/*
 * Binds the language screen's title, the English and local language rows with their tick images,
 * and the next button to the fragment's fields. Both language rows are routed to onViewClicked,
 * which tells them apart by view id. The next button goes to btnClick, which takes no argument.
 * All three clickable views are held by the binding so unbind can detach their debounced listeners
 * after clearing the fragment's fields.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.widget.AutoResizeTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LanguageFragment$$ViewBinder<T extends LanguageFragment> extends BaseCollectInfoFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new LanguageBinding<>(target, finder, source);
  }

  protected static class LanguageBinding<T extends LanguageFragment> extends BaseCollectInfoFragment$$ViewBinder.Binding<T> {
    private View englishView;

    private View localView;

    private View nextView;

    protected LanguageBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.languageTitle = finder.findRequiredViewAsType(source, R.id.language_title, "field 'languageTitle'", AutoResizeTextView.class);
      View view;
      // The English row is found once and used both as the typed field and as the click source
      // passed to onViewClicked.
      view = finder.findRequiredView(source, R.id.language_en, "field 'languageEn' and method 'onViewClicked'");
      target.languageEn = (TextView) finder.castView(view, R.id.language_en, "field 'languageEn'");
      englishView = view;
      englishView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.imageSelectedEn = finder.findRequiredViewAsType(source, R.id.image_selected_en, "field 'imageSelectedEn'", ImageView.class);
      // The local row shares the English row's handler; only its view id differs.
      view = finder.findRequiredView(source, R.id.language_local, "field 'languageLocal' and method 'onViewClicked'");
      target.languageLocal = (TextView) finder.castView(view, R.id.language_local, "field 'languageLocal'");
      localView = view;
      localView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.imageSelectedLocal = finder.findRequiredViewAsType(source, R.id.image_selected_local, "field 'imageSelectedLocal'", ImageView.class);
      view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'btnClick'");
      target.nextButton = (Button) finder.castView(view, R.id.next_button, "field 'nextButton'");
      nextView = view;
      nextView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is not passed on, because btnClick takes no parameters.
          target.btnClick();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is kept in a local before the parent's unbind runs, so the fields below can
      // still be cleared through it.
      T target = this.target;
      super.unbind();

      target.languageTitle = null;
      target.languageEn = null;
      target.imageSelectedEn = null;
      target.languageLocal = null;
      target.imageSelectedLocal = null;
      target.nextButton = null;

      // Each listener is removed before its view reference is dropped, so none of the three views
      // still holds a callback into the fragment.
      englishView.setOnClickListener(null);
      englishView = null;
      localView.setOnClickListener(null);
      localView = null;
      nextView.setOnClickListener(null);
      nextView = null;
    }
  }
}
