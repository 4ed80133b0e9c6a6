package ads.cache.interstitial;

/** Stand-in for the mediation SDK's info of an event: its state flag. */
public class EventInfo {
    public final State state = new State();

    public static final class State {
        public boolean flag;
    }
}
