/*
 * Turns touch gestures into guide and player actions. The mode set at construction decides which
 * type the KeyEvent.Callback target is cast to and which callbacks act. Modes 0 and 2 react only
 * to fast vertical flings in fullscreen by switching channel. Mode 1 maps taps, long presses and
 * scrolls on the grid to programme actions, row scrolling and moving the time window. A callback
 * with no case for the mode defers to SimpleOnGestureListener, except onDown, which returns true
 * in every mode.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import tv.legend.player.GuideActivity;
import tv.legend.player.LivePlayerActivity;
import app.util.AppUtil;
import kotlin.Pair;

/**
 * Gesture listener shared by {@link GuideActivity} (mode 0),
 * {@link GuideGridView} (mode 1) and {@link LivePlayerActivity} (mode 2).
 */
public final class GuideGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
/**
 * The target must match the mode: LivePlayerActivity for 2, GuideActivity for 0 and GuideGridView
 * for 1. A mismatched pair throws ClassCastException on the first handled gesture.
 */
public final KeyEvent.Callback target;
public GuideGestureListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }
@Override
public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                switch (this.mode) {
                    case 2:
                        // getClass() throws NullPointerException on a null event before anything
                        // changes; the other callbacks repeat this check.
                        e2.getClass();
                        // Velocity is divided by density to get dp per second. For example, vy =
                        // -1200 at density 3 gives -400, which passes the 250 threshold; because
                        // it is negative, switchChannel(1) is called.
                        float dy2 = vy / ((LivePlayerActivity) this.target).getResources().getDisplayMetrics().density;
                        boolean swipingVertically2 = Math.abs(vy) >= Math.abs(vx);
                        boolean accel2 = Math.abs(dy2) > 250f;
                        // Mode 2 also requires at least two channels. The fling must be mostly
                        // vertical, meaning |vy| ≥ |vx|.
                        if (((LivePlayerActivity) this.target).fullscreen && accel2 && swipingVertically2 && ((LivePlayerActivity) this.target).channels.size() >= 2) {
                            ((LivePlayerActivity) this.target).switchChannel(dy2 < 0 ? 1 : -1);
                            return true;
                        }
                        return false;
                    case 0:
                        e2.getClass();
                        float dy3 = vy / ((GuideActivity) this.target).getResources().getDisplayMetrics().density;
                        boolean swipingVertically3 = Math.abs(vy) >= Math.abs(vx);
                        boolean accel3 = Math.abs(dy3) > 250f;
                        // Mode 0 applies the same fullscreen, speed and direction tests but has no
                        // channel-count check.
                        if (((GuideActivity) this.target).fullscreen && accel3 && swipingVertically3) {
                            ((GuideActivity) this.target).switchChannel(dy3 < 0 ? 1 : -1);
                            return true;
                        }
                        return false;
                }
                // Mode 1 and unknown modes leave flings to the superclass.
                return super.onFling(e1, e2, vx, vy);
            }
@Override
public boolean onSingleTapUp(MotionEvent e) {
                switch (this.mode) {
                    case 1:
                        e.getClass();
                        Pair r = GuideGridView.selectAtPosition((GuideGridView) this.target, e.getX(), e.getY());
                        // A tap that selectAtPosition cannot resolve returns false. A resolved tap
                        // returns true even when no listener is set.
                        if (r == null) return false;
                        int channelIndex = ((Number) r.getFirst()).intValue();
                        Programme p = (Programme) r.getSecond();
                        GuideListener listener = ((GuideGridView) this.target).getListener();
                        // The listener must be a GuideCallbacks or the cast throws. r's first indexes
                        // channels and its second is the programme.
                        if (listener != null) {
                            Channel ch = (Channel) ((GuideGridView) this.target).channels.get(channelIndex);
                            ((GuideCallbacks) listener).onProgrammeClicked(ch, p);
                        }
                        return true;
                }
                return super.onSingleTapUp(e);
            }
@Override
public void onLongPress(MotionEvent e) {
                switch (this.mode) {
                    case 1:
                        e.getClass();
                        Pair r = GuideGridView.selectAtPosition((GuideGridView) this.target, e.getX(), e.getY());
                        if (r == null) return;
                        int channelIndex = ((Number) r.getFirst()).intValue();
                        Programme p = (Programme) r.getSecond();
                        GuideListener listener = ((GuideGridView) this.target).getListener();
                        if (listener != null) {
                            Channel ch = (Channel) ((GuideGridView) this.target).channels.get(channelIndex);
                            // The long press reaches the activity through the listener's
                            // GuideCallbacks.activity field, so the listener must be a
                            // GuideCallbacks.
                            GuideActivity guide = ((GuideCallbacks) listener).activity;
                            guide.showProgrammeOptions(ch, p);
                        }
                        return;
                }
                super.onLongPress(e);
            }
@Override
public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                switch (this.mode) {
                    case 1:
                        e2.getClass();
                        boolean swipingVertically4 = Math.abs(dy) >= Math.abs(dx);
                        // Vertical scrolling is chosen when |dy| ≥ |dx|. Otherwise dx pixels move
                        // windowStart by dx / pixelsPerMs milliseconds, so a positive dx moves the
                        // window later.
                        if (swipingVertically4) {
                            ((GuideGridView) this.target).touchOffset += dy;
                            // Only whole rows move topRow. For example, with rowHeight 100 a
                            // touchOffset of 250 gives 2 rows, and 50 is kept. Truncation toward
                            // zero means -150 gives -1 row and keeps -50.
                            int rows2 = (int) (((GuideGridView) this.target).touchOffset / ((GuideGridView) this.target).rowHeight);
                            if (rows2 != 0) {
                                ((GuideGridView) this.target).touchOffset -= rows2 * ((GuideGridView) this.target).rowHeight;
                                int visible2 = ((GuideGridView) this.target).visibleRows();
                                ((GuideGridView) this.target).topRow = ((GuideGridView) this.target).topRow + rows2;
                                int maxFirst2 = ((GuideGridView) this.target).channels.size() - visible2;
                                // When there are fewer channels than visible rows, the upper bound
                                // is 0, so topRow stays at 0.
                                if (maxFirst2 < 0) maxFirst2 = 0;
                                ((GuideGridView) this.target).topRow = AppUtil.clampInt(((GuideGridView) this.target).topRow, 0, maxFirst2);
                            }
                        } else {
                            ((GuideGridView) this.target).windowStart += (long) (dx / ((GuideGridView) this.target).pixelsPerMs);

                            // The window never starts before the aligned current time.
                            long nowSnap = PanelConfigLoader.alignToHalfHour(System.currentTimeMillis());

                            if (((GuideGridView) this.target).windowStart < nowSnap) {
                                ((GuideGridView) this.target).windowStart = nowSnap;
                            }
                        }

                        ((GuideGridView) this.target).invalidate();
                        // The grid redraws after each scroll, and the event is reported as
                        // consumed.
                        return true;
                }
                return super.onScroll(e1, e2, dx, dy);
            }
@Override
public boolean onDown(MotionEvent e) {
                // Returning true lets the detector report the down event as consumed, so that
                // later fling, scroll and tap callbacks can follow.
                return switch(this.mode) {
                    case 1: {
                        e.getClass();
                        yield true;
                    }

                    case 2: {
                        e.getClass();
                        yield true;
                    }

                    case 0: {
                        e.getClass();
                        yield true;
                    }

                    default: {
                        e.getClass();
                        yield true;
                    }

                };
            }
}
