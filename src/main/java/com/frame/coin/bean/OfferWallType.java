/*
 * Three offer-wall kinds, passed to SdkCallback's onOfferWallResult.
 */
package com.frame.coin.bean;

/** The offer walls the server can switch on. */
public enum OfferWallType {
    DT, BWOW, TIW
}
