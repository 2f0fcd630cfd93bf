/*
 * Fetches one movie's info object from the API by its id and turns each field into a trimmed
 * string or null. Returns them together as a MovieDetails.
 */
package app.ui;

import app.util.AppCore;
import android.util.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

/** Loads a movie's details (get_vod_info) in the background; kind 0 serves DetailActivity, 1 VodDetailActivity. */
public final class MovieDetailsLoader implements Function0 {
    public final Movie movie;
    public final int kind;

    public MovieDetailsLoader(Movie movie, int kind) {
        this.movie = movie;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        JSONObject info;
        try (InputStream in = StreamCatalog.api("action=get_vod_info&vod_id=" + movie.id)) {
            // try-with-resources closes the stream. Any read or parse failure is rethrown
            // unchecked, with the original exception as its cause.
            info = AppCore.readJsonObject(new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8))).optJSONObject("info");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A reply without an info object leaves every field except rating null.
        if (info == null) {
            info = new JSONObject();
        }
        String release = text(info, "releasedate");
        JSONArray backdrops = info.optJSONArray("backdrop_path");
        // With an array, its first entry is used, or an empty string if the array is empty. Either
        // way, the value is kept only if it starts with http.
        String backdrop = backdrops != null ? backdrops.optString(0) : info.optString("backdrop_path");
        return new MovieDetails(release != null && release.length() >= 4 ? release.substring(0, 4) : null,
                text(info, "duration"), text(info, "genre"), text(info, "plot"), text(info, "director"), text(info, "cast"),
                backdrop.startsWith("http") ? backdrop : null, AppCore.ratingLabel(info.optString("rating")));
    }

    // Blank values and the text "null" count as missing.
    static String text(JSONObject info, String key) {
        // optString gives an empty string for a missing key, so absent keys also end up null.
        String value = info.optString(key).trim();
        return value.isEmpty() || value.equals("null") ? null : value;
    }
}
