/*
 * A callback interface with one method for a picked WithdrawItemBean and one for a channel name.
 */
package listener;

import com.frame.coin.bean.other.WithdrawItemBean;

/** What the withdraw page's channel pager tells it: the item picked and the channel shown. */
public interface ChannelPagerListener {
    void onItemSelected(WithdrawItemBean item);

    void onChannelCode(String channelName);
}
