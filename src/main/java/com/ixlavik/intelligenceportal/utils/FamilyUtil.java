/*
 * Exposes EJTFamilyUtil under this package, with no members added or changed.
 */
package com.ixlavik.intelligenceportal.utils;

import com.ixlavik.intelligenceportal_extends.util.EJTFamilyUtil;

public final class FamilyUtil extends EJTFamilyUtil {
	
}
