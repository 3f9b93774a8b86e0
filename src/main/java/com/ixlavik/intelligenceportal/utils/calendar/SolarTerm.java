/*
 * Holds the 24 terms, so ordinal() runs from 0 for LICHUN to 23 for DAHAN.
 */
package com.ixlavik.intelligenceportal.utils.calendar;

/**
 * 二十四节气，按 SolarTerms 中名称和月份表的顺序排列(立春起，大寒止)。
 */
public enum SolarTerm {
	LICHUN, YUSHUI, JINGZHE, CHUNFEN, QINGMING, GUYU,
	LIXIA, XIAOMAN, MANGZHONG, XIAZHI, XIAOSHU, DASHU,
	LIQIU, CHUSHU, BAILU, QIUFEN, HANLU, SHUANGJIANG,
	LIDONG, XIAOXUE, DAXUE, DONGZHI, XIAOHAN, DAHAN
}
