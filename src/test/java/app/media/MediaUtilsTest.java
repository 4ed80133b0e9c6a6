/*
 * Tests MediaUtils' helpers. loadImage falls back to a bundled mipmap when a channel has no icon
 * URL. formatDuration turns a count of seconds into text, and translateKey maps a currency key to
 * its display text.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.frame.coin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    /** A channel the withdraw data doesn't know (no icon URL) gets the default channel icon. */
    @Test
    public void unknownChannelGetsTheDefaultIcon() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        MediaUtils.loadImage(view, "x");
        // getCreatedFromResId tells which resource the drawable was made from, proving the default
        // icon was set.
        assertEquals(R.mipmap.ic_withdraw_channel_default, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** The separators, zero padding and currency codes are hidden (""): 1:01:01 reads "111", codes stay codes. */
    @Test
    public void durationAndCurrencyTexts() {
        assertEquals("111", MediaUtils.formatDuration(3661));
        // Zero seconds gives an empty text, not "0".
        assertEquals("", MediaUtils.formatDuration(0));
        assertEquals("USD", MediaUtils.translateKey("USD"));
    }
}
