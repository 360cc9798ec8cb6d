/*
 * Text for a legal consent screen, read by Gson from JSON keys prefixed legal_: a title, the body
 * text, agree and done action strings, a link and an offers string.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LegalInfo {

    /**
     * Field names differ from the JSON keys; for example, content comes from legal_text and
     * linkage from legal_link.
     */
    @SerializedName(value = "legal_text")
    String content;

    @SerializedName(value = "legal_agree_action")
    String actionAgree;

    @SerializedName(value = "legal_done_action")
    String actionDone;

    @SerializedName(value = "legal_title")
    String title;

    @SerializedName(value = "legal_link")
    String linkage;


    @SerializedName(value = "legal_offers")
    String optionsAccepted;

    public String getLinkage() {
        return linkage;
    }

    public String getOptionsAccepted() {
        return optionsAccepted;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActionAgree() {
        return actionAgree;
    }

    public String getActionDone() {
        return actionDone;
    }
}
