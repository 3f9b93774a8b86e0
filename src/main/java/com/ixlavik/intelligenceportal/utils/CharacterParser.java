package com.ixlavik.intelligenceportal.utils;

/**
 * Turns Chinese city names into pinyin for the city list's alphabetical order. The city channel
 * only keeps a field of this type; no caller converts anything yet, so it has no members.
 */
public final class CharacterParser {
}
