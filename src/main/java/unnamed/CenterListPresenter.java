// App class absent from the first commit: presenter of the find-a-school tab.
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.ui.view.CenterListView;

import java.util.List;

/**
 * Presenter of the find-a-school tab: loads the country's center list, locates the user and
 * pre-selects the stored city. A located or stored city reaches the screen as a CityEvent on the
 * bus.
 */
public class CenterListPresenter extends BaseViewPresenter<CenterListView> {

    private LocationProvider2 locationProvider;

    public CenterListPresenter(Context context, CenterListView view) {
        super(context, view);
    }

    /**
     * The view shows its progress until the list or the failure arrives.
     */
    public void loadCenters() {
        getView().hideContent();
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
     * Selects the user's stored city again, if it is one of the country's cities.
     */
    public void refresh() {
        String cityCode = NewLeadApplication.getInstance().getPreferences().getString("userCity");
        updateCity(cityCode, false);
    }

    public String getHelpUrl() {
        return NewLeadApplication.getInstance().getConfig().getLandingUrl();
    }

    /**
     * One location fix: the locate label is disabled while locating, then the view gets the found
     * city names with the position, or the error message and the label back. The provider is
     * released afterwards.
     */
    public void locate() {
        releaseLocation();
        String country = NewLeadApplication.getInstance().getConfig().getCountry();
        locationProvider = MapServiceFactory.createMapService(country, context);
        locationProvider.setListener(new LocationProvider2.LocationProviderCallback() {
            @Override
            public void onStart() {
                getView().showAddress(LocaleManager.getInstance().translate(NewLeadApplication.getInstance(), "city_select_locate"));
            }

            @Override
            public void onError(int err, String errMessage) {
                getView().showPhone(errMessage);
                // The release drops the provider's queued onStop, which would enable the label again.
                getView().showEmpty();
                releaseLocation();
            }

            @Override
            public void onResult(LocationInfo result) {
                getView().showMapLocation(result.getCityNames(), result.getDistrictNames(),
                        result.getLatitude(), result.getLongitude());
                releaseLocation();
            }

            @Override
            public void onStop() {
                getView().showEmpty();
            }
        });
        locationProvider.start();
    }

    private void releaseLocation() {
        if (locationProvider != null) {
            locationProvider.stop();
            locationProvider.release();
            locationProvider = null;
        }
    }

    @Override
    public void destroy() {
        releaseLocation();
        super.destroy();
    }

    /**
     * Posts a CityEvent for the country's city with this code; with save set, the city also
     * becomes the user's stored city. Unknown codes post nothing.
     */
    public static void updateCity(String cityCode, boolean save) {
        NewLeadApplication application = NewLeadApplication.getInstance();
        List<City> cities = AppUtils.loadCities(application);
        if (cities == null || cityCode == null) {
            return;
        }
        for (City city : cities) {
            if (cityCode.equals(city.getCode())) {
                if (save) {
                    application.getPreferences().putString("userCity", city.getCode());
                    application.getPreferences().putString("location_city_name", city.getDisplayingName());
                }
                application.getEventBus().post(new CityEvent(city));
                return;
            }
        }
    }
}
