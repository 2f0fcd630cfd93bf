/*
 * Serves the login and search screens through two entry points. The no-argument invoke always
 * filters the three stream lists by the terms in target. The one-argument invoke either reruns a
 * search on a SearchActivity (kind 7) or, for any other kind, treats target as a LoginActivity and
 * its argument as a finished login result. The login branch first re-enables the login controls
 * and hides the progress bar, then unwraps the result and either opens the main screen or shows a
 * message.
 */
package app.player.dispatch;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.ui.SessionBusy;
import app.ui.ItemMapper;
import app.ui.LoginState;
import app.ui.StreamCatalog;
import app.ui.SettingsAction;
import app.ui.SessionReady;
import app.ui.SessionFailed;
import tv.legend.player.LoginActivity;
import tv.legend.player.MainActivity;
import tv.legend.player.SearchActivity;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks of the login and search screens, chosen by kind: 4 = LoginActivity login result,
 * 7 = SearchActivity lists loaded, 8 = SearchActivity search over the loaded lists (target = terms).
 */
public final class LoginSearchCallbacks implements Function0, Function1 {
    public final int kind;
    public final Object target;

    public LoginSearchCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This method never checks kind, so target must be a List of terms whenever it is called.
     */
    @Override
    public Object invoke() {
        // Kind 8: channels, movies and series whose names hold every term.
        List terms = (List) this.target;
        List channels = StreamCatalog.filterByQuery(StreamCatalog.liveStreams, terms, new SettingsAction(28));
        List movies = StreamCatalog.filterByQuery(StreamCatalog.vodStreams, terms, new SettingsAction(29));
        List series = StreamCatalog.filterByQuery(StreamCatalog.seriesStreams, terms, new ItemMapper(0));
        return new Triple(channels, movies, series);
    }

    @Override
    public Object invoke(Object obj) {
        // Every kind except 7 reaches the login branch, so target must be a LoginActivity there
        // and obj must be an f2.d_2.
        switch (this.kind) {
            case 7:
                ((SearchActivity) this.target).performSearch();
                return Unit.INSTANCE;
            default: {
                LoginActivity activity = (LoginActivity) this.target;
                activity.btnLogin.setEnabled(true);
                if (activity.btnPhonePair != null) activity.btnPhonePair.setEnabled(true);
                activity.pbLogin.setVisibility(View.GONE);
                Object value = ((f2.d_2) obj).g;
                // An f2.c_2 value in g becomes null, so it falls through every instanceof test to
                // the generic message.
                LoginState result = (LoginState) (value instanceof f2.c_2 ? null : value);
                if (result instanceof SessionReady) {
                    Intent intent = new Intent(activity, MainActivity.class).putExtra("extra_session_ready", true);
                    // An added account starts the main screen in a fresh task.
                    if (activity.addAccountMode) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    // finish closes the login screen once MainActivity has been started from it.
                    activity.finish();
                } else if (result instanceof SessionBusy) {
                    activity.showError("Sei già connesso da un'altra parte. Disconnetti e riprova.");
                } else if (result instanceof SessionFailed) {
                    activity.showError(((SessionFailed) result).message);
                } else {
                    activity.showError("Impossibile completare l'autenticazione.");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
