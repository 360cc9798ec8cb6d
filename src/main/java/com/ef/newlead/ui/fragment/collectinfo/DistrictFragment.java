// App class absent from the first commit: the district step of CollectInfoActivity.
package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.data.model.databean.NamedLocation;

import java.util.List;

import unnamed.AppUtils;

/**
 * District step (Hong Kong): the districts, filtered by what is typed. The chosen district's code
 * is stored as "userDistrict" and its shown name as "location_district_name".
 */
public class DistrictFragment extends CityLocationFragment {

    @Override
    String textKey() {
        return "district";
    }

    @Override
    String storeKey() {
        return "District";
    }

    @Override
    List<? extends NamedLocation> loadLocations() {
        return AppUtils.loadDistricts(getContext());
    }

    @Override
    void track() {
        initTracking("", "District");
    }
}
