/*
 * Gson-bound color whose a, r, g and b JSON fields are packed into one ARGB int.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class ARGBColor {
    @SerializedName(value = "a")
    private int alpha;
    @SerializedName(value = "r")
    private int red;
    @SerializedName(value = "g")
    private int green;
    @SerializedName(value = "b")
    private int blue;

    public int getColor() {
        // Packs as 0xAARRGGBB, e.g. a=255, r=16, g=32, b=48 gives 0xFF102030; a channel above 255
        // spills into the next channel's bits.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
