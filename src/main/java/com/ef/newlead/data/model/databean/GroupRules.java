/*
 * Holds an A/B test assignment read by Gson from snake_case JSON keys: a group name, rule and
 * account-info string lists, a Config, and skippable rules.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.common.base.Preconditions;
import com.google.common.base.Joiner;

public class GroupRules {
    public GroupRules() {

    }

    public GroupRules(String group, List<String> rule, List<String> otherInfo, Config config, List<String> skippableRules) {
        this.group = group;
        this.rule = rule;
        this.otherInfo = otherInfo;
        this.config = config;
        this.skippableRules = skippableRules;
    }


    @SerializedName(value = "abtest_group")
    protected String group;

    @SerializedName(value = "abtest_rule")
    protected List<String> rule;

    @SerializedName(value = "qualified_account_info")
    protected List<String> otherInfo;

    @SerializedName(value = "abtest_config")
    protected Config config;

    @SerializedName(value = "skippable_rule")
    protected List<String> skippableRules;

    /**
     * Joins the rule list with '|', so ["a", "b"] becomes "a|b" and an empty list becomes an empty
     * string. A null list makes checkNotNull throw NullPointerException.
     */
    public String getRule() {
        Preconditions.checkNotNull(rule);
        return Joiner.on('|').join(rule);
    }

    /**
     * Joins the qualified account info list the same way as getRule, with the same null check.
     */
    public String getOtherInfo() {
        Preconditions.checkNotNull(otherInfo);
        return Joiner.on('|').join(otherInfo);
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns false when no config was received, instead of failing on null.
     */
    public boolean isEnabledForAppV2() {
        return config != null && config.isEnabledForAppV2();
    }

    public List<String> getSkippableRules() {
        return skippableRules;
    }

    public String getGroup() {
        return group;
    }
}
