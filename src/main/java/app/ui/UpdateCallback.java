/*
 * Serves three roles over one stored target and flag: it forwards a session token to a view, turns
 * an update-check result into an update dialog or toast on the host activity, and turns one bundle
 * or a binder of bundles into a play request. Each method casts target to the type its role needs,
 * so an instance must be used only through the role its constructor arguments fit.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import core.Failure;
import core.Outcome;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.util.AppHelper;
import com.google.common.collect.ImmutableList;
import media.Listener;
import m.Log2;
import mediacommon.BundleUtil;
import mediacommon.MediaItem;
import mediacommon.SessionToken;
import session.Browser;
import session.SessionCallbacks;
import session.SessionStub;
import session.View2;
import kotlin.text.StringsKt;
import tv.legend.tv.R;

public final class UpdateCallback implements Function1, SessionCallbacks, Listener {
    /**
     * For update results it decides whether failures and the already-current case show a toast. In
     * resolveRequest, true means start index -1 with the fixed start position instead of reading
     * the player.
     */
    public final boolean showErrors;
    public final Object target;
    public final int mode;

    @Override
    public void accept(Object track) {
        SessionToken token = (SessionToken) this.target;
        boolean showErrors = this.showErrors;
        ((View2) track).onTokenChanged(token, showErrors);
    }

    @Override
    public Object invoke(Object resultObj) {
        Activity activity = (Activity) this.target;
        Object value = ((Outcome) resultObj).value;
        boolean isFailure = value instanceof Failure;
        // A null value is not a Failure, so it yields no payload and falls through to the
        // already-current path.
        UpdateInfo payload = isFailure ? null : (UpdateInfo) value;
        boolean showErrors = this.showErrors;
        if (isFailure) {
            if (!showErrors) {
                return Unit.INSTANCE;
            }
            Toast.makeText(activity, "Impossibile verificare gli aggiornamenti: server non raggiungibile", Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        }
        // Only a versionCode above 48 offers the update; 48 or lower counts as current.
        if (payload != null && payload.versionCode > 48L) {
            // A finishing or destroyed activity cannot host a dialog, so the result is dropped
            // silently.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return Unit.INSTANCE;
            }
            // The static activeUpdateDialog stops repeated checks from stacking dialogs; a new
            // dialog replaces it only when the old one is no longer showing.
            Dialog existing = AppHelper.activeUpdateDialog;
            if (existing != null && existing.isShowing()) {
                return Unit.INSTANCE;
            }
            View dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_app_update, null);
            TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_update_version_title);
            String appName = AppHelper.appName(activity);
            String versionName = payload.versionName;
            boolean mandatory = payload.mandatory;
            titleTv.setText(appName + " v" + versionName);
            TextView notesTv = (TextView) dialogView.findViewById(R.id.tv_update_release_notes);
            String notes = payload.releaseNotes;
            String fallbackNotes;
            // Null, empty or whitespace-only notes fall back to the built-in text.
            if (notes == null || StringsKt.isBlank(notes)) {
                fallbackNotes = "Nuova versione disponibile con miglioramenti delle prestazioni e stabilità dei canali.";
            } else
                fallbackNotes = notes;
            notesTv.setText(fallbackNotes);
            Button laterBtn = (Button) dialogView.findViewById(R.id.btn_update_later);
            Button updateBtn = (Button) dialogView.findViewById(R.id.btn_update_now);
            // A mandatory update makes the dialog non-cancelable and, below, hides the later
            // button, which leaves only the update action.
            AlertDialog alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setView(dialogView)
                    .setCancelable(!mandatory)
                    .create();
            if (mandatory) {
                laterBtn.setVisibility(View.GONE);
            }
            laterBtn.setOnClickListener(new ClickHandler(0, alertDialog));
            updateBtn.setOnClickListener(new ActionClickHandler(activity, payload, alertDialog, dialogView, 0));
            AppHelper.activeUpdateDialog = alertDialog;
            alertDialog.show();
            // Requested after show so that the update button holds focus once the dialog is on
            // screen.
            updateBtn.requestFocus();
            return Unit.INSTANCE;
        }
        if (!showErrors) {
            return Unit.INSTANCE;
        }
        String msg = AppHelper.appName(activity) + " è già aggiornato all'ultima versione (v0.1.47).";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }

    @Override
    public Object resolveRequest(SessionStub session, Browser browser, int expectedVersion) {
        // Mode 1 wraps a single Bundle target in a one-item list, and any other mode parses a
        // binder into a list. Both then choose start index and position the same way.
        switch (this.mode) {
            case 1: {
                Bundle bundle = (Bundle) this.target;
                MediaItem item;
                try {
                    // A malformed bundle is logged and returned as a failure result rather than
                    // thrown to the caller.
                    item = MediaItem.fromBundle(browser.info, bundle);
                } catch (RuntimeException exception) {
                    Log2.warn("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", exception);
                    return AppHelper.toFailure(exception);
                }
                ImmutableList mediaItems = ImmutableList.of(item);
                int startIndex;
                // Example: with showErrors false, a player at index 2 and 30000 ms gives
                // startIndex 2 and startPositionMs 30000, each read after ensureConnected.
                if (this.showErrors) {
                    startIndex = -1;
                } else {
                    session.ensureConnected();
                    startIndex = session.player.getCurrentIndex();
                }
                long startPositionMs;
                if (this.showErrors) {
                    startPositionMs = -9223372036854775807L;
                } else {
                    session.ensureConnected();
                    startPositionMs = session.player.getCurrentPosition();
                }
                return session.dispatchPlay(browser, mediaItems, startIndex, startPositionMs);
            }
            default: {
                IBinder binder = (IBinder) this.target;
                ImmutableList mediaItems;
                try {
                    // One malformed bundle anywhere in the list fails the whole request, so
                    // nothing is dispatched.
                    List<Bundle> list = BundleUtil.parseBundleList(binder);
                    ImmutableList.Builder builder = ImmutableList.builder();
                    for (int listIndex = 0; listIndex < list.size(); listIndex++) {
                        Bundle bundle = (Bundle) list.get(listIndex);
                        bundle.getClass();
                        MediaItem item = MediaItem.fromBundle(browser.info, bundle);
                        builder.add(item);
                    }
                    mediaItems = builder.build();
                } catch (RuntimeException exception) {
                    Log2.warn("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", exception);
                    return AppHelper.toFailure(exception);
                }
                int startIndex;
                if (this.showErrors) {
                    startIndex = -1;
                } else {
                    session.ensureConnected();
                    startIndex = session.player.getCurrentIndex();
                }
                long startPositionMs;
                if (this.showErrors) {
                    startPositionMs = -9223372036854775807L;
                } else {
                    session.ensureConnected();
                    startPositionMs = session.player.getCurrentPosition();
                }
                return session.dispatchPlay(browser, mediaItems, startIndex, startPositionMs);
            }
        }
    }

    /**
     * Session form: the boolean is stored as showErrors, and mode picks the resolveRequest branch.
     */
    public UpdateCallback(Object callback, boolean connectIfNeeded, int mode) {
        this.mode = mode;
        this.target = callback;
        this.showErrors = connectIfNeeded;
    }

    /**
     * Update-check form: mode 0, with the activity that hosts the dialog or toast.
     */
    public UpdateCallback(Activity activity, boolean showErrors) {
        this.mode = 0;
        this.showErrors = showErrors;
        this.target = activity;
    }
}
