/*
 * Single-method callback that delivers both icon paths together in one call.
 */
package callback;

/** The local files of a channel's icon and small icon ("" when one could not be had). */
public interface ChannelIconCallback {
    void onIconsLoaded(String icon, String smallIcon);
}
