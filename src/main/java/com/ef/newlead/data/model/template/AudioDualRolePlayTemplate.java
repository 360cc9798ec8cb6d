/*
 * Template holding a list of Role objects; BaseTemplate.getTemplateSteps sums the pageSteps of
 * every page of every role.
 */
package com.ef.newlead.data.model.template;

import java.util.List;

public class AudioDualRolePlayTemplate extends BaseTemplate {
    private List<Role> roles;

    public List<Role> getRoles() {
        return roles;
    }

    public AudioDualRolePlayTemplate setRoles(List<Role> roles) {
        this.roles = roles;
        return this;
    }
}
