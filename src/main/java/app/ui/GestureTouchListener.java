/*
 * Touch listener that passes each event to a gesture detector. When the detector does not consume
 * the event, a finger lift becomes a click, so the view's click handling still runs. Both modes
 * treat the event the same way.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import tv.legend.player.GuideActivity;
import tv.legend.player.LivePlayerActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int mode;
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector gestureDetector, int i) {
        this.mode = i;
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int mode = this.mode;
        boolean handled = false;
        GestureDetector gestureDetector = this.detector;
        switch (mode) {
        case 0: {
            int zero = GuideActivity.ZERO;
            // Returns true only when the detector consumed the event; an unconsumed ACTION_UP
            // (value 1) calls performClick and still returns false.
            if (gestureDetector.onTouchEvent(motionEvent)) {
                handled = true;
            } else if (motionEvent.getAction() == 1) {
                view.performClick();
            }

            return handled;
        }
        default: {
            String streamId = LivePlayerActivity.currentStreamId;
            if (gestureDetector.onTouchEvent(motionEvent)) {
                handled = true;
            } else if (motionEvent.getAction() == 1) {
                view.performClick();
            }

            return handled;
        }
        }
    }
}
