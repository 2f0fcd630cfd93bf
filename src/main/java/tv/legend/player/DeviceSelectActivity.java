/*
 * Routes the user on launch. It stores a detected device mode when none is saved yet, then opens
 * LoginActivity if the saved username or password is missing or empty, and MainActivity otherwise.
 * It finishes itself right after starting the target.
 */
package tv.legend.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import app.util.AppCore;

import app.util.AppUtil;

import app.ui.MediaUtils;

public final class DeviceSelectActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Class tgt;
        super.onCreate(savedInstanceState);
        if (AppCore.prefs.getString("device_mode", null) == null) {
            String detected = AppCore.detectDeviceMode(this);
            MediaUtils.saveString(AppCore.prefs, "device_mode", detected);
        }
        String u = AppCore.prefs.getString("username", null);
        if (u == null || u.length() == 0) {
            tgt = LoginActivity.class;
        } else {
            String p = AppCore.prefs.getString("password", null);
            tgt = p == null || p.length() == 0 ? LoginActivity.class : MainActivity.class;
        }
        startActivity(new Intent(this, tgt));
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtil.dismissUnknownSourcesPrompt(this);
        // Any earlier prompt is dismissed first, and a new one is requested only while this
        // activity is not finishing.
        if (!isFinishing()) {
            AppUtil.promptUnknownSources(this);
        }
    }
}
