/*
 * Signs in the doctor account, goes from the main screen's mine tab through its certification
 * entry, and checks the certificate screen built from the intent that entry started.
 */
package com.zalvora.easybeauty.doctor;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A doctor's certificates, reached from 我的 → 认证 by the member who is a certified doctor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class QualificationTest extends ScreenTest {

    @Test
    public void doctorSeesTheCertificatesFromTheMineTab() throws Exception {
        TestServer.signIn("13800000003", "123456");
        MainFragmentManager main = Ui.mineTab();
        View auth = main.findViewById(R.id.auth);
        // The entry must be visible for this account before it is clicked.
        assertEquals(View.VISIBLE, auth.getVisibility());
        click(auth);
        // Ui.next takes the intent the main screen started for QualificationActivity, so the
        // screen opens with the extras the entry set.
        QualificationActivity screen = Ui.open(QualificationActivity.class, Ui.next(main, QualificationActivity.class));
        assertEquals("王医生", text(screen, R.id.name));
        assertEquals("示例医院", text(screen, R.id.hospital));
        // Each of the doctor's two seeded certificates adds one child to the certificate layout.
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.certificateLayout)).getChildCount());
    }
}
