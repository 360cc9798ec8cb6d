package com.ef.newlead.data.model.databean;

import unnamed.JsonKey;

/**
 * Several field names differ from their keys: linkage comes from legal_link, and optionsAccepted
 * comes from legal_offers.
 */
public class LegalInfo {

    @JsonKey(value = "legal_text")
    String content;

    @JsonKey(value = "legal_agree_action")
    String actionAgree;

    @JsonKey(value = "legal_done_action")
    String actionDone;

    @JsonKey(value = "legal_title")
    String title;

    @JsonKey(value = "legal_link")
    String linkage;


    @JsonKey(value = "legal_offers")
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
