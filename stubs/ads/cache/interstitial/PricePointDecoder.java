package ads.cache.interstitial;

/** Stand-in for the mediation SDK's APS price-point decoder. */
public class PricePointDecoder {
}
