package com.ixlavik.intelligenceportal.model.family.tv;

import java.util.List;

/**
 * The channel list of a set-top box.
 */
public class ChannelBody {
    /**
     * Null until set; the setter keeps the caller's list, not a copy.
     */
    private List<Channel> channels;

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }
}
