/*
 * Checks that member state written through MainApplication's setters is still there after a
 * simulated restart. The test sets every field on the running application, then builds a second
 * MainApplication on the same base context and reads each value back through its getters. The
 * restart helper uses reflection to call the protected ContextWrapper.attachBaseContext, so the
 * new instance never runs onCreate and shares only the base context with the first. The same route
 * then checks that signing out, by clearing the login key, the level and the authentication, is
 * kept as well.
 */
package com.zalvora.easybeauty.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MainApplicationTest {

    /** A new MainApplication on the same storage, as after a restart of the app. */
    private static MainApplication restart(MainApplication app) throws Exception {
        // Built by hand and never registered or created by Robolectric, so the base context
        // attached below is its only link to app.
        MainApplication fresh = new MainApplication();
        // attachBaseContext is protected and declared on ContextWrapper, so it is looked up on
        // that class and opened with setAccessible; without that, invoke throws
        // IllegalAccessException.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(fresh, app.getBaseContext());
        return fresh;
    }

    @Test
    public void memberStateIsKeptAcrossRestart() throws Exception {
        // Robolectric builds the application class named in @Config, so this cast holds.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        app.setLoginKey("k-123");
        app.setMemberID("42");
        app.setUserName("13812345678");
        app.setMobile("13812345678");
        app.setUserlevel(2);
        app.setNick("小美");
        app.setAvator("http://img.example/a.png");
        app.setInviteCode("INV9");
        app.setCity("310100");
        app.setHasAccount(true);
        // The whole Authentication object is stored; after the restart the test reads back both
        // its id and its id_name.
        Authentication authentication = new Authentication();
        authentication.id = 7;
        authentication.id_name = "张三";
        authentication.id_number = "110101199001011234";
        app.setAuthentication(authentication);

        MainApplication restarted = restart(app);
        // No login flag is set in this test, so this true result can only come from the state
        // written above, such as the non-empty key "k-123".
        assertTrue(restarted.isIsCheckLogin());
        assertEquals("k-123", restarted.getLoginKey());
        assertEquals("42", restarted.getMemberID());
        assertEquals("13812345678", restarted.getUserName());
        // Worked example: the mobile 13812345678 comes back as 138****5678, with the first three
        // and last four digits kept and the middle four masked.
        assertEquals("138****5678", restarted.getEncryptMobile());
        assertEquals(2, restarted.getUserlevel());
        assertEquals("小美", restarted.getNick());
        assertEquals("http://img.example/a.png", restarted.getMemberAvatar());
        assertEquals("INV9", restarted.getInviteCode());
        assertEquals("310100", restarted.getCity());
        assertTrue(restarted.isHasAccount());
        assertEquals(7, restarted.getAuthentication().id);
        assertEquals("张三", restarted.getAuthentication().getId_name());

        // Signing out (as the settings screen does) is kept too.
        app.setLoginKey("");
        app.setUserlevel(0);
        app.setAuthentication(null);
        // The second restart reads the cleared values: an empty login key gives a false login
        // check, and a null authentication comes back as null rather than as an empty object.
        restarted = restart(app);
        assertFalse(restarted.isIsCheckLogin());
        assertEquals(0, restarted.getUserlevel());
        assertNull(restarted.getAuthentication());
    }
}
