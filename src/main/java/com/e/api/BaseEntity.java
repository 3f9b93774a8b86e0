/*
 * Abstract base that adds a name, a title and a tag list to MappedModel, whose map constructor
 * fills fields from the source.
 */
package com.e.api;

import java.util.Vector;

public abstract class BaseEntity extends MappedModel {
    protected String name;
    protected String title;
    protected Vector<String> tags;

    public BaseEntity() {}
    public BaseEntity(Object source) { super(source); }

    public final String getName() { return name; }
    public final void setName(String name) { this.name = name; }
    public final String getTitle() { return title; }
    public final void setTitle(String title) { this.title = title; }
    public final Vector<String> getTags() { return tags; }
    /**
     * The vector is created on first use, so getTags returns null until a tag has been added.
     */
    public final void addTag(String tag) {
        if (tags == null) {
        	tags = new Vector<String>();
        }
        tags.add(tag);
    }
}
