package ads;

/** Stand-in for the mediation SDK's network data of an analytics event. */
public interface NetworkInfo {
}
