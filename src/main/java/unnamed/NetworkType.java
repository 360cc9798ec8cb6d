// App class absent from the first commit: the kind of active network ConnectivityMonitor reports.
package unnamed;

public enum NetworkType {
    NONE,
    WIFI,
    MOBILE
}
