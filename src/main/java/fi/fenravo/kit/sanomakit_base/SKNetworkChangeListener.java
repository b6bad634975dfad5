package fi.fenravo.kit.sanomakit_base;

/**
 * A simple network change listener, notifies network when it is changed
 */
public interface SKNetworkChangeListener {
    /**
     * Called synchronously, in list order, from FenravoKit.notifyNetworkChange on the caller's
     * thread.
     */
    void onNetworkChanged(boolean networkAvailable);
}
