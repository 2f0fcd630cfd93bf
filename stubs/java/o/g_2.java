package o;

/** Stand-in for the media engine's data source factory interface (DataSource.Factory). */
public interface g_2 {
}
