package com.ixlavik.intelligenceportal.utils.calendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***********************************************************************
 * 中国农历二十四节气计算程序
 * <pre>
 * 
 * 
 * 二十四节气和十六节气 
 * 
 * 中文名称 拼音 农历月 公历日期 时间间隔
 * 
 * 立春 Lì Chūn 正月节 2月4日左右 
 * 雨水 Yǔ Shuǐ  正月中 2月19日左右 15天
 * 
 * 惊蛰 Jīng Zhé 二月节 3月5日左右 
 * 春分 Chūn Fēn 二月中 3月20日左右 15天
 * 
 * 清明 Qīng Míng 三月节 4月5日左右
 * 谷雨 Gǔ Yǔ 三月中 4月20日左右 15天
 * 
 * 立夏 Lì Xià 四月节 5月5日左右
 * 小满 Xiǎo Mǎn  四月中 5月21日左右 15天
 * 
 * 芒种 Máng Zhòng 五月节 6月6日左右
 * 夏至 Xià Zhì 五月中 6月21日左右 15天
 * 
 * 小暑 Xiǎo Shǔ  六月节 7月7日左右
 * 大暑 Dà Shǔ   六月中 7月23日左右 15天
 * 
 * 立秋 Lì Qiū  七月节 8月8日左右
 * 处暑 Chù Shǔ  七月中 8月23日左右 15天
 * 
 * 白露 Bái Lù  八月节 9月8日左右
 * 秋分 Qiū Fēn 八月中 9月23日左右 15天
 * 
 * 寒露 Hán Lù  九月节 10月8日左右
 * 霜降 Shuāng Jiàng 九月中 10月23日左右 15天
 * 
 * 立冬 Lì Dōng 十月节 11月7日左右
 * 小雪 Xiǎo Xuě  十月中 11月22日左右 15天
 * 
 * 大雪 Dà Xuě 十一月节 12月7日左右
 * 冬至 Dōng Zhì 十一月中 12月22日左右 15天
 * 
 * 小寒 Xiǎo Hán 腊月节 1月5日左右
 * 大寒 Dà Hán 腊月中 1月20日左右 15天
 * </pre>
 **********************************************************************/
public final class SolarTerms {
    /** 节气的名称 */
    private static String[] termNames = new String[] {
            "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", 
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", 
            "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"
    };
    
    /** 节气对应的月份编码 */
    private static String[] termMonthCodes = new String[]{
            "02", "02", "03", "03", "04", "04",
            "05", "05", "06", "06", "07", "07",
            "08", "08", "09", "09", "10", "10",
            "11", "11", "12", "12", "01", "01"
    };
    
    // 日期需要加一天的年份
    private final static Map<String, Integer[]> normalYears = new HashMap<String, Integer[]>();
    // 日期需要减一天的年份
    private final static Map<String, Integer[]> altYears = new HashMap<String, Integer[]>();
    
    static {
        
        // 减一天的年份
        altYears.put(SolarTerm.YUSHUI.name(), new Integer[]{2026});
        
        // 加一天的年份
        normalYears.put(SolarTerm.CHUNFEN.name(), new Integer[]{2084});
        // Corrections apply only to the exact years listed. A term may appear in both maps;
        // XIAOHAN gets +1 in 1982 and -1 in 2019.
        normalYears.put(SolarTerm.XIAOMAN.name(), new Integer[]{2008});
        normalYears.put(SolarTerm.MANGZHONG.name(), new Integer[]{1902});
        normalYears.put(SolarTerm.XIAZHI.name(), new Integer[]{1928});
        normalYears.put(SolarTerm.XIAOSHU.name(), new Integer[]{1925, 2016});
        normalYears.put(SolarTerm.DASHU.name(), new Integer[]{1922});
        normalYears.put(SolarTerm.LIQIU.name(), new Integer[]{2002});
        normalYears.put(SolarTerm.BAILU.name(), new Integer[]{1927});
        normalYears.put(SolarTerm.QIUFEN.name(), new Integer[]{1942});
        normalYears.put(SolarTerm.SHUANGJIANG.name(), new Integer[]{2089});
        normalYears.put(SolarTerm.LIDONG.name(), new Integer[]{2089});
        normalYears.put(SolarTerm.XIAOXUE.name(), new Integer[]{1978});
        normalYears.put(SolarTerm.DAXUE.name(), new Integer[]{1954});
        altYears.put(SolarTerm.DONGZHI.name(), new Integer[]{1918, 2021});
        normalYears.put(SolarTerm.XIAOHAN.name(), new Integer[]{1982});
        altYears.put(SolarTerm.XIAOHAN.name(), new Integer[]{2019});
        normalYears.put(SolarTerm.DAHAN.name(), new Integer[]{2082});
        
    }
    
    /**
     * 获取二十四节气
     * @param year  要计算节气的年份
     * @return  此年份的24个节气
     */
    public static List<String> listTermDates(int year) {
        // Returns 24 entries in SolarTerm order, each as "MMDD name", e.g. "0204 立春".
        List<String> list = new ArrayList<String>();
        
        for (int a = 0; a < SolarTerm.values().length; a ++) {
            // SolarTerm's declaration order must match termNames and termMonthCodes, because both
            // arrays are indexed by a, not by name.
            String solarTerm = SolarTerm.values()[a].name().toUpperCase();
            
            // 节气的索引
            int ordinal = SolarTerm.valueOf(solarTerm).ordinal();

            
            // 选择系数表
            int tableIdx = 0;
            // The range check is inside the loop, so an unsupported year throws before any entry
            // is added.
            if (year >= 1901 && year <= 2000) {
                tableIdx = 0;
            } else if (year >= 2001 && year <= 2100) {
                tableIdx = 1;
            } else {
                throw new RuntimeException("不支持此年份：" + year + "，目前只支持1901年到2100年的时间范围");
            }
            
           // 当年此节气的系数
            double c = coefficients[tableIdx][ordinal];
            
            // 对此系数做特殊处理
            int yy = tableIdx == 0 ? year - 1900 : year % 100;
            int ly = yy;
            // In leap years, 小寒, 大寒, 立春 and 雨水 count leap days with the previous year's yy. For 2000,
            // yy is 100 and 2000 % 400 == 0, so that value becomes 99.
            if ((((year % 4 == 0 && yy != 0) || year % 400 == 0) 
                    && (ordinal == SolarTerm.XIAOHAN.ordinal() 
                    || ordinal == SolarTerm.DAHAN.ordinal()
                    || ordinal == SolarTerm.LICHUN.ordinal() 
                    || ordinal == SolarTerm.YUSHUI.ordinal()))) {
                ly = ly - 1;
            }
            
            // 获得当前节气的日期(月日)
            int m = (int) (yy * 0.2422 + c) - (ly / 4);
            
            // 特殊年份的日期修正
            int offset = yearOffset(altYears, year, solarTerm, -1);
            offset += yearOffset(normalYears, year, solarTerm, 1);
            
            m += offset;
            
            // 格式化日期(比如4月5日格式化为0405)
            String date = termMonthCodes[a] + (m > 9 ? m : "0" + m);
            
            list.add(date + " " + termNames[a]);
        }
        
        return list;
    }
    
    /**
     * 计算年份的偏移
     * @param holder  偏移表
     * @param year  年份
     * @param key  节气名称
     * @param offset  偏移量
     * @return int  如果此节气在指定年份发生偏移，返回偏移量，否则返回0
     */
    private static int yearOffset(Map<String, Integer[]> holder, int year, String key, int offset) {
        // Returns offset if year appears under key, otherwise 0. A missing key also gives 0.
        Integer[] years = holder.get(key);
        
        if (years != null) {
            for (Integer value : years) {
                // value is unboxed to int here, so the comparison is by value.
                if (value == year) {
                    return offset;
                }
            }
        }
        
        return 0;
    }
    
    /**
     * 节气系数
     * 
     * 第一行用于1901-2000年，第二行用于2001-2100年
     */
    private static final double coefficients[][] = {
        // 20世纪系数
        {
            4.6295, 19.4599, 6.3826, 21.4155, 5.59,   20.888,  6.318,  21.86,   6.5,    22.2, 
            7.928,  23.65,   8.35,   23.95,   8.44,   23.822,  9.098,  24.218,  8.218,  23.08,
            7.9,    22.6,    6.11,   20.84
        }, 
        // 21世纪系数
        {
            3.87,   18.73,   5.63,   20.646,  4.81,   20.1,    5.52,   21.04,   5.678,  21.37, 
            7.108,  22.83,   7.5,    23.13,   7.646,  23.042,  8.318,  23.438,  7.438,  22.36,
            7.18,   21.94,   5.4055, 20.12
        }
    };
}
