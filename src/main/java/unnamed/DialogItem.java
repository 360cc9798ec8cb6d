/*
 * Wraps a DialogBean for display, adds selection, auto-play and color state, and sorts the dialog
 * into an ItemType once, when it is built. Most getters pass straight through to the wrapped bean,
 * so the item reflects later changes to that bean, except for the type, which is fixed at
 * construction.
 */
package unnamed;

import android.graphics.Color;

import com.ef.newlead.data.model.template.DialogBean;

public class DialogItem {

    public enum ItemType {

        TypeIntroduction(),
        TypeNextArrow(),
        TypeNextBlankFill(),
        TypePlainItem()

    }

    /**
     * Parsed once per class load; used as the field default and by the two-argument constructor.
     */
    private static final int defaultColor = Color.parseColor("#bbbbbb");
    private DialogBean dialog;
    private ItemType itemType;
    private boolean autoPlay;
    private boolean selected;
    private int color = defaultColor;
    private int textColor = Color.BLACK;

    /**
     * The introduction check wins; otherwise a next-instruction dialog whose format content has a
     * "%s" placeholder or a run of underscores, or that reports blank completion, becomes a blank
     * fill, and one without them becomes an arrow. Any other dialog stays a plain item.
     */
    public DialogItem(DialogBean dialog, boolean autoPlay, int color) {
        itemType = ItemType.TypePlainItem;
        this.dialog = dialog;
        this.autoPlay = autoPlay;
        this.color = color;
        if (dialog.isIntroduction()) {
            itemType = ItemType.TypeIntroduction;
        } else {
            if (dialog.isNextInstruction()) {
                // Must not be null here, because contains is called on it directly.
                String content = dialog.getFormatContent();
                if (content.contains("%s") ||
                        content.contains("_____") ||
                        dialog.isBlankComplete()) {
                    itemType = ItemType.TypeNextBlankFill;
                } else {
                    itemType = ItemType.TypeNextArrow;
                }
            }
        }
    }

    public DialogItem(DialogBean dialog, boolean autoPlay) {
        this(dialog, autoPlay, defaultColor);
    }

    public boolean isSelected() {
        return selected;
    }

    public DialogItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public DialogBean getDialog() {
        return dialog;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public boolean isPauseRequired() {
        return dialog.isPauseRequired();
    }

    public String getIntroName() {
        return dialog.getIntroName();
    }

    public String getFormatContent() {
        return dialog.getFormatContent();
    }

    public String getUser() {
        return dialog.getUser();
    }

    public double getStartTime() {
        return dialog.getStartTime();
    }

    public double getEndTime() {
        return dialog.getEndTime();
    }

    public String getText() {
        return dialog.getText();
    }

    public String getTranslationText() {
        return dialog.getTranslationText();
    }

    public String getRegionBasedTranslation() {
        return dialog.getRegionBasedTranslation();
    }

    public int getColor() {
        return color;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getImage() {
        return dialog.getImage();
    }

    /**
     * Selection and itemType are left out, so toggling selection changes neither equality nor the
     * hash of an item kept in a set or map.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DialogItem that = (DialogItem) o;
        return color == that.color &&
                autoPlay == that.autoPlay &&
                textColor == that.textColor &&
                dialog.equals(that.dialog);
    }

    /**
     * Uses the same four fields as equals, combined with the usual multiplier of 31.
     */
    @Override
    public int hashCode() {
        int result = color;
        result = 31 * result + dialog.hashCode();
        result = 31 * result + (autoPlay ? 1 : 0);
        result = 31 * result + textColor;
        return result;
    }
}
