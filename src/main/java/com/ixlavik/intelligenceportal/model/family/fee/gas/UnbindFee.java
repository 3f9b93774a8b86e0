/*
 * Declares an empty class with no fields, methods or constructor.
 */
package com.ixlavik.intelligenceportal.model.family.fee.gas;

public class UnbindFee {
}
