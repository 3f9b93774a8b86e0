/*
 * A final class with no fields or methods.
 */
package net.dortero.njsp.common;

public final class EmptyHolder {
}
