/*
 * Declares the exposed views and the RoleItem variable for a role list item. ItemRoleBindingImpl
 * supplies the views and implements setItem.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ef.newlead.ui.widget.FontTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemRoleBinding extends ViewDataBinding {

  public final FontTextView btnAction;

  public final FontTextView roleName;

  public final RoundedImageView roleImage;

  public final FontTextView statusText;

  /**
   * Holds the last value given to setItem; the subclass's click handlers read it at click time.
   */
  protected RoleItem mItem;

  protected ItemRoleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FontTextView btnAction, FontTextView roleName, RoundedImageView roleImage,
      FontTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.roleName = roleName;
    this.roleImage = roleImage;
    this.statusText = statusText;
  }

  public abstract void setItem(RoleItem item);
}
