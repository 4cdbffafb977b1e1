/*
 * Wires the radio bar to the stream service. The button flips a flag kept both in a static field
 * and in the "stream" preference, starts or stops the service to match, and relabels itself. The
 * buffering receiver is registered only between onResume and onPause, so broadcasts sent while the
 * screen is hidden are missed. onResume re-reads the flag to show any change made meanwhile.
 */
package com.prineria.mcity.temanggung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.prineria.mcity.temanggung.radioanak.RadioStreamService;

import unnamed.AppUtils;
import unnamed.HomeFragment;

/**
 * The older main screen: the tourism home (HomeFragment) above and the radio player bar below,
 * whose button starts and stops the radio stream. The stream service hides the bar and clears
 * the state when the stream fails; its "buffering" broadcasts show the bar's spinner.
 */
public class MainActivity extends AppCompatActivity {

    /** The radio player bar. */
    public static View playerLayout;
    /** Whether the stream was started, as also kept in the "stream" preference. */
    public static boolean streamActive;

    private Button streamButton;
    private ProgressBar bufferingSpinner;

    private final BroadcastReceiver bufferingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The spinner shows only when "buffering" is exactly "1"; any other value or a missing
            // extra hides it.
            bufferingSpinner.setVisibility("1".equals(intent.getStringExtra("buffering")) ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation; after recreation the fragment manager restores HomeFragment
        // itself, and replacing it again would make a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
        // Each creation points the static field at this screen's bar.
        playerLayout = findViewById(R.id.player_layout);
        streamButton = (Button) findViewById(R.id.btn_stream);
        bufferingSpinner = (ProgressBar) findViewById(R.id.pb_buffering);
        // The flag is reloaded from the saved preference, so the label matches a stream started
        // earlier.
        streamActive = AppUtils.getBoolean(this, "stream");
        streamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleStream();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause; unregistering a receiver that is not
        // registered throws, so both calls must stay in these matching callbacks.
        registerReceiver(bufferingReceiver, new IntentFilter("com.prineria.mcity.kendal.broadcastbuffer"));
        showStreamState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(bufferingReceiver);
    }

    private void toggleStream() {
        Intent stream = new Intent(this, RadioStreamService.class);
        // The choice follows the flag, not whether the service is actually running.
        if (streamActive) {
            stopService(stream);
        } else {
            startService(stream);
        }
        // Flipped only after the service call, then saved and shown, so the field, the preference
        // and the label agree.
        streamActive = !streamActive;
        AppUtils.savePreference(this, "stream", streamActive);
        showStreamState();
    }

    private void showStreamState() {
        streamButton.setText(streamActive ? R.string.radio_stop : R.string.radio_play);
        // When stopped, no buffering broadcast will come to hide the spinner, so it is hidden
        // here; while playing it is left to the broadcasts.
        if (!streamActive) {
            bufferingSpinner.setVisibility(View.GONE);
        }
    }
}
