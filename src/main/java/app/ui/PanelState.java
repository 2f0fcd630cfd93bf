/*
 * Names three panel states: CLOSED, GROUPS and RAIL.
 */
package app.ui;

public enum PanelState {
    CLOSED,
    GROUPS,
    RAIL
}
