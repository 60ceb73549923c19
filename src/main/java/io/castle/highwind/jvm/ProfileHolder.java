/*
 * Holds one shared StringMasker, created once when the class initializes.
 */
package io.castle.highwind.jvm;

public final class ProfileHolder {

  public static final StringMasker INSTANCE = new StringMasker((byte) 0);
}
