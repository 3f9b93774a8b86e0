/*
 * Wraps a list of HomeCareMemberEntity items; the list is null until setMembers assigns one.
 */
package com.ixlavik.intelligenceportal.model.family.homecare;

import java.util.List;

public class ListMember {
    private List<HomeCareMemberEntity> members;

    public List<HomeCareMemberEntity> getMembers() {
        return members;
    }

    public void setMembers(List<HomeCareMemberEntity> members) {
        this.members = members;
    }
}
