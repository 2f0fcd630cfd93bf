/*
 * Lists the navigation sections, from search through to settings.
 */
package app.ui;

public enum NavSection {
    
    SEARCH,
    TV,
    MOVIES,
    SERIES,
    RECORDINGS,
    MY_LIST,
    SETTINGS;
}
