package dispatch;

/** Stand-in for the media engine's event dispatcher with its owner's callback. */
public final class Dispatcher {
    public final Owner owner;

    public Dispatcher(Owner owner) {
        this.owner = owner;
    }

    /** The owner and its callback. */
    public static final class Owner {
        public final Callback callback;

        public Owner(Callback callback) {
            this.callback = callback;
        }
    }

    /** Receives an entry with its index and command. */
    public interface Callback {
        void deliver(int index, model.Entry entry, int command);
    }
}
