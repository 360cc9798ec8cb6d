package com.ef.newlead.data.model.databean;

import unnamed.JsonName;

public class ARGBColor {
    @JsonName(value = "a")
    private int alpha;
    @JsonName(value = "r")
    private int red;
    @JsonName(value = "g")
    private int green;
    @JsonName(value = "b")
    private int blue;

    /**
     * Packs the channels as 0xAARRGGBB. For example, a=255, r=16, g=32, b=48 gives 0xFF102030.
     * Channels above 255 spill into their neighbours.
     */
    public int getColor() {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
