/*
 * Holds resolved city and district names together with the coordinates and a label for their
 * source.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class LocationInfo {

    private double latitude = 0D;
    private double longitude = 0D;
    private String source;

    public List<String> getCityNames() {
        return cityNames;
    }

    public List<String> getDistrictNames() {
        return districtNames;
    }

    private List<String> cityNames = new LinkedList<>();
    private List<String> districtNames = new LinkedList<>();

    public LocationInfo(List<String> cityNames, List<String> districtNames, double latitude, double longitude, String source) {
        // Lists are stored as given, replacing the default empty lists; AndroidLocationProvider
        // may pass null district names here.
        this.cityNames = cityNames;
        this.districtNames = districtNames;
        this.latitude = latitude;
        this.longitude = longitude;
        this.source = source;
    }


    /**
     * Wraps each single name in a one-element fixed-size list, turning null into an empty string,
     * so this path never yields null lists or elements.
     */
    public LocationInfo(String cityName, String districtName, double latitude, double longitude, String source) {
        this(Arrays.asList(cityName == null ? "" : cityName),
                Arrays.asList(districtName == null ? "" : districtName),
                latitude, longitude,
                source);
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

}
