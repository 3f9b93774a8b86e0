/*
 * Build constants: version is sent as the ver field of the upload header, and limitValue is kept
 * as text.
 */
package com.eltanix.common;

public final class BuildInfo
{
    public static String version;
    
    
    public static String limitValue;
    
    
    static
    {
        version = "1.0";
    
        
        limitValue = "10000.0";
        
    }
}
