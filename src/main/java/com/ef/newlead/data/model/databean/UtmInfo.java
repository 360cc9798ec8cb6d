/*
 * Holds UTM campaign attributes that Gson reads and writes under utm_* JSON keys, plus factories
 * that prefill one fixed attribution set per app store. auto() normalizes a store code and routes
 * it to one of those factories, and falls back to other() for empty or unknown codes. The
 * five-argument constructor leaves term, format, agent, placement and visual null until a setter
 * fills them.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class UtmInfo {

    @SerializedName(value = "utm_source")
    String source;

    @SerializedName(value = "utm_medium")
    String medium;

    @SerializedName(value = "utm_campaign")
    String campaign;

    @SerializedName(value = "utm_content")
    String content;

    @SerializedName(value = "utm_term")
    String term;

    @SerializedName(value = "utm_format")
    String format;

    @SerializedName(value = "utm_offer")
    String offer;

    @SerializedName(value = "utm_agent")
    String agent;

    @SerializedName(value = "utm_placement")
    String placement;

    @SerializedName(value = "utm_visual")
    String visual;

    public UtmInfo() {
    }

    /**
     * The parameter order is source, content, campaign, offer, medium, which differs from the
     * field order; the factories below depend on this order, so reordering the parameters would
     * silently move values into the wrong fields.
     */
    public UtmInfo(String source, String content, String campaign, String offer, String medium) {
        this.source = source;
        this.campaign = campaign;
        this.content = content;
        this.medium = medium;
        this.offer = offer;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVisual() {
        return visual;
    }

    public void setVisual(String visual) {
        this.visual = visual;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Each factory builds a new instance, so a caller can change the result through setters
     * without affecting later calls; all of them share campaign, offer and medium and differ only
     * in source and content.
     */
    public static UtmInfo huawei() {
        return new UtmInfo("huawei_app_store", "huawei_group6_null_v1080_null", "E247", "E247", "cpd");
    }

    public static UtmInfo oppo() {
        return new UtmInfo("oppo_app_store", "oppo_group6_null_v1086_null", "E247", "E247", "cpd");
    }

    public static UtmInfo vivo() {
        return new UtmInfo("vivo_app_store", "vivo_group6_null_v1079_null", "E247", "E247", "cpd");
    }

    public static UtmInfo xiaomi() {
        return new UtmInfo("xm_app_store", "xiaomi_group6_null_v1081_null", "E247", "E247", "cpd");
    }

    public static UtmInfo yyb() {
        return new UtmInfo("yyb_app_store", "yyb_group6_null_v1082_null", "E247", "E247", "cpd");
    }

    public static UtmInfo other() {
        return new UtmInfo("other_app_store", "other_group6_null_null_null", "E247", "E247", "cpd");
    }

    /**
     * Null or empty input returns other() before any string method is called, so toLowerCase never
     * runs on null.
     */
    public static UtmInfo auto(String appStore) {
        if (appStore == null || appStore.isEmpty()) {
            return UtmInfo.other();
        }

        // Lowercasing and then trimming makes matching ignore case and padding, so a padded
        // upper-case code reaches the same branch as its plain lower-case form; input made only of
        // spaces passes the isEmpty check, trims to an empty string, matches no branch and ends in
        // other(), just like an unknown code such as "abc".
        final String cc = appStore.toLowerCase().trim();
        if ("hw".equals(cc) || "huawei".equals(cc)) {
            return UtmInfo.huawei();
        } else if ("oppo".equals(cc)) {
            return UtmInfo.oppo();
        } else if ("vivo".equals(cc)) {
            return UtmInfo.vivo();
        } else if ("xm".equals(cc) || "xiaomi".equals(cc)) {
            return UtmInfo.xiaomi();
        } else if ("yyb".equals(cc)){
            return UtmInfo.yyb();
        } else {
            return UtmInfo.other();
        }
    }
}
