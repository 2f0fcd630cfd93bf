/*
 * One object serving three callback shapes, with mode, target and index fixed at construction;
 * note the constructor order is index, mode, target. onResult delivers either a request state or a
 * PlayerItem to a Listener. accept waits for a library future and sends its result to a browser
 * session. invoke selects a season on a detail screen and refreshes its episodes.
 */
package app.ui;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.google.common.util.concurrent.ListenableFuture;
import kotlin.Unit;
import j.Listener;
import j.PlayerItem;
import app.util.AppUtil;
import kotlin.jvm.functions.Function0;
import m.Consumer;
import m.ListenerEvent;
import m.Log2;
import q.Request;
import s1.Browser;
import s1.Error;
import s1.Result;
import tv.legend.player.VodDetailActivity;

/**
 * Which type target must be depends on the entry point: Request or PlayerItem for onResult,
 * Browser for accept, VodDetailActivity for invoke.
 */
public final class ResultForwarder implements Function0, Consumer, ListenerEvent {
    public final int mode;
    public final Object target;
    public final int index;

    public ResultForwarder(int i, int i2, Object obj) {
        this.mode = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final void onResult(Object obj) {
        // Mode 1 reports the request's state with the index; every other mode passes the index and
        // the item.
        switch (this.mode) {
            case 1:
                ((Listener) obj).onRequest(((Request) this.target).state, this.index);
                return;
            default:
                ((Listener) obj).onItem(this.index, (PlayerItem) this.target);
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        Browser browser = (Browser) this.target;
        int i = this.index;
        Future future = (ListenableFuture) obj;
        Result result;
        try {
            // get blocks the calling thread until the future completes.
            result = (Result) future.get();
            AppUtil.checkNotNull(result, "LibraryResult must not be null");
        } catch (CancellationException e2) {
            Log2.warn("MediaSessionStub", "Library operation cancelled", e2);
            Error error = new Error(1, Bundle.EMPTY, "no error message provided");
            result = new Result(error.code, SystemClock.elapsedRealtime(), error);
        } catch (ExecutionException e3) {
            Log2.warn("MediaSessionStub", "Library operation failed", e3);
            Error error = new Error(-1, Bundle.EMPTY, "no error message provided");
            result = new Result(error.code, SystemClock.elapsedRealtime(), error);
        } catch (InterruptedException e4) {
            Log2.warn("MediaSessionStub", "Library operation failed", e4);
            Error error = new Error(-1, Bundle.EMPTY, "no error message provided");
            result = new Result(error.code, SystemClock.elapsedRealtime(), error);
        }
        try {
            browser.session.sendResult(i, result);
        } catch (RemoteException e) {
            Log2.warn("MediaSessionStub", "Failed to send result to browser " + browser, e);
        }
    }

    @Override
    public final Object invoke() {
        VodDetailActivity vodDetailActivity = (VodDetailActivity) this.target;
        // The season index is stored before populateEpisodes runs.
        vodDetailActivity.selectedSeason = this.index;
        vodDetailActivity.populateEpisodes();
        return Unit.INSTANCE;
    }
}
