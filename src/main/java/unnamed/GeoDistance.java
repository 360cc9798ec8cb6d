// App class absent from the first commit: great-circle distance in miles, for sorting centres by distance.
package unnamed;

/**
 * Great-circle distance between two points given in degrees.
 */
public final class GeoDistance {
    private static final double EARTH_RADIUS_MILES = 3958.8;

    private GeoDistance() {
    }

    /**
     * Haversine distance in miles from (lat1, lon1) to (lat2, lon2).
     */
    public static double distanceMiles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return EARTH_RADIUS_MILES * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
