/*
 * Groups a city code with its list of centers; both are set once, and the getter returns the same
 * list reference it holds.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

public class CityCenterBean {

    String cityCode;

    List<Center> centerList;

    public CityCenterBean(String cityCode, List<Center> centerList) {
        this.cityCode = cityCode;
        this.centerList = centerList;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<Center> getCenterList() {
        return centerList;
    }
}
