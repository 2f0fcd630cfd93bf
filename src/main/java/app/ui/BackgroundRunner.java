package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class BackgroundRunner {
    
    public static final ExecutorService executor;
    public static final Handler mainHandler;
    
    /**
     * Runs the action on the pool and delivers its outcome to the consumer on the main thread,
     * unless the activity is finishing or destroyed by then.
     */
    public static void submit(final Activity activity, final Function0 action, final Function1 consumer) {
        BackgroundRunner.executor.execute(new LoadStepTask(action, activity, consumer, 0));
    }
    
    static {
        // With a fixed pool of 3 threads, at most three actions run at once and the rest queue.
        executor = Executors.newFixedThreadPool(3);
        // The handler is bound to the main looper, so posted steps run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
