/*
 * Runnable that carries one object target, one int value and one object argument, where kind
 * selects which of six actions run performs with them. The first constructor fixes kind 0 for the
 * dialog case, and the other two differ only in parameter order. Each branch casts target and
 * argument to the types its kind expects, so a kind that does not match its objects fails with
 * ClassCastException when run.
 */
package app.ui;

import android.app.Dialog;
import app.util.AppCore;
import android.util.Pair;

import java.util.concurrent.CopyOnWriteArraySet;

import dispatch.Dispatcher;
import events.Consumer;
import events.Subscriber;
import kotlin.jvm.functions.Function0;
import handlers.Handler2;
import model.Entry;
import tracking.Pending;
import tracking.Receiver;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int value;
    public final Object argument;
    public final int kind;

    public DispatchRunnable(int value, Dialog dialog, Function0 action) {
        this.kind = 0;
        this.value = value;
        this.target = dialog;
        this.argument = action;
    }

    public DispatchRunnable(Object target, int value, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    public DispatchRunnable(Object target, Object argument, int value, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.value = value;
        this.target = target;
    }

    public final void run() {
        // Kinds 0 to 4 each have their own branch. Any other value, including a negative one,
        // falls through to the Handler2 delivery at the end.
        switch (this.kind) {
            case 0:
                int dur = this.value;
                Dialog dialog = (Dialog) this.target;
                Function0 action = (Function0) this.argument;
                // The action fires only if AppCore.speedTestRun still equals the value captured at
                // construction and the dialog is still showing. If that shared field has changed
                // or the dialog was dismissed, the run does nothing.
                if (dur == AppCore.speedTestRun && dialog.isShowing()) {
                    action.invoke();
                }
                return;
            case 1:
                android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) this.target;
                android.widget.FrameLayout player = (android.widget.FrameLayout) this.argument;

                int percent = this.value;

                int NoTextRes = tv.legend.player.VodDetailActivity.noTextRes;

                // The width is a percentage of the player's current width, multiplied before
                // dividing so integer math keeps precision. A 1280 px player at 75 gives
                // 1280*75/100 = 960, whereas dividing first would give 75/100 = 0.
                lp.width = player.getWidth() * percent / 100;
                // Only the player's first child receives the resized params.
                player.getChildAt(0).setLayoutParams(lp);
                return;

            case 2:

                CopyOnWriteArraySet<Subscriber> observers = (CopyOnWriteArraySet<Subscriber>) this.target;
                int cursor = this.value;
                Consumer fn = (Consumer) this.argument;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so subscribers that are added
                // or removed while fn runs do not disturb this loop.
                for (Subscriber observer : observers) {
                    // Released subscribers are skipped entirely: they get no flag, no pending mark
                    // and no call.
                    if (!observer.released) {
                        // A cursor of -1 means no flag is recorded, but the subscriber is still
                        // marked pending and notified.
                        if (cursor != -1) {
                            observer.flags.add(cursor);
                        }
                        observer.hasPendingEvent = true;
                        fn.apply(observer.listener);
                    }
                }
                return;
            case 3:
                Dispatcher dispatcher = (Dispatcher) this.target;
                Pair<Integer, Entry> cell = (Pair<Integer, Entry>) this.argument;
                int cmd = this.value;
                // The Pair holds an Integer and an Entry. The Integer is unboxed and delivered
                // together with the int value as cmd.
                dispatcher.owner.callback.deliver(((Integer) cell.first).intValue(), (Entry) cell.second, cmd);
                return;
            case 4:
                Pending pending = (Pending) this.target;
                Receiver listener = (Receiver) this.argument;
                int arg = this.value;
                listener.receive(pending.first, pending.second, arg);
                return;
            default:
                // Default branch: value and argument are handed unchanged to the handler's target.
                Handler2 owner = (Handler2) this.target;
                int what = this.value;
                Object arg1 = this.argument;
                owner.target.handle(what, arg1);
                return;
        }
    }
}
