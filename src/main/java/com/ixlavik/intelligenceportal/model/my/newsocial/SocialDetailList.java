/*
 * Wraps a list of SocialDetailEntity records in a CacheableEntity subclass; the setter stores the
 * given list reference itself, not a copy.
 */
package com.ixlavik.intelligenceportal.model.my.newsocial;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

public class SocialDetailList extends CacheableEntity {

    private List<SocialDetailEntity> socialDetailList;

    public List<SocialDetailEntity> getSocialDetailList() {
        return socialDetailList;
    }

    public void setSocialDetailList(List<SocialDetailEntity> socialDetailList) {
        this.socialDetailList = socialDetailList;
    }
}
