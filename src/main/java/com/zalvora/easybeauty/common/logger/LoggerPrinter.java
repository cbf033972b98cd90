/*
 * Formats log messages and prints them with android.util.Log under a tag, each preceded by up to
 * methodCount stack frames of the code that called into the logger. The level methods d, e, i, v,
 * w and wtf all go to the synchronized log(), and json and xml pretty-print their input and then
 * go through d or e. Settings is shared by every log and holds the method count and log level. t()
 * puts a tag and a method count in thread-locals, which the next log() on that thread reads and
 * then clears.
 */
package com.zalvora.easybeauty.common.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Writes each log to the Android log under the tag, preceded by the calling methods. A tag or
 * method count given through t applies to the next log of the same thread only.
 */
final class LoggerPrinter implements Printer {
  private static final int JSON_INDENT = 2;

  /**
   * This tag is used until init() replaces it, and for any log without a t() tag.
   */
  private String tag = "PRETTYLOGGER";
  private final Settings settings = new Settings();
  /**
   * These are one-shot overrides for each thread, and log() removes them after reading them.
   */
  private final ThreadLocal<String> localTag = new ThreadLocal<String>();
  private final ThreadLocal<Integer> localMethodCount = new ThreadLocal<Integer>();

  @Override
  public Settings init(String tag) {
    // A null or blank tag throws and leaves the current tag as it was.
    if (tag == null || tag.trim().length() == 0) {
      throw new IllegalArgumentException("tag may not be empty");
    }
    this.tag = tag;
    // The shared Settings is returned so a caller can chain methodCount and logLevel right after
    // init.
    return settings;
  }

  @Override
  public Settings getSettings() {
    return settings;
  }

  @Override
  public Printer t(String tag, int methodCount) {
    // With a null tag the next log keeps the default tag. The count is always stored, and a count
    // of zero or less prints no frames.
    if (tag != null) {
      localTag.set(tag);
    }
    localMethodCount.set(methodCount);
    return this;
  }

  @Override
  public void d(String message, Object... args) {
    log(Log.DEBUG, null, message, args);
  }

  @Override
  public void e(String message, Object... args) {
    log(Log.ERROR, null, message, args);
  }

  @Override
  public void e(Throwable throwable, String message, Object... args) {
    log(Log.ERROR, throwable, message, args);
  }

  @Override
  public void i(String message, Object... args) {
    log(Log.INFO, null, message, args);
  }

  @Override
  public void v(String message, Object... args) {
    log(Log.VERBOSE, null, message, args);
  }

  @Override
  public void w(String message, Object... args) {
    log(Log.WARN, null, message, args);
  }

  @Override
  public void wtf(String message, Object... args) {
    log(Log.ASSERT, null, message, args);
  }

  @Override
  public void json(String json) {
    if (json == null || json.trim().length() == 0) {
      d("Empty/Null json content");
      return;
    }
    try {
      json = json.trim();
      // Only the first non-blank character picks object or array, so input such as "abc" is logged
      // as an error without being parsed.
      if (json.startsWith("{")) {
        d(new JSONObject(json).toString(JSON_INDENT));
      } else if (json.startsWith("[")) {
        d(new JSONArray(json).toString(JSON_INDENT));
      } else {
        e("Invalid Json");
      }
    } catch (JSONException e) {
      e(e.getCause() != null ? e.getCause().getMessage() : e.getMessage() + "\n" + json);
    }
  }

  @Override
  public void xml(String xml) {
    if (xml == null || xml.trim().length() == 0) {
      d("Empty/Null xml content");
      return;
    }
    try {
      Source input = new StreamSource(new StringReader(xml));
      StreamResult output = new StreamResult(new StringWriter());
      // The xslt indent-amount property sets the indent to two spaces, in addition to turning
      // indenting on.
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      transformer.transform(input, output);
      // A line break after the first '>' puts the first tag on its own line, away from the rest of
      // the output.
      d(output.getWriter().toString().replaceFirst(">", ">\n"));
    } catch (Exception e) {
      // Any failure, such as malformed XML, is logged at error level with the exception message
      // and the raw input.
      e(e.getMessage() + "\n" + xml);
    }
  }

  private synchronized void log(int priority, Throwable throwable, String msg, Object... args) {
    // Both overrides are read and removed before the log-level check, so a t() made while logging
    // is off does not carry over to a later log.
    String logTag = localTag.get() != null ? localTag.get() : tag;
    localTag.remove();
    Integer count = localMethodCount.get();
    int methodCount = count != null ? count : settings.getMethodCount();
    localMethodCount.remove();
    if (settings.getLogLevel() == LogLevel.NONE) {
      return;
    }
    // When there are no args the message is used as it is, so a '%' in plain text is never passed
    // through String.format. A null message prints as "null".
    String message = msg == null ? "null" : (args == null || args.length == 0 ? msg : String.format(msg, args));
    if (throwable != null) {
      message = message + " : " + Log.getStackTraceString(throwable);
    }
    StringBuilder sb = new StringBuilder();
    StackTraceElement[] trace = Thread.currentThread().getStackTrace();
    int start = callerIndex(trace);
    // Frames are printed starting at the caller and the loop stops at the end of the trace. With
    // methodCount 2, the caller and its own caller are printed.
    for (int i = 0; i < methodCount && start + i < trace.length; i++) {
      sb.append(trace[start + i].toString()).append('\n');
    }
    sb.append(message);
    Log.println(priority, logTag, sb.toString());
  }

  /**
   * The first frame after the logger's own frames.
   */
  private static int callerIndex(StackTraceElement[] trace) {
    // The walk passes the frames above the logger and then the frames of LoggerPrinter and Logger,
    // and it stops at the first frame after them. For example, getStackTrace followed by two
    // LoggerPrinter frames and then the caller gives index 3. If no logger frame is found, the
    // result is trace.length and no frames are printed.
    int i = 0;
    boolean inLogger = false;
    for (; i < trace.length; i++) {
      String name = trace[i].getClassName();
      boolean own = name.equals(LoggerPrinter.class.getName()) || name.equals(Logger.class.getName());
      if (own) {
        inLogger = true;
      } else if (inLogger) {
        break;
      }
    }
    return i;
  }
}
