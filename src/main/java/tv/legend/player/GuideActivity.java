package tv.legend.player;

import android.app.Activity;

public final class GuideActivity extends Activity {
}
