/*
 * Consumes background Outcomes in the session flow started by ActivityTracker. In mode 0, a false
 * join result drops the session and opens LoginActivity. Any other value, a Failure included, may
 * instead chain a server check through SettingsAction mode 16, whose result comes back to mode 1.
 * Mode 1, like any mode other than 0, shows a toast and reopens MainActivity when that check
 * reports a server change and a session still exists.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.util.AppCore;
import kotlin.Unit;
import core.Failure;
import core.Outcome;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lang.Checks;
import tv.legend.player.LegendApp;
import tv.legend.player.LoginActivity;
import tv.legend.player.MainActivity;

public final class SessionCheckAction implements Function1 {
    public final int mode;
    public final LegendApp app;

    public SessionCheckAction(LegendApp app, int i) {
        this.mode = i;
        this.app = app;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                LegendApp app = this.app;
                Object obj2 = ((Outcome) obj).value;
                // A Failure maps to null, so only an explicit Boolean.FALSE logs out; a failed
                // request does not.
                if (Checks.equal(obj2 instanceof Failure ? null : obj2, Boolean.FALSE)) {
                    AppCore.session = null;
                    StreamCatalog.resetLists();
                    app.startActivity(new Intent(app, (Class<?>) LoginActivity.class).putExtra("extra_message", "Sei già connesso da un'altra parte. Disconnetti e riprova.").addFlags(268468224));
                } else if (System.currentTimeMillis() - AppCore.lastServerCheck >= 600000) {
                    Function1 consumer = new SessionCheckAction(app, 1);
                    Function0 action = new SettingsAction(16);
                    BackgroundRunner.submit(null, action, consumer);
                }
                return Unit.INSTANCE;
        }
        Context context = app;
        Object obj3 = ((Outcome) obj).value;
        Object obj4 = obj3 instanceof Failure ? null : obj3;
        if (Checks.equal(obj4, Boolean.TRUE)) {
            // The session may have been cleared while the check ran; in that case nothing is
            // shown.
            if (AppCore.session == null) {
                return Unit.INSTANCE;
            }
            Toast.makeText(context, "Server cambiato: liste aggiornate.", 0).show();
            // Uses the same intent flags as the logout path in mode 0.
            context.startActivity(new Intent(context, (Class<?>) MainActivity.class).putExtra("extra_session_ready", true).addFlags(268468224));
        }
        return Unit.INSTANCE;
    }
}
