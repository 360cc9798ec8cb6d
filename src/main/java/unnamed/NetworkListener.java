// App class absent from the first commit: a source of connectivity changes and the listener it calls.
package unnamed;

public interface NetworkListener {

    void addListener(ConnectionListener l);

    void removeListener(ConnectionListener l);

    interface ConnectionListener {
        void onNetworkChanged(boolean connected, NetworkType type);
    }
}
