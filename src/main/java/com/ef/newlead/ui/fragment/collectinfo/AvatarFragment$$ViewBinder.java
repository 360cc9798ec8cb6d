package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.ui.widget.DeletableEditText;

import unnamed.av;
import unnamed.aw;

/**
 * Binds AvatarFragment's fields after the base binding runs, then routes Next button clicks to
 * onClick.
 */
public class AvatarFragment$$ViewBinder<T extends AvatarFragment> extends BaseCollectInfoFragment$$ViewBinder<T>  {
  @Override public Unbinder a(aw finder, T target, Object source) {
    return new AvatarFragment$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends AvatarFragment> extends BaseCollectInfoFragment$$ViewBinder.Binding<T> {
    private View nextButtonView;

    protected Binding(final T target, aw finder, Object source) {
      super(target, finder, source);

      target.title = finder.b(source, R.id.avatar_title, "field 'title'", AutoResizeTextView.class);
      target.input = finder.b(source, R.id.avatar_editText, "field 'input'", DeletableEditText.class);
      target.familyNameEt = finder.b(source, R.id.family_name_editText, "field 'familyNameEt'", DeletableEditText.class);
      target.familyNameLine = finder.a(source, R.id.family_name_line, "field 'familyNameLine'");
      View view;
      // The Next button is looked up once as a View, kept in nextButtonView, and cast for the
      // field.
      view = finder.a(source, R.id.avatar_next_button, "field 'next' and method 'onClick'");
      target.next = (Button) finder.a(view, R.id.avatar_next_button, "field 'next'");
      nextButtonView = view;
      // Clicks reach target.onClick, which checks the button's alpha before saving the names.
      view.setOnClickListener(new av() {
        @Override
        public void a(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }
}
