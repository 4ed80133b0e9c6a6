package com.mbridge.msdk.out;

/** Stand-in for Mintegral's banner size. */
public class BannerSize {
    /**
     * Keeps none of its arguments, unlike Mintegral's, which holds the size type, width and
     * height.
     */
    public BannerSize(int sizeType, int width, int height) {
    }
}
