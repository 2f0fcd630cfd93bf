package x1;

import app.ui.FitMode;
import app.ui.SavedProgramme;
import app.util.AppHelper;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * The app's fit-mode and reminder members (kept in x1.TimeFormat) beside the engine's future
 * helpers.
 */
public final class a_2 {

    /** Moves to the next fit mode; same as TimeFormat.currentFitMode. */
    public static FitMode J() {
        return AppHelper.nextFitMode();
    }

    /** True when a reminder is set for the programme starting at start on channelId. */
    public static boolean l(long start, String channelId) {
        for (SavedProgramme reminder : AppHelper.getReminders()) {
            if (reminder.start == start && reminder.channelId.equals(channelId)) return true;
        }
        return false;
    }

    // The engine's future and text helpers.

    /** The value of a done future (Futures.getDone). */
    public static Object t(java.util.concurrent.Future future) throws java.util.concurrent.ExecutionException {
        if (!future.isDone()) throw new IllegalStateException("Future was expected to be done: " + future);
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    public static ListenableFuture y(Object value) {
        SettableFuture future = SettableFuture.create();
        future.set(value);
        return future;
    }

    public static ListenableFuture x(Throwable error) {
        SettableFuture future = SettableFuture.create();
        future.setException(error);
        return future;
    }

    public static String U(String text) {
        return text.toUpperCase(java.util.Locale.US);
    }
}
