/*
 * Background task that asks AppCore.fetchShortEpg for one channel's short EPG, picking the first
 * argument from mode and returning the fetch result as is.
 */
package app.ui;

import tv.legend.player.LivePlayerActivity;
import tv.legend.player.MainActivity;
import app.util.AppCore;
import kotlin.jvm.functions.Function0;

/**
 * Modes 0 and 1 both call AppCore.fetchShortEpg with 10 and the channel id. Every other mode uses 2.
 */
public final class ShortEpgTask implements Function0 {
    public final Channel channel;
public final int mode;
public ShortEpgTask (Channel channel, int mode) {
        this.mode = mode;
        this.channel = channel;
    }
@Override
public Object invoke () {
        // Each case yields its fetch straight from the switch expression, so invoke returns
        // exactly what fetchShortEpg gives.
        return switch(this.mode) {
            case 0: {
                String currentStream = LivePlayerActivity.currentStreamId;

                yield AppCore.fetchShortEpg(10, this.channel.id);
            }

            case 1: {
                int initialSection = MainActivity.INITIAL_SECTION;

                yield AppCore.fetchShortEpg(10, this.channel.id);
            }

            // Any mode other than 0 or 1, negative ones included, uses this branch.
            default: {
                int initialSection = MainActivity.INITIAL_SECTION;

                yield AppCore.fetchShortEpg(2, this.channel.id);
            }

        };
    }
}
