package com.zalvora.easybeauty.common.logger;

/**
 * The printer's settings: how many calling methods each log shows and whether it logs at all.
 */
public final class Settings {
  private int methodCount = 2;
  private LogLevel logLevel = LogLevel.FULL;

  public Settings methodCount(int methodCount) {
    this.methodCount = Math.max(0, methodCount);
    return this;
  }

  public Settings logLevel(LogLevel logLevel) {
    this.logLevel = logLevel;
    return this;
  }

  public int getMethodCount() {
    return methodCount;
  }

  public LogLevel getLogLevel() {
    return logLevel;
  }
}
