// Stand-in for AppLovin MAX (an ad network; not rebuilt): a loaded ad of one ad unit.
package com.applovin.mediation;

public class MaxAd {
}
