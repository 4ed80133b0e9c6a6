// Stand-in for Mintegral (an ad network; not rebuilt): the ids of an ad, handed to the listener's callbacks.
package com.mbridge.msdk.out;

/**
 * Holds no placement or unit id here, unlike Mintegral's.
 */
public class MBridgeIds {
}
