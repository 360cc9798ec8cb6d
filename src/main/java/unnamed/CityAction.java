package unnamed;

import com.ef.newlead.data.model.databean.City;

import rx.functions.Action1;

/**
 * Passes the bound name and the emitted City to applyCity. Other types fail the cast.
 */
final class CityAction implements Action1 {
    private final UserSessionManager owner;
    private final String name;

    private CityAction(UserSessionManager owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public static Action1 create(UserSessionManager store, String name) {
        return new CityAction(store, name);
    }

    @Override
    public void call(Object response) {
        UserSessionManager.applyCity(owner, name, (City) response);
    }
}
