package unnamed;

import com.ef.newlead.data.model.databean.City;
import org.greenrobot.eventbus.EventBus;
import rx.functions.Action1;

/**
 * Forwards every loaded City, together with the stored target, to CenterPresenter2.onCityLoaded.
 */
final class CityConsumer implements Action1<City> {
    private final EventBus target;

    private CityConsumer(EventBus target) {
        this.target = target;
    }
    public static Action1<City> create(EventBus target) {
        return new CityConsumer(target);
    }
    @Override public void call(City city) {
        target.post(new CityEvent(city));
    }
}
