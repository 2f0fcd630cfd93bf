package app.ui;

/**
 * The panel's answer to the update check (GET /v1/app-update). sha256 is "" when the panel gives
 * none, and the download is then not checked.
 */
public final class UpdateInfo {
    public final long versionCode;
    public final String versionName;
    public final boolean mandatory;
    public final String releaseNotes;
    public final long size;
    public final String sha256;

    public UpdateInfo(long versionCode, String versionName, boolean mandatory, String releaseNotes, long size, String sha256) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.mandatory = mandatory;
        this.releaseNotes = releaseNotes;
        this.size = size;
        this.sha256 = sha256;
    }
}
