package q;

import java.util.function.IntConsumer;

/** Stand-in for the media engine's device id change listener. */
public final class y_2 implements IntConsumer {
    @Override
    public final void accept(int deviceId) {
    }
}
