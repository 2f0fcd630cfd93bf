/*
 * Source that pairs a channel with a portal string and adds no behaviour beyond holding the two.
 */
package app.ui;

public final class ChannelSource extends SourceBase {
    public final Channel channel;
    public final String portal;

    public ChannelSource(Channel channel, String str) {
        super();
        this.channel = channel;
        this.portal = str;
    }
}
