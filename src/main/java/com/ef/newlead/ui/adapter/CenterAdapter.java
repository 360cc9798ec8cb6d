/*
 * Shows centers by name and address and answers city queries over a list it keeps apart from the
 * base adapter. setMyLocation must run before getCentersInCity for distances to be computed and
 * the result sorted nearest first; otherwise the matches come back in list order.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.Center;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.GeoDistance;
import unnamed.LatLng;
import unnamed.RecyclerViewHolder;

public class CenterAdapter extends BaseRecyclerAdapter<Center> {
    private double myLatitude;
    private double myLongitude;
    private List<Center> centers;

    public CenterAdapter(Context context, List<Center> centers) {
        super(context, centers);
        this.centers = centers;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_center;
    }

    /**
     * Replaces only the list that getCentersInCity reads, and returns this so calls can chain.
     */
    public CenterAdapter setCenters(List<Center> centers) {
        this.centers = centers;

        return this;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Center center) {
        holder.setText(R.id.center_name, center.getSchoolName())
              .setText(R.id.center_address, center.getAddress());
    }

    public List<Center> getCentersInCity(String cityCode) {
        List<Center> filtered = new ArrayList<>();
        for (int i = 0; i < centers.size(); i++) {

            Center center = centers.get(i);

            if (center.getCityCode().equals(cityCode)) {
                LatLng position = center.getGeoPosition();
                if (hasMyLocation()) {
                    // Writes the distance into the Center object itself, so the value stays on
                    // that object after this call returns.
                    center.setDistanceFromMyPosition(GeoDistance.distanceMiles(
                            position.getLatitude(),
                            position.getLongitude(),
                            myLatitude,
                            myLongitude));
                }

                filtered.add(center);
            }
        }

        if (hasMyLocation()) {
            // Sorts ascending by distance, so centers at 3.2 and 1.5 miles come back with the
            // 1.5-mile one first.
            Collections.sort(filtered, (o1, o2) -> Double.compare(o1.getDistanceFromMyPosition(), o2.getDistanceFromMyPosition()));
        }

        return filtered;
    }

    private boolean hasMyLocation() {
        // A latitude of zero or below counts as no location, so no distances are set and no
        // sorting happens.
        return Double.compare(myLatitude, 0.0) > 0;
    }

    public void setMyLocation(double latitude, double longitude) {
        myLatitude = latitude;
        myLongitude = longitude;
    }
}
