/*
 * Consumes an Outcome from a background search and, unless its value is a Failure, passes the list
 * to MainActivity: mode 0 to showSeries, any other mode to showMovies. The sequence number
 * captured at construction is compared with the activity's current seriesSearchSeq or
 * moviesSearchSeq. A result for seq 3 that arrives after seq 4 has begun is dropped.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import core.Failure;
import core.Outcome;
import kotlin.jvm.functions.Function1;
import tv.legend.player.MainActivity;

// Applies search results only if they belong to the latest search.
public final class ListUpdateAction implements Function1 {
    public final int mode;
    public final int searchSeq;
    public final MainActivity activity;

    /**
     * The arguments are the sequence number, the mode and the activity.
     */
    public ListUpdateAction(int i, int i2, MainActivity mainActivity) {
        this.mode = i2;
        this.searchSeq = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Outcome outcome = (Outcome) obj;
        switch (mode) {
            case 0:
                MainActivity mainActivity = activity;
                if (searchSeq == mainActivity.seriesSearchSeq) {
                    Object obj2 = outcome.value;
                    // A Failure and a null value both leave list null, so nothing is shown. Any
                    // other value must be a List, or the cast throws.
                    List list = (List) (obj2 instanceof Failure ? null : obj2);
                    if (list != null) {
                        mainActivity.showSeries(list);
                    }
                }
                // Returns Unit whether or not anything was shown.
                return Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = activity;
                if (searchSeq == mainActivity2.moviesSearchSeq) {
                    Object obj3 = outcome.value;
                    List list2 = (List) (obj3 instanceof Failure ? null : obj3);
                    if (list2 != null) {
                        mainActivity2.showMovies(list2);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
