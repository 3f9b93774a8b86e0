/*
 * Declares a public final class with no members.
 */
package com.ixlavik.intelligenceportal.adapter2;

public final class FamilyRemoteListAdapter {

}
