package mediacommon;

/** Stand-in for the media engine's session token (SessionToken). */
public final class SessionToken {
}
