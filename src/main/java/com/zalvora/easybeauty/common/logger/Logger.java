package com.zalvora.easybeauty.common.logger;

/**
 * Static front for one shared LoggerPrinter. Every call goes through the same printer, so settings
 * changed through init apply to all later logs.
 */
public final class Logger {
  private static final String DEFAULT_TAG = "PRETTYLOGGER";
  private static final Printer printer = new LoggerPrinter();

  /**
   * Private so the class is used only through its static methods.
   */
  private Logger() {
    // empty
  }

  /**
   * It is used to get the settings object in order to change settings
   *
   * @return the settings object
   */
  public static Settings init() {
    return printer.init(DEFAULT_TAG);
  }

  /**
   * It is used to change the tag
   *
   * @param tag is the given string which will be used in addition
   * @return the settings object
   */
  public static Settings init(String tag) {
    return printer.init(tag);
  }

  /**
   * Get the Printer
   *
   * @param tag is the given string which will be used in addition
   * @return the printer object
   */
  public static Printer t(String tag) {
    // Keeps the currently configured method count and only swaps the tag.
    return printer.t(tag, printer.getSettings().getMethodCount());
  }

  /**
   * Get the Printer
   *
   * @param methodCount methodCount is the number of how many methods should be viewed
   * @return the printer object
   */
  public static Printer t(int methodCount) {
    // A null tag leaves the choice of tag to the printer.
    return printer.t(null, methodCount);
  }
  /**
   * Get the Printer
   *
   * @param tag is the given string which will be used in addition
   * @param methodCount methodCount is the number of how many methods should be viewed
   * @return the printer object
   */
  public static Printer t(String tag, int methodCount) {
    return printer.t(tag, methodCount);
  }

  /**
   * Log debug messages with DEBUG priority.
   *
   * @param message is the given string which will be used to show
   * @param args is the given object which will be used to show
   */
  public static void d(String message, Object... args) {
    printer.d(message, args);
  }

  public static void e(String message, Object... args) {
    // Routes to the throwable overload with a null throwable, so both e variants share one path.
    printer.e(null, message, args);
  }

  public static void e(Throwable throwable, String message, Object... args) {
    printer.e(throwable, message, args);
  }

  public static void i(String message, Object... args) {
    printer.i(message, args);
  }

  public static void v(String message, Object... args) {
    printer.v(message, args);
  }

  public static void w(String message, Object... args) {
    printer.w(message, args);
  }

  public static void wtf(String message, Object... args) {
    printer.wtf(message, args);
  }

  /**
   * Formats the given json content and print it
   *
   * @param json the json content
   */
  public static void json(String json) {
    printer.json(json);
  }

  /**
   * Formats the given xml content and print it
   *
   * @param xml the xml content
   */
  public static void xml(String xml) {
    printer.xml(xml);
  }
}
