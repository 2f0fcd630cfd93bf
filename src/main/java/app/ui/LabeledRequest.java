package app.ui;

import functions.Action;
import functions.Consumer;

public final class LabeledRequest extends BaseRequest {
    public final String label2;
    public final Action successCallback;
    public final Consumer errorCallback;

    public LabeledRequest(String label1, String label2, Action successCallback, Consumer errorCallback) {
        super(label1);
        this.label2 = label2;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }
}
