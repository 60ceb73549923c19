/*
 * Holds one shared HexMasker, created once when the class initializes.
 */
package io.castle.highwind.jvm;

public final class InstanceHolder {

  public static final HexMasker INSTANCE = new HexMasker((byte) 0);
}
