package app.player.dispatch;

/** The panel's global settings (GET /v1/panel); any field may be null. */
public final class PanelConfig {
    public final String userAgent;
    public final Integer bufferMs;
    public final String liveFormat;
    public final String notice;
    public final String message;

    public PanelConfig(String userAgent, Integer bufferMs, String liveFormat, String notice, String message) {
        this.userAgent = userAgent;
        this.bufferMs = bufferMs;
        this.liveFormat = liveFormat;
        this.notice = notice;
        this.message = message;
    }
}
