package com.ef.newlead.data.model.databean;

import java.util.List;

import unnamed.JsonKey;
import unnamed.Preconditions2;
import unnamed.TextJoiner;

/**
 * A/B test group assignment, with its rules and config.
 */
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


    @JsonKey(value = "abtest_group")
    protected String group;

    @JsonKey(value = "abtest_rule")
    protected List<String> rule;

    @JsonKey(value = "qualified_account_info")
    protected List<String> otherInfo;

    @JsonKey(value = "abtest_config")
    protected Config config;

    @JsonKey(value = "skippable_rule")
    protected List<String> skippableRules;

    /**
     * rule must be set, because it is checked before joining. The list is joined with '|', so
     * ["a", "b"] gives "a|b".
     */
    public String getRule() {
        Preconditions2.checkNotNull(rule);
        return TextJoiner.on('|').join(rule);
    }

    /**
     * Joined with '|' in the same way as getRule.
     */
    public String getOtherInfo() {
        Preconditions2.checkNotNull(otherInfo);
        return TextJoiner.on('|').join(otherInfo);
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns false when config is absent instead of failing.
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
