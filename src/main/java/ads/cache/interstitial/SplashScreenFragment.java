/*
 * The test-suite splash screen fragment. It shows the SDK version and a close button that finishes
 * the host activity. While the fragment is resumed, it receives event-bus codes 3 and 7, which it
 * posts to itself as delayed messages using the minimum and extended durations from resources.
 * onPause unregisters both codes and removes any pending messages, so the delays run only while
 * the fragment is on screen.
 */
package ads.cache.interstitial;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

public final class SplashScreenFragment extends Fragment {
    public final Handler.Callback messageCallback = new Handler.Callback() {
        public final boolean handleMessage(Message message) {
            return SplashScreenFragment.this.handleMessage(message);
        }
    };

    private void onCloseClicked(View view) {
        getActivity().finish();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fb_fragment_splash_screen, container, false);
        ((TextView) rootView.findViewById(R.id.sdk_version)).setText(getString(R.string.fb_ts_sdk_version, "3.43.0"));
        rootView.findViewById(R.id.TestSuite_CloseImageButton).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SplashScreenFragment.this.onCloseClicked(view);
            }
        });
        return rootView;
    }

    @Override
    public final void onPause() {
        // Pending delayed messages are removed too. Otherwise a message queued before the pause
        // could fire early after the next resume, which posts fresh ones.
        EventBus.unregisterReceiver(3, this.messageCallback);
        EventBus.unregisterReceiver(7, this.messageCallback);
        EventBus.eventBusMainThread.removeMessages(7);
        EventBus.eventBusMainThread.removeMessages(3);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus.registerReceiver(3, this.messageCallback);
        EventBus.registerReceiver(7, this.messageCallback);
        Handler handler = EventBus.eventBusMainThread;
        // Both delays restart on every resume, measured from that resume, with the minimum
        // duration for code 3 and the extended duration for code 7.
        handler.sendEmptyMessageDelayed(3, (long) getResources().getInteger(R.integer.fb_splash_screen_min_duration));
        handler.sendEmptyMessageDelayed(7, (long) getResources().getInteger(R.integer.fb_splash_screen_extended_duration));
    }

    // Message 3 reveals the progress group and close button, message 7 shows the extended fetching text
    private boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i != 3) {
            if (i == 7) {
                ((TextView) getView().findViewById(R.id.progress_message)).setText(R.string.fb_ts_configuration_fetching_extended);
            }
        } else {
            // 0 is View.VISIBLE.
            getView().findViewById(R.id.progress_group).setVisibility(0);
            getView().findViewById(R.id.TestSuite_CloseImageButton).setVisibility(0);
        }
        // Returning false tells the handler that the message was not fully consumed.
        return false;
    }
}
