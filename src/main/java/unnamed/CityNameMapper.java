package unnamed;

import com.ef.newlead.data.model.databean.City;

/**
 * Keeps the city name so that each City can be mapped through CenterListPresenter.toCityName.
 */
final class CityNameMapper implements Func1<City, String> {
    private final String cityName;

    private CityNameMapper(String cityName) {
        this.cityName = cityName;
    }
    public static Func1<City, String> create(String cityName) {
        return new CityNameMapper(cityName);
    }
    @Override public String call(City city) {
        return CenterListPresenter.toCityName(cityName, city);
    }
}
