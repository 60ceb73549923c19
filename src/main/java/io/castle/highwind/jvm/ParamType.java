/*
 * Lists the kinds of value a parameter can carry, and getCode gives the small numeric code that
 * headers store for each kind.
 */
package io.castle.highwind.jvm;

/**
 * Parameter.encodeHeader keeps three bits of the code, so each code stays within 0 to 7.
 */
public enum ParamType {
  TYPE_NULL(0),
  TYPE_INTEGER(1),
  TYPE_DECIMAL(2),
  TYPE_STRING(3),
  TYPE_CUSTOM(4);

  private final int code;

  ParamType(int code) {
    this.code = code;
  }

  public final int getCode() {
    return code;
  }
}
