package app.ui;

import android.content.SharedPreferences;
import android.support.v4.media.session.b_2;
import android.widget.CompoundButton;

import tv.legend.player.MainActivity;

public final class PipToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public PipToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        compoundButton.getClass();
        SharedPreferences sharedPreferences = b_2.b;
        // Returning early when the value is unchanged keeps a setChecked with the stored value
        // from rewriting the preference and calling refreshSettings.
        if (sharedPreferences.getBoolean("live_pip_mobile_enabled", false) == isChecked) {
            return;
        }
        SharedPreferences sharedPreferences2 = b_2.b;
        sharedPreferences2.edit().putBoolean("live_pip_mobile_enabled", isChecked).apply();
        this.activity.refreshSettings();
    }
}
