/*
 * Abstract generic base for cached ads that adds no members to CachedAd.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class GenericCachedAd<T> implements CachedAd {
}
