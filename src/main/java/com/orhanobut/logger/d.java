package com.orhanobut.logger;

/**
 * This class is used to change the log settings.
 *
 */
public final class d {

  private int a;
  private boolean b;
  private int c;

  private LogLevel d;

  public d() {
    a = 2;
    b = true;
    c = 0;
    d = LogLevel.FULL;
  }

  public d a() {
    this.b = false;
    return this;
  }

  /**
   * Negative values are stored as 0
   */
  public d a(int count) {
    if (count < 0) {
      count = 0;
    }
    this.a = count;
    return this;
  }

  public d a(LogLevel level) {
    this.d = level;
    return this;
  }

}
