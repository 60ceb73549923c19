/*
 * Names eleven client parameters, each carrying a fixed integer code from 0 through 10.
 */
package io.castle.highwind.jvm;

public enum ClientParam {
  PRM_LANGUAGE(0),
  PRM_MEMORY(1),
  PRM_SCREEN(2),
  PRM_COLORDEPTH(3),
  PRM_CPUCOUNT(4),
  PRM_TIMEZONE(5),
  PRM_OS(6),
  PRM_OSNAME(7),
  PRM_APPNAME(8),
  PRM_APPVERSION(9),
  PRM_USER_AGENT(10);

  private final int code;

  ClientParam(int code) {
    this.code = code;
  }

  /**
   * Each code equals the constant's ordinal.
   */
  public final int getCode() {
    return code;
  }
}
