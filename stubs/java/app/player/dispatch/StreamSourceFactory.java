/*
 * Only stores both factories and builds no media sources, unlike Media3's
 * DefaultMediaSourceFactory.
 */
package app.player.dispatch;

import extract.FormatExtractors;
import http.HttpSourceFactory;

/** Stand-in for the media engine's media source factory (DefaultMediaSourceFactory). */
public final class StreamSourceFactory {
    public final HttpSourceFactory dataSourceFactory;
    public final FormatExtractors extractors;

    public StreamSourceFactory(HttpSourceFactory dataSourceFactory, FormatExtractors extractors) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractors = extractors;
    }
}
