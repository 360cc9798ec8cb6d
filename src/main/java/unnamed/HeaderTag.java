/*
 * Passes "_header" and the text to MultiTag and reports type 1.
 */
package unnamed;

import com.ef.newlead.data.model.databean.MultiTag;

public final class HeaderTag extends MultiTag {

    public HeaderTag(String text) {
        super("_header", text);
    }

    @Override
    public int getType() {
        return 1;
    }
}
