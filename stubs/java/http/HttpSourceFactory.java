package http;

/**
 * Stand-in for the media engine's HTTP data source factory (DefaultHttpDataSource.Factory): the
 * connection settings the player uses.
 */
public final class HttpSourceFactory implements o.g_2 {
    public final int kind;
    public boolean followRedirects;
    public int connectTimeoutMs;
    public int readTimeoutMs;
    public String userAgent;

    public HttpSourceFactory(int kind) {
        this.kind = kind;
    }
}
