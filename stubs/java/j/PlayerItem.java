package j;

/** Stand-in for the media engine's media item as a player listener sees it. */
public final class PlayerItem {
}
