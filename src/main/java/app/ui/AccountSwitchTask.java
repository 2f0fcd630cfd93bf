package app.ui;

import app.util.AppCore;
import kotlin.jvm.functions.Function0;

public final class AccountSwitchTask implements Function0 {
    public final int mode;
    public final SavedAccount account;

    public AccountSwitchTask(SavedAccount savedAccount, int i) {
        this.mode = i;
        this.account = savedAccount;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        SavedAccount savedAccount = this.account;
        // Both modes sign in with the same username and password, so mode never changes the result.
        switch (i) {
            case 0:
                return AppCore.addAccount(savedAccount.username, savedAccount.password);
            default:
                return AppCore.addAccount(savedAccount.username, savedAccount.password);
        }
    }
}
