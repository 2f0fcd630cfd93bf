/*
 * Links the login screen's input dialogs and sign-in result to the activity state. Field callbacks
 * store the entered text in the activity and refresh its views through updateViews, and some then
 * move focus onward: a username leads to the password row, and a password leads to the sign-in row
 * when that row is enabled. The result callback restores the buttons, then opens the guide or
 * shows an error, and gives focus back to the sign-in row while the activity stays open.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.util.AppUtil;
import core.Failure;
import kotlin.NoWhenBranchMatchedException;
import core.Outcome;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import tv.legend.player.GuideActivity;
import tv.legend.player.LegendApp;
import tv.legend.player.TvLoginActivity;

/**
 * Callbacks for the TV login screen. As a Function1, the mode selects which field or result to
 * handle. As a Function0, mode 6 shows the welcome view and every other mode goes to
 * AppUtil.handleActivity.
 */
public final class LoginCallbacks implements Function1, Function0 {
    public final TvLoginActivity activity;
    /**
     * Both invoke methods share these mode values, so one instance acts differently depending on
     * which invoke is called.
     */
    public final int mode;

    public LoginCallbacks(TvLoginActivity tvLoginActivity, int i) {
        this.mode = i;
        this.activity = tvLoginActivity;
    }

    @Override
    public final Object invoke(Object serverId) {
        switch (this.mode) {
            case 0: {
                int i = TvLoginActivity.MODE_UNSET;
                // Flips the flag and lets updateViews apply it; the argument is ignored in this
                // mode.
                this.activity.passwordVisible = !this.activity.passwordVisible;
                this.activity.updateViews();
                return Unit.INSTANCE;
            }
            case 1: {
                int i4 = TvLoginActivity.MODE_UNSET;
                // The argument must be a String; any other type throws ClassCastException here.
                this.activity.password = (String) serverId;
                this.activity.updateViews();
                View signInRow = this.activity.signInRow;
                if (signInRow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInRow");
                    throw null;
                }
                // The enabled state is checked after updateViews has run with the new password,
                // and focus moves only when the row is enabled.
                if (signInRow.isEnabled()) {
                    View signInRow2 = this.activity.signInRow;
                    if (signInRow2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("signInRow");
                        throw null;
                    }
                    signInRow2.requestFocus();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Outcome outcome = (Outcome) serverId;
                TvLoginActivity loginActivity = this.activity;
                // The loggingIn flag, the action buttons and the spinner are reset before the
                // result is examined, so the screen becomes usable again for every handled
                // outcome.
                loginActivity.loggingIn = false;
                View actions = loginActivity.actions;
                if (actions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actions");
                    throw null;
                }
                actions.setVisibility(0);
                View spinner = loginActivity.spinner;
                if (spinner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinner");
                    throw null;
                }
                spinner.setVisibility(8);
                Object orNull = outcome.value;
                // A Failure is turned into null, which falls through to the generic authentication
                // error below.
                if (orNull instanceof Failure) {
                    orNull = null;
                }
                LoginState result = (LoginState) orNull;
                if (result instanceof SessionReady) {
                    Intent intent = new Intent(loginActivity, GuideActivity.class).putExtra("extra_session_ready", true);
                    // When an account is being added, extra flags go on the intent before the
                    // guide starts; the login screen finishes in either case.
                    if (loginActivity.addingAccount) {
                        intent.addFlags(268468224);
                    }
                    loginActivity.startActivity(intent);
                    loginActivity.finish();
                } else if (result instanceof SessionBusy) {
                    loginActivity.showError("Sei già connesso da un'altra parte. Disconnetti e riprova.");
                } else if (result instanceof SessionFailed) {
                    loginActivity.showError(((SessionFailed) result).message);
                } else {
                    // Any non-null result type other than the three handled above throws. A new
                    // LoginState subtype needs its own branch here.
                    if (result != null) {
                        throw new NoWhenBranchMatchedException();
                    }
                    loginActivity.showError("Impossibile completare l'autenticazione.");
                }
                // After a successful login, finish() has already been called, so this check skips
                // refocusing; after an error, the sign-in row gets focus back for another attempt.
                if (!loginActivity.isFinishing()) {
                    View signInRow = loginActivity.signInRow;
                    if (signInRow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("signInRow");
                        throw null;
                    }
                    signInRow.requestFocus();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                int i3 = TvLoginActivity.MODE_UNSET;
                this.activity.username = (String) serverId;
                this.activity.updateViews();
                View passRow = this.activity.passRow;
                if (passRow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passRow");
                    throw null;
                }
                // Unlike the password case, focus moves to the password row without any enabled
                // check.
                passRow.requestFocus();
                return Unit.INSTANCE;
            }
            // Mode 4 and the default mode only store the value and refresh the views, without
            // moving focus.
            case 4: {
                int i10 = TvLoginActivity.MODE_UNSET;
                this.activity.password = (String) serverId;
                this.activity.updateViews();
                return Unit.INSTANCE;
            }
            default: {
                int i2 = TvLoginActivity.MODE_UNSET;
                this.activity.username = (String) serverId;
                this.activity.updateViews();
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public Object invoke() {
        // Always returns Unit, so the caller gets no sign of which branch ran.
        int mode = this.mode;
        TvLoginActivity loginActivity = this.activity;
        if (mode != 6) {
            int modeUnset = TvLoginActivity.MODE_UNSET;
            int appState = LegendApp.STATE;
            AppUtil.handleActivity(loginActivity);
        } else {
            int modeUnset = TvLoginActivity.MODE_UNSET;
            loginActivity.showWelcome(false);
        }

        return Unit.INSTANCE;
    }
}
