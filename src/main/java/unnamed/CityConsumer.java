package unnamed;

import com.ef.newlead.data.model.databean.City;
import org.greenrobot.eventbus.EventBus;
import rx.functions.Action1;

/**
 * Posts every loaded City as a CityEvent on the stored event bus.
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
