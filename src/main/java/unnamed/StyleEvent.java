/*
 * Event carrying a label, three int style values and a count.
 */
package unnamed;

public class StyleEvent extends BaseEvent {
    private String label;
    private int width;
    private int color;
    private int height;
    private final int count;

    public StyleEvent(String label, int width, int color, int height, int count) {
        this.label = label;
        this.width = width;
        // Stored as 2*color+255, so getColor does not return the value passed in. For example,
        // color 10 gives 275.
        this.color = 2 * color + 255;
        this.height = height;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getCount() {
        return count;
    }
}
