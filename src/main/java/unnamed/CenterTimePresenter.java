// App class absent from the first commit: loads the schools offered by the free-demo form.
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.ui.view.CenterListView;

import java.util.List;

/**
 * Loads the schools the free-demo form offers: the center list of the user's country, through
 * UserSessionManager.fetchCenters. The list goes to showCenters; a failure goes to showTraffic with
 * the error message, where the view offers a retry.
 */
public class CenterTimePresenter extends BaseViewPresenter<CenterListView> {

    public CenterTimePresenter(Context context, CenterListView view) {
        super(context, view);
    }

    public void loadTimeSlots() {
        NewLeadApplication.getInstance().getConfig().fetchCenters(new UserSessionManager.CenterListCallback() {
            @Override
            public void onCentersLoaded(List<Center> centers) {
                getView().showCenters(centers);
            }

            @Override
            public void onError(String message) {
                getView().showTraffic(message);
            }
        });
    }

    /**
     * Whether the city with this code has EC schools. A code missing from the country's city list
     * gives the fallback.
     */
    public static boolean isEcCity(String cityCode, boolean fallback) {
        List<City> cities = AppUtils.loadCities(NewLeadApplication.getInstance());
        if (cities != null && cityCode != null) {
            for (City city : cities) {
                if (cityCode.equals(city.getCode())) {
                    return city.isEc();
                }
            }
        }
        return fallback;
    }
}
