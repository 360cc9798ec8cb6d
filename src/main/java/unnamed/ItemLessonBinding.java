/*
 * Declares the exposed views and the ClickableItem variable for a lesson list item.
 * ItemLessonBindingImpl supplies the views and implements setItem.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.ef.newlead.ui.widget.FontTextView;

public abstract class ItemLessonBinding extends ViewDataBinding {

  public final FontTextView btnAction;

  public final FontTextView btnActionText;

  public final ImageView iconImage;

  /**
   * Holds the last value given to setItem; the subclass's click handlers read it when a click
   * arrives.
   */
  protected ClickableItem mItem;

  protected ItemLessonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FontTextView btnAction, FontTextView btnActionText, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.btnActionText = btnActionText;
    this.iconImage = iconImage;
  }

  public abstract void setItem(ClickableItem item);
}
