/*
 * Mutable holder for a list row's icon, title, subtitle and description; the fields start null,
 * and only the subtitle has a getter, so the other values are set but not read here.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class ListItemInfo {

    private Drawable icon;
    private String title;
    private String subtitle;
    private String description;

    public ListItemInfo() {
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
