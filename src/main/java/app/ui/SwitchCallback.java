/*
 * Callback whose kind, fixed at construction together with a boolean, selects what each of its
 * three interface methods does with that boolean. invoke refreshes a StreamCatalog type, apply
 * forwards the flag to a StateListener and accept forwards it to a View2. Each method has its own
 * default, so any kind value works with any method.
 */
package app.ui;

import analytics.View2;
import kotlin.Unit;
import events.Consumer;
import events.Listener;
import kotlin.jvm.functions.Function0;
import playback.StateListener;

public final class SwitchCallback implements Function0, Consumer, Listener {

    public final int kind;

    public SwitchCallback(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public Object invoke() {

        // Kind 0 uses the flag to choose the type (true for MOVIES, false for SERIES) and always
        // refreshes with false. Kinds 1 and 2 pass the flag through for SERIES and MOVIES, and
        // every other kind refreshes LIVE. For example, kind 0 with true refreshes MOVIES with
        // false.
        switch (this.kind) {
            case 0:
                if (this.flag) {
                    StreamCatalog.refresh(StreamType.MOVIES, false);
                } else {
                    StreamCatalog.refresh(StreamType.SERIES, false);
                }
                return Unit.INSTANCE;
            case 1:
                StreamCatalog.refresh(StreamType.SERIES, this.flag);
                break;
            case 2:
                StreamCatalog.refresh(StreamType.MOVIES, this.flag);
                break;
            default:
                StreamCatalog.refresh(StreamType.LIVE, this.flag);
                break;
        }
        return Unit.INSTANCE;
    }

    public final boolean flag;

    @Override
    public void apply(Object o) {

        // Only kind 4 calls onStateChanged; every other kind, including the ones invoke uses,
        // calls onModeChanged.
        switch (this.kind) {

            case 4:
                ((StateListener) o).onStateChanged(this.flag);
                break;
            default:
                ((StateListener) o).onModeChanged(this.flag);
        }
    }

    @Override
    public void accept(Object o) {

        // Kinds 6 and 7 map to the enabled and active callbacks; every other kind falls back to
        // onVisibleChanged.
        switch (this.kind) {

            case 6:
                ((View2) o).onEnabledChanged(this.flag);
                break;
            case 7:
                ((View2) o).onActiveChanged(this.flag);
                break;
            default:
                ((View2) o).onVisibleChanged(this.flag);

        }
    }
}
