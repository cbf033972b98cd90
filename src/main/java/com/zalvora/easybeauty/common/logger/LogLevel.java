package com.zalvora.easybeauty.common.logger;

/**
 * Simple Log Level
 */
public enum LogLevel {
  /**
   * FULL and NONE are the only values this enum defines.
   */
  FULL, NONE
}
