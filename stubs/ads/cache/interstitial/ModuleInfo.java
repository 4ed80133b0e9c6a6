package ads.cache.interstitial;

/** Stand-in for the mediation SDK's info of a started module (FairBid or Offer Wall). */
public interface ModuleInfo extends AppIdProvider {
}
