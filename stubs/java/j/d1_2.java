package j;

/** Stand-in for the media engine's player position info (Player.PositionInfo). */
public final class d1_2 {
}
