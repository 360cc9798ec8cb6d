/*
 * Ad entry holding a link, an image URL and an action, which reports one of two view types
 * depending on its demo flag. Its name is derived from the image URL through AppFileUtils, so a
 * null image URL reaches that helper unchanged.
 */
package com.ef.newlead.data.model.databean;

import unnamed.AppFileUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.TypedItem;

public class AdItem implements TypedItem {
    public static final int UNIT_ITEM_TYPE = 241;
    public static final int UNIT_ITEM_DEMO_TYPE = 242;

    private String url;
    @SerializedName(value = "image_src")
    private String imageUrl;
    private String action;

    /**
     * Defaults to false; setDemoMode is the only shown way to change it, and it decides what
     * getType returns.
     */
    boolean demoMode;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }

    public AdItem(String imageUrl, String action) {
        this.imageUrl = imageUrl;
        this.action = action;
    }

    public AdItem setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
        return this;
    }

    public String getName() {
        return AppFileUtils.getNameFromImageUrl(imageUrl);
    }

    @Override
    public int getType() {
        // Demo items report UNIT_ITEM_DEMO_TYPE (242), all others UNIT_ITEM_TYPE (241).
        return demoMode ? UNIT_ITEM_DEMO_TYPE : UNIT_ITEM_TYPE;
    }

    public boolean getDemoMode(){
        return demoMode;
    }
}
