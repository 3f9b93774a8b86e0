/*
 * Serializable link record built on BaseEntity. From a source map, MappedModel can fill url, name
 * and title, because each of these has a String setter.
 */
package com.e.api;

import java.io.Serializable;

public final class LinkEntry extends BaseEntity implements Serializable
{
    public String password;
    public String url;
    public String title2;

    public LinkEntry() {}
    public LinkEntry(Object source) { super(source); }

    public final String getUrl() { return url; }
    public final void setUrl(String url) { this.url = url; }
}
