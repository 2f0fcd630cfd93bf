package t1;

/** Stand-in for the media engine's remote user info (RemoteUserInfo). */
public final class w_2 {
}
