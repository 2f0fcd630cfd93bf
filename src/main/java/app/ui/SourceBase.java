/*
 * Empty abstract base type that source classes such as ChannelSource extend.
 */
package app.ui;

public abstract class SourceBase {
}
