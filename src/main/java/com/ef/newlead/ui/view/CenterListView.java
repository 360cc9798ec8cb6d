/*
 * Display contract for a center list screen: the centers, one center's address, phone and traffic
 * text, empty and hidden states, and map location data.
 */
package com.ef.newlead.ui.view;

import com.ef.newlead.data.model.databean.Center;

import java.util.List;

public interface CenterListView extends MvpView {

    void showCenters(List<Center> centers);

    void showAddress(String address);

    void showPhone(String tel);

    void showTraffic(String traffic);

    void showEmpty();
    
    void hideContent();

    void showMapLocation(List<String> TargetCityList, List<String> TargetLatitudeList, double lng, double lat);
}
