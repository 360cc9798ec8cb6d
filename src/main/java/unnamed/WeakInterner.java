/*
 * Canonicalises equal objects. intern returns the first equal object still reachable elsewhere,
 * otherwise it stores and returns the argument. Each object maps to a weak reference to itself, so
 * the cache never keeps it alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class WeakInterner {
    private static volatile WeakInterner instance;
    private WeakHashMap<Object, Object> cache = new WeakHashMap<Object, Object>() {
        @Override
        public Object get(Object o) {
            Object obj = super.get(o);
            Object realObj = (obj == null) ? null : ((WeakReference) obj).get();
            // A missing or cleared entry makes the argument the new canonical object.
            if (realObj == null) {
                put(o, new WeakReference<Object>(o));
                return o;
            }

            return realObj;
        }
    };

    private WeakInterner() {

    }

    public synchronized Object intern(Object o) {
        return cache.get(o);
    }

    public synchronized static WeakInterner getInstance() {
        if (instance == null)
            instance = new WeakInterner();
        return instance;
    }
}
