package ad.core;

/** Handle for a loaded ad: the instance the network handed back. */
public class AdAdapterHolder {
    public final AdInstance instance;

    public AdAdapterHolder(AdInstance instance) {
        this.instance = instance;
    }

    public AdInstance getInstance() {
        return instance;
    }
}
