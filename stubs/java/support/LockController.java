package support;

/**
 * Stand-in for the media engine's wake and Wi-Fi lock manager (WakeLockManager, WifiLockManager).
 */
public final class LockController {
    public boolean stayAwake;
    public Object lock;

    public final void c(boolean stayAwake) {
        this.stayAwake = stayAwake;
    }
}
