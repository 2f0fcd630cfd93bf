package r;

/** Stand-in for the media engine's posted session call (R8 merged runnable). */
public final class l_2 implements Runnable {
    public final Object target;
    public final Object argument;
    public final Object task;

    public l_2(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.task = null;
    }

    public l_2(Object target, Object argument, Object task) {
        this.target = target;
        this.argument = argument;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task instanceof Runnable) ((Runnable) task).run();
    }
}
