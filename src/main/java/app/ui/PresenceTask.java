package app.ui;

import app.player.dispatch.DispatchTask;

/** Presence work posted on PresenceClient.handler. Kind 1: the app left the screen ("offline", then leave). */
public final class PresenceTask implements Runnable {
    public final int kind;

    public PresenceTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                new DispatchTask(PresenceClient.account, PresenceClient.hashedAccount, 7).run();
                return;
        }
    }
}
