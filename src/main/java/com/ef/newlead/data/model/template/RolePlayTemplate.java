/*
 * Role-play template data: extends BaseTemplate with the list of role-play elements that Gson
 * reads from the JSON "phrases" array, and is Serializable so the whole template can be passed as
 * one object.
 */
package com.ef.newlead.data.model.template;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RolePlayTemplate extends BaseTemplate implements Serializable {

	@SerializedName(value = "phrases")
	private List<RolePlayElement> rolePlayElements;

	public List<RolePlayElement> getRolePlayElements() {
		return rolePlayElements;
	}

	public void setRolePlayElements(List<RolePlayElement> rolePlayElements) {
		this.rolePlayElements = rolePlayElements;
	}

	public RolePlayTemplate() {
	}
}
