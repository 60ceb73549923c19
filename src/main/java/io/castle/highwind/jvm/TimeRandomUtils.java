/*
 * Provides a seconds count relative to a fixed base, and bounded random integers.
 */
package io.castle.highwind.jvm;

import java.util.Date;
import java.util.Random;

public final class TimeRandomUtils {

  private TimeRandomUtils() {}

  // Seconds elapsed since the fixed base timestamp 1535000000.
  public int getSecondsSinceEpoch() {
    return (int) (new Date().getTime() / 1000L - 1535000000L);
  }

  public int nextRandom(int range) {
    // Builds a fresh Random per call; range must be positive or nextInt throws.
    return new Random().nextInt(range);
  }

  public TimeRandomUtils(byte marker) {
    this();
  }
}
