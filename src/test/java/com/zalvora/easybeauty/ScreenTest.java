package com.zalvora.easybeauty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

/**
 * What each screen test starts and ends with: a fresh stand-in server (it outlives a test), and
 * at the end what the test left posted is run (ButterKnife takes taps again only then, and the
 * looper is reset before the next test).
 */
public abstract class ScreenTest {

    @Before
    public void freshServer() {
        TestServer.fresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
