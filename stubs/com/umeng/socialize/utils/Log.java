// Stand-in for the Umeng social SDK (share and sign-in), written from this project's calls. No platform
// is reachable: a share is reported done, a sign-in is reported cancelled by the user.
package com.umeng.socialize.utils;

/** Logging, to android.util.Log. */
public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
