package j;

/** Stand-in for the media engine's playback error (PlaybackException). */
public final class x0_2 extends Exception {
    /** 2001 connection failed, 2002 timeout, 2004 HTTP status not 2xx. */
    public final int errorCode;
    /** The HTTP code of the answer, -1 when there was none. */
    public final int responseCode;

    public x0_2(String message, Throwable cause, int errorCode, int responseCode) {
        super(message, cause);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    /** The code's name. */
    public final String a() {
        switch (errorCode) {
            case 2001:
                return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002:
                return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2004:
                return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            default:
                return "invalid error code";
        }
    }
}
