/*
 * Exposes one static TimeRandomUtils instance, created at class initialization and shared.
 */
package io.castle.highwind.jvm;

public final class UtilsHolder {

  public static final TimeRandomUtils INSTANCE = new TimeRandomUtils((byte) 0);
}
