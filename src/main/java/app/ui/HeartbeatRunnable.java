/*
 * Sends presence updates through PresenceClient every 10 seconds. It sends a "beat" while
 * hashedAccount is set, plus an "online" ping once 120000 ms have passed since lastPingTime.
 */
package app.ui;

import android.os.Handler;

public final class HeartbeatRunnable implements Runnable {
    @Override
    public final void run() {
        String hashedAccount = PresenceClient.hashedAccount;
        if (hashedAccount != null) {
            Handler handler = PresenceClient.handler;
            PresenceClient.request("beat", hashedAccount);
        }
        if (System.currentTimeMillis() - PresenceClient.lastPingTime >= 120000) {
            PresenceClient.sendPing("online", PresenceClient.account);
        }
        // Reposting itself keeps the loop running until it is removed from the handler.
        PresenceClient.handler.postDelayed(this, 10000);
    }
}
