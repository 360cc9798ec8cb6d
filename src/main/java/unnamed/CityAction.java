package unnamed;

import com.ef.newlead.data.model.databean.City;

/**
 * Passes the bound name and the emitted City to handleCity. Other types fail the cast.
 */
final class CityAction implements bst {
    private final UserSessionStore owner;
    private final String name;

    private CityAction(UserSessionStore owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public static bst create(UserSessionStore store, String name) {
        return new CityAction(store, name);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleCity(owner, name, (City) response);
    }
}
