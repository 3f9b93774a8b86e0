/*
 * A serializable notice with title, content and date strings, listed in ServiceCenterEntity's
 * publications.
 */
package com.ixlavik.intelligenceportal.model.family;

import java.io.Serializable;

/**
 * A notice published by a service centre.
 */
public class PublicationEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    /**
     * date is text; ordering notices by it follows time only if its format sorts the same way as
     * time does.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
