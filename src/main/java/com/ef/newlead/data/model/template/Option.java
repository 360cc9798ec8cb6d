/*
 * One answer choice from JSON with Asr settings, text, an image and a source; translations for
 * five regions are parsed alongside.
 */
package com.ef.newlead.data.model.template;

import com.google.gson.annotations.SerializedName;

public class Option {
    private Asr asr;
    private String text;
    @SerializedName("text-zh-cn")
    private String translation;
    @SerializedName("text-es-es")
    private String translationES;
    @SerializedName("text-zh-hk")
    private String translationHK;
    @SerializedName("text-id-id")
    private String translationID;
    @SerializedName("text-ru-ru")
    private String translationRU;
    private String image;
    private String source;

    public Asr getAsr() {
        return asr;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the zh-cn text only, whatever the current region.
     */
    public String getTranslation() {
        return translation;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }
}
