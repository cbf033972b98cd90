/*
 * Contract for the logger backend: level methods that format a message with arguments, JSON and
 * XML printing, per-call tag and method-count overrides, and access to the settings object.
 */
package com.zalvora.easybeauty.common.logger;

public interface Printer {
  void d(String message, Object... args);

  void e(String message, Object... args);

  void e(Throwable throwable, String message, Object... args);

  Settings init(String tag);

  Settings getSettings();

  void i(String message, Object... args);

  void json(String json);

  Printer t(String tag, int methodCount);

  void v(String message, Object... args);

  void w(String message, Object... args);

  void wtf(String message, Object... args);

  void xml(String xml);
}
