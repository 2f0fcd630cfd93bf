/*
 * Handles a click in one of two ways, chosen by kind, and casts the four stored slots to the types
 * that branch expects. For kind 0 it gets the activity, dialog, anchor view and update info, and
 * either starts the install or, when installs are not allowed yet, keeps the info, shows a long
 * toast and opens the unknown sources settings. Other kinds get the fit button, playback, surface
 * and live player activity. They advance the fit mode, apply it to the video, show its label and
 * restart the task that is posted after a delay.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppHelper;
import tv.legend.player.LivePlayerActivity;
import tv.legend.tv.R;
import app.util.AppUtil;

/**
 * Kind 0 installs a downloaded update; any other kind cycles the fit mode of the live player.
 */
public final class ActionClickHandler implements View.OnClickListener {

    /**
     * Picks the branch in onClick and fixes how the other four fields are cast, so a kind paired
     * with the wrong objects fails with a ClassCastException on click.
     */
    public final int kind;

    /**
     * Typed as KeyEvent.Callback, which Activity, Dialog and View all implement, so one field can
     * carry any of them: the Activity for kind 0, the ImageButton otherwise.
     */
    public final KeyEvent.Callback primary;

    /**
     * UpdateInfo for kind 0, the player.Playback for every other kind.
     */
    public final Object payload;

    /**
     * AlertDialog for kind 0, SurfaceView otherwise.
     */
    public final KeyEvent.Callback secondary;

    /**
     * Anchor View for kind 0, LivePlayerActivity otherwise.
     */
    public final KeyEvent.Callback tertiary;

    public ActionClickHandler(KeyEvent.Callback callback, Object obj, KeyEvent.Callback callback2, KeyEvent.Callback callback3, int i) {
        this.kind = i;
        this.primary = callback;
        this.payload = obj;
        this.secondary = callback2;
        this.tertiary = callback3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.primary;
                UpdateInfo info = (UpdateInfo) this.payload;
                AlertDialog dialog = (AlertDialog) this.secondary;
                View anchor = (View) this.tertiary;
                // Without install permission the update info goes into the static
                // AppHelper.pendingUpdate before the settings screen opens, and this click
                // installs nothing.
                if (!AppUtil.canInstallPackages(activity)) {
                    AppHelper.pendingUpdate = info;
                    Toast.makeText(activity,
                            "Autorizza " + AppHelper.appName(activity) + " per completare l'installazione dell'aggiornamento",
                            1).show();
                    AppUtil.openUnknownSourcesSettings(activity);
                } else {
                    AppHelper.startInstall(activity, dialog, anchor, info);
                }
                return;
            default:
                ImageButton imageButton = (ImageButton) this.primary;
                player.Playback playback = (player.Playback) this.payload;
                SurfaceView surfaceView = (SurfaceView) this.secondary;
                LivePlayerActivity livePlayerActivity = (LivePlayerActivity) this.tertiary;
                // Icon and label come from the next mode, which AppHelper.nextFitMode picks and saves.
                FitMode currentFitMode = AppHelper.nextFitMode();
                // The button shows the new mode's icon at once, before the mode is applied to the
                // video.
                imageButton.setImageResource(currentFitMode.iconRes);
                View view2 = livePlayerActivity.videoContainer;
                ScreenOverlayTask overlayTask = livePlayerActivity.hideFitLabelTask;
                Handler handler = livePlayerActivity.handler;
                // The rest of the branch needs the video container: the mode is applied to the
                // playback, surface and container, then the label view, if the layout has one,
                // shows the mode's label.
                if (view2 != null) {
                    AppHelper.applyFitMode(playback, surfaceView, view2);
                    TextView textView = (TextView) livePlayerActivity.findViewById(R.id.tv_live_fit_label);
                    if (textView != null) {
                        textView.setText(currentFitMode.label);
                        textView.setVisibility(0);
                    }
                    // Removing any pending copy of hideFitLabelTask before posting it again
                    // restarts the 1400 ms delay on each click. For example, clicks at 0 ms and
                    // 1000 ms run the task once, at 2400 ms.
                    handler.removeCallbacks(overlayTask);
                    handler.postDelayed(overlayTask, 1400);
                    livePlayerActivity.showOverlay();
                    return;
                }
                // Reached only when videoContainer is null. The name is passed to m2.a_2.b, and
                // the branch then ends in an exception instead of returning.
                m2.a_2.b("videoContainer");
                throw null;
        }
    }
}
