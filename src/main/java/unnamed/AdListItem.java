/*
 * Wraps a list of ad items as a typed list entry with type code 239, keeping the given list
 * reference.
 */
package unnamed;

import com.ef.newlead.data.model.databean.AdItem;

import java.util.List;

public class AdListItem implements TypedItem {

    List<AdItem> ads;

    public AdListItem(List<AdItem> ads) {
        this.ads = ads;
    }

    @Override
    public int getType() {
        return 239;
    }

    public List<AdItem> getAds() {
        return ads;
    }

}
