package http;

import com.google.common.base.CharMatcher;

/**
 * Stand-in for the media engine's copy of Guava MediaType's token matcher, which is private in
 * Guava: printable ASCII other than space and the separators.
 */
public final class MediaTypeTokens {
    public static final CharMatcher TOKEN_MATCHER = CharMatcher.inRange('!', '~').and(CharMatcher.noneOf("()<>@,;:\\\"/[]?={}"));
}
