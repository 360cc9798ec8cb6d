/*
 * Immutable, serializable latitude/longitude pair. Equality compares both doubles through
 * Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package unnamed;

import java.io.Serializable;

public class LatLng implements Serializable {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int hashCode() {
        long l1 = Double.doubleToLongBits(latitude);
        long l2 = Double.doubleToLongBits(longitude);
        // Folds each double's 64 bits into an int by XOR of the halves, then computes
        // 31*(lat+527)+lon. Equal bit patterns give equal hashes, which matches equals.
        return 31 * ((int) (l1 ^ (l1 >>> 32)) + 527) + (int) (l2 ^ (l2 >>> 32));
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if (object instanceof LatLng) {
            LatLng latLng = (LatLng) object;
            if (Double.compare(latLng.getLongitude(), longitude) == 0
                    && Double.compare(latLng.getLatitude(), latitude) == 0) {
                result = true;
            }
        }

        return result;
    }
}
