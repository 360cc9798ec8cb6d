// App class absent from the first commit: one entry of a share menu shown by BottomDialogBuilder.
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One entry of a share menu resource as BottomDialogBuilder lists it: the menu item id, its title
 * and its icon.
 */
public class ShareMenuItem {
    private final int itemId;
    private final String title;
    private final Drawable icon;

    public ShareMenuItem(int itemId, String title, Drawable icon) {
        this.itemId = itemId;
        this.title = title;
        this.icon = icon;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
