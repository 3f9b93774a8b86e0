/*
 * Concrete BaseEntity with no extra fields, for map data that needs only a name and a title.
 */
package com.e.api;

import java.io.Serializable;

public final class SimpleEntity extends BaseEntity implements Serializable
{
    public SimpleEntity() {}
    public SimpleEntity(Object source) { super(source); }
}
