/*
 * Declares the views and the GuideHead.ItemViewModel variable for the view_guide_head layout, and
 * leaves setItem to a subclass. The static bind methods attach a binding to a view inflated from
 * that layout, using the default binding component unless one is given.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

public abstract class ViewGuideHeadBinding extends ViewDataBinding {

  public final FontTextView actionText;

  public final TextView bodyText;

  public final ImageView guideImage;

  public final FontTextView titleText;

  protected GuideHead.ItemViewModel mItem;

  /**
   * Subclasses pass titleText before guideImage, an order that differs from the field declarations
   * above.
   */
  protected ViewGuideHeadBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FontTextView actionText, TextView bodyText, FontTextView titleText, ImageView guideImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.bodyText = bodyText;
    this.titleText = titleText;
    this.guideImage = guideImage;
  }

  public abstract void setItem(GuideHead.ItemViewModel item);

  public static ViewGuideHeadBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewGuideHeadBinding bind(View view, DataBindingComponent bindingComponent) {
    return (ViewGuideHeadBinding)bind(bindingComponent, view, R.layout.view_guide_head);
  }
}
