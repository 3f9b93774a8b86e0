/*
 * Maps document type codes 1 to 4 to fixed display names. Any other code yields the empty string,
 * never null.
 */
package com.e.api.doctype;

/**
 * Display names of document types.
 */
public final class DocumentTypes
{
    public static String getTypeName(int type) {
    	String name = "";
    	
        switch (type) {
        case 1: name = "信用档案"; break;
        case 2: name = "医检报告"; break;
        case 3: name = "资质证明"; break;
        case 4: name = "政府信息"; break;
        }
        
        return name;
    }
}
