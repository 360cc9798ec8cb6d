/*
 * Contract for a location source: register a callback, start, then stop or release; outcomes
 * arrive through LocationProviderCallback.
 */
package unnamed;

public interface LocationProvider2 {

    void start();

    void setListener(LocationProviderCallback locationProviderCallback);

    void stop();

    void release();

    interface LocationProviderCallback {

        void onStart();

        void onError(int err, String errMessage);

        void onResult(LocationInfo result);

        void onStop();

    }

}
