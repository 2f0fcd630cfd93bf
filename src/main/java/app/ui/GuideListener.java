package app.ui;

/** What GuideGridView reports to; GuideCallbacks is the one implementation, reached by a cast. */
public interface GuideListener {
}
