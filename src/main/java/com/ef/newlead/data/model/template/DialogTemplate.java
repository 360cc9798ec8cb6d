/*
 * Serializable dialog template: JSON speakers become users and scripts become a list of lists of
 * DialogBean. getUserIdMap indexes the users by id for lookup.
 */
package com.ef.newlead.data.model.template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class DialogTemplate extends BaseTemplate implements Serializable {
    @SerializedName("speakers")
    private List<UserBean> users;
    @SerializedName("scripts")
    private ArrayList<ArrayList<DialogBean>> dialogs;

    public ArrayList<ArrayList<DialogBean>> getDialogs() {
        return dialogs;
    }

    public void setDialogs(ArrayList<ArrayList<DialogBean>> dialogs) {
        this.dialogs = dialogs;
    }

    public List<UserBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

    /**
     * Safe for empty list
     */
    public Map<String, UserBean> getUserIdMap() {
        // LinkedHashMap keeps users in list order; with a duplicate id the later user replaces the
        // value while the key keeps its first position.
        Map<String, UserBean> userBeanMap = new LinkedHashMap<>();
        if (users != null && users.size() > 0) {
            for (UserBean userBean : users) {
                userBeanMap.put(userBean.getId(), userBean);
            }
        }
        return userBeanMap;
    }

}
