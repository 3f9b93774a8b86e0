package com.ixlavik.intelligenceportal.model.pronunciation;

/**
 * 智能回答列表(VoiceParse.resultList)中的一项。
 */
public class VoiceNode {
}
