/*
 * Event that carries a City reference as given, with no null check.
 */
package unnamed;

import com.ef.newlead.data.model.databean.City;

public class CityEvent extends BaseEvent {
    private final City city;

    public CityEvent(City city) {

        this.city = city;
    }

    public City getCity() {
        return city;
    }
}
