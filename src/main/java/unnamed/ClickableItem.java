/*
 * Holds an id, title, text and subtitle for a clickable entry and forwards its two actions to an
 * optional listener. Equality and hashing use the id, title, text and listener.
 */
package unnamed;

import java.util.Objects;

public class ClickableItem implements ContentProvider {

    private final int id;
    private final String title;
    private final CharSequence text;
    private final String subtitle;
    private final ActionListener listener;

    public ClickableItem(int id, String title, CharSequence text,
                         String subtitle,
                         ActionListener listener) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.subtitle = subtitle;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getText() {
        return text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * With no listener both trigger methods do nothing.
     */
    public void triggerFirst() {
        if (listener != null) {
            listener.onStartClicked();
        }
    }

    public void triggerSecond() {
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    /**
     * Subtitle is left out, so items that differ only in subtitle are equal; hashCode uses the
     * same fields, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClickableItem that = (ClickableItem) o;
        return id == that.id &&
                Objects.equals(title, that.title) &&
                Objects.equals(text, that.text) &&
                Objects.equals(listener, that.listener);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, text, listener);
    }
}
