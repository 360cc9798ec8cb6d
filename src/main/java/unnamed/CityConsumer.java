package unnamed;

import com.ef.newlead.data.model.databean.City;

/**
 * Forwards every loaded City, together with the stored target, to CenterPresenter2.onCityLoaded.
 */
final class CityConsumer implements Action1<City> {
    private final org.greenrobot.eventbus.c target;

    private CityConsumer(org.greenrobot.eventbus.c target) {
        this.target = target;
    }
    public static Action1<City> create(org.greenrobot.eventbus.c target) {
        return new CityConsumer(target);
    }
    @Override public void call(City city) {
        CenterPresenter2.onCityLoaded(target, city);
    }
}
