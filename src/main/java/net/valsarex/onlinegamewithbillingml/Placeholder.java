/*
 * Declares an empty final class with no members or behavior.
 */
package net.valsarex.onlinegamewithbillingml;

public final class Placeholder {
}
