package com.ixlavik.intelligenceportal.model.my.tax;


/**
 * 个税信息应答
 */
public class TaxInfoResp {

}
