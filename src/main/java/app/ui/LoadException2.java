package app.ui;

public final class LoadException2 extends LabeledItem {
    public final l2.a_2 primaryValue;
    public final l2.a_2 fallbackValue;

    /**
     * primaryValue is always PanelConfigLoader.JSON_MODE here, and the given value becomes the
     * fallback.
     */
    public LoadException2(String message, l2.a_2 onClick) {
        super(message);
        this.primaryValue = PanelConfigLoader.JSON_MODE;
        this.fallbackValue = onClick;
    }

    public LoadException2(String message, l2.a_2 primaryValue, l2.a_2 fallbackValue) {
        super(message);
        this.primaryValue = primaryValue;
        this.fallbackValue = fallbackValue;
    }
}
