package tv.legend.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.b_2;

import app.util.AppUtil;

import app.ui.MediaUtils;

public final class DeviceSelectActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Class tgt;
        super.onCreate(savedInstanceState);
        if (b_2.b.getString("device_mode", null) == null) {
            String detected = b_2.s(this);
            MediaUtils.saveString(b_2.b, "device_mode", detected);
        }
        String u = b_2.b.getString("username", null);
        if (u == null || u.length() == 0) {
            tgt = LoginActivity.class;
        } else {
            String p = b_2.b.getString("password", null);
            tgt = p == null || p.length() == 0 ? LoginActivity.class : MainActivity.class;
        }
        startActivity(new Intent(this, tgt));
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtil.dismissUnknownSourcesPrompt(this);
        if (!isFinishing()) {
            AppUtil.promptUnknownSources(this);
        }
    }
}
