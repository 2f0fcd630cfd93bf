package j;

/** Stand-in for the media engine's timeline (Timeline). */
public abstract class n1_2 {
    public static final n1_2 a = new n1_2() {
        @Override
        public int o() {
            return 0;
        }

        @Override
        public int b(Object uid) {
            return -1;
        }
    };

    /** The number of periods. */
    public abstract int o();

    /** The index of the period with this uid, -1 if none. */
    public abstract int b(Object uid);

    public final boolean p() {
        return o() == 0;
    }
}
