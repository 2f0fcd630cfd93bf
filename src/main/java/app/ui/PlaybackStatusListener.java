/*
 * Forwards player state callbacks to the screen that owns the player, and kind selects how
 * activity is cast and which views change. For kind 0, each callback first compares token with
 * MainActivity.playRequestId and returns if they differ. It then updates the preview and
 * fullscreen titles or the preview spinner, or shows a toast. Kinds 1 and 2 toggle the buffering
 * spinner and the error text through showError. Kind 2 also passes the end of playback to
 * PlayerActivity.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import tv.legend.player.LivePlayerActivity;
import tv.legend.player.MainActivity;
import tv.legend.player.PlayerActivity;
import com.google.common.base.Preconditions;

/**
 * Player callbacks. Kind 0, for {@link MainActivity}, acts only while {@link #token} still matches
 * the activity's current play request; kinds 1 and 2 drive the two player screens.
 */
public final class PlaybackStatusListener implements PlayerCallbacks {
    public Object activity;
public long token;
public Object channel;
    /** 0 MainActivity, 1 LivePlayerActivity, 2 PlayerActivity (the activity field). */
    public int kind;
    public PlaybackStatusListener() {
        token = 0L;
        activity = j.n1_2.a;
        channel = null;
    }

    /**
     * Wraps this object. If the list held in {@link #activity} is not
     * empty, a set {@link #channel} must be part of it.
     */
    public k.l_2 createHandle() {
        // The check is skipped when the list held in activity is empty or channel is null.
        // Otherwise, a b() result of -1 makes checkArgument throw IllegalArgumentException before
        // a handle is built.
        if (!((j.n1_2) activity).p() && channel != null) Preconditions.checkArgument(((j.n1_2) activity).b(channel) != -1);
        return new k.l_2(this);
    }
@Override
public void stop() {
                if (kind != 0) {
                    // Only a movie or an episode ends; a live stream is reopened instead.
                    if (kind == 2) ((PlayerActivity) activity).onPlaybackEnded();
                    return;
                }
                Channel chFinal = (Channel) channel;
                long tokenFinal = token;
                MainActivity localActivity = (MainActivity) activity;
                // The title gets a reconnect suffix, and pause() later puts back the bare channel
                // name.
                if (tokenFinal != localActivity.playRequestId) return;
                if (localActivity.previewTitle != null)
                    localActivity.previewTitle.setText(chFinal.name + " • Riconnessione...");
                if (localActivity.liveFullscreen && localActivity.fsTitle != null)
                    localActivity.fsTitle.setText(chFinal.name + " • Riconnessione...");
            }
@Override
public void setFullscreen(boolean fullscreen) {
                if (kind != 0) {
                    // Kind 1 uses LivePlayerActivity.buffering, and any other non-zero kind uses
                    // PlayerActivity.bufferingProgress. The flag shows or hides that view.
                    View spinner = kind == 1 ? ((LivePlayerActivity) activity).buffering : ((PlayerActivity) activity).bufferingProgress;
                    spinner.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
                    return;
                }
                long tokenFinal = token;
                MainActivity localActivity = (MainActivity) activity;
                if (tokenFinal != localActivity.playRequestId) return;
                if (localActivity.previewProgress != null)
                    localActivity.previewProgress.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
            }
@Override
public void reset() {
            }
@Override
public void play() {
                if (kind != 0) {
                    // For kinds 1 and 2 the text appears in the on-screen error view; for kind 0
                    // it appears as a short toast.
                    showError("Flusso non disponibile");
                    return;
                }
                long tokenFinal = token;
                MainActivity localActivity = (MainActivity) activity;
                if (tokenFinal != localActivity.playRequestId) return;
                android.widget.Toast.makeText(localActivity, "Flusso non disponibile", android.widget.Toast.LENGTH_SHORT).show();
            }
@Override
public void pause() {
                if (kind != 0) {
                    // Null hides the error view for kinds 1 and 2.
                    showError(null);
                    return;
                }
                Channel chFinal = (Channel) channel;
                long tokenFinal = token;
                MainActivity localActivity = (MainActivity) activity;
                if (tokenFinal != localActivity.playRequestId) return;
                if (localActivity.previewTitle != null) localActivity.previewTitle.setText(chFinal.name);
                if (localActivity.liveFullscreen && localActivity.fsTitle != null)
                    localActivity.fsTitle.setText(chFinal.name);
            }

    public PlaybackStatusListener(int variant) {
    }

    public PlaybackStatusListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Kinds 1 and 2: the player screen's error text, shown with text or hidden with null. */
    public final void showError(String text) {
        // Kind 1 reads LivePlayerActivity.errorText, and every other kind casts to PlayerActivity.
        // Callers in this class reach this method only with kind 1 or 2.
        TextView error = kind == 1 ? ((LivePlayerActivity) activity).errorText : ((PlayerActivity) activity).errorText;
        if (text != null) error.setText(text);
        error.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }
}
