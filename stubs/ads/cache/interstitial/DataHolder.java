package ads.cache.interstitial;

/** Stand-in for the mediation SDK's data holder: the start time and whether Soomla is integrated. */
public class DataHolder {
    private final long startTimestamp;
    private final boolean soomlaIntegrated;

    public DataHolder(long startTimestamp, boolean soomlaIntegrated) {
        this.startTimestamp = startTimestamp;
        this.soomlaIntegrated = soomlaIntegrated;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public boolean isSoomlaIntegrated() {
        return soomlaIntegrated;
    }
}
