package com.ixlavik.intelligenceportal.model.family.newcommunity;

public class CommunityData {
}
