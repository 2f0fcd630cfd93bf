package app.ui;

import android.content.SharedPreferences;
import app.util.AppCore;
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
        SharedPreferences sharedPreferences = AppCore.prefs;
        // Returning early when the value is unchanged keeps a setChecked with the stored value
        // from rewriting the preference and calling refreshSettings.
        if (sharedPreferences.getBoolean("live_pip_mobile_enabled", false) == isChecked) {
            return;
        }
        SharedPreferences sharedPreferences2 = AppCore.prefs;
        sharedPreferences2.edit().putBoolean("live_pip_mobile_enabled", isChecked).apply();
        this.activity.refreshSettings();
    }
}
