/*
 * Plain mutable flags; both stay false until a caller sets them.
 */
package options;

/** How a rewarded video plays: muted, and with the extra reward info. */
public class VideoOptions {
    public boolean muted;
    public boolean rewardPlus;
}
