/*
 * Drives the settings screen, the account-deletion screens and the mine tab under Robolectric,
 * checking both what each screen shows and the member record held by TestServer. Most tests sign a
 * seeded member in first, open a screen through Ui.open, click through it, call TestServer.settle
 * and only then assert, since the server-side fields are read after that call. The member helper
 * parses a fresh copy of the member JSON on each call, so every check sees the record as it is at
 * that moment. The popup and deletionNotice helpers find the windows that clicks open on top of
 * the activity.
 */
package com.zalvora.easybeauty.ui.mine;

import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.utils.IOSDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

/** The settings screen: sign-out, nickname, avatar, city, ranking, WeChat; and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ScreenTest {

    private static SettingActivity settings() throws Exception {
        // Each call opens a new SettingActivity with an empty Intent; the ranking test relies on
        // this to check a freshly opened screen against what the server kept.
        return Ui.open(SettingActivity.class, new Intent());
    }

    private static String member(String mobile, String field) throws Exception {
        // getString throws JSONException when the field is absent, so a missing field fails the
        // test instead of comparing as empty.
        return new JSONObject(TestServer.get().member(mobile)).getString(field);
    }

    private static View popup() {
        // Robolectric keeps only the most recent popup window; the assert makes a dismissed popup
        // fail rather than hand back its old content.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** The showing deletion notice (LogoutFloat) over the screen, or null. */
    private static View deletionNotice(Activity a) {
        // Walks every view added to the activity's window manager; a view counts only if it holds
        // a memberID view and text containing the deletion-request phrase, so other windows never
        // match and null means no notice is up.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.memberID) != null && Ui.findContaining(v, "发起注销申请") != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void signOutClearsTheSession() throws Exception {
        TestServer.signIn("13800000001", "123456");
        SettingActivity a = settings();
        assertEquals("小美", text(a, R.id.nickname));
        // The logout button opens an AlertDialog, and the session is only cleared once its
        // positive button is pressed.
        a.findViewById(R.id.btnLogout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so the effects of the confirmation exist before the
        // session fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Empty strings for both the login key and the member id are how a cleared session shows
        // here.
        assertEquals("", MainApplication.getInstance().getLoginKey());
        assertEquals("", MainApplication.getInstance().getMemberID());
        assertTrue(a.isFinishing());
        boolean told = false;
        // Any one broadcast with action "loginout" among all those sent is enough to pass.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "loginout".equals(i.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void nicknameIsChangedAndShown() throws Exception {
        TestServer.signIn("13800000001", "123456");
        SettingActivity a = settings();
        a.findViewById(R.id.nickLayout).performClick();
        View nick = popup();
        // A save with the nickname still empty must be refused with a toast before the real name
        // is typed.
        nick.findViewById(R.id.save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.nickname)).setText("美美");
        nick.findViewById(R.id.save).performClick();
        // The new nickname must reach both the server record and the nickname text on the
        // still-open screen.
        TestServer.settle();
        assertEquals("美美", member("13800000001", "member_name"));
        assertEquals("美美", text(a, R.id.nickname));
    }

    @Test
    public void avatarAndCityAreSaved() throws Exception {
        TestServer.signIn("13800000002", "654321");
        SettingActivity a = settings();
        // Member 2 starts without an avatar, so a URL after the upload can only come from this
        // flow.
        assertEquals("", member("13800000002", "member_avatar"));

        a.findViewById(R.id.avatorLayout).performClick();
        // item2 is the choice that picks from stored pictures, and it must start
        // PhotoPickerActivity for a result.
        popup().findViewById(R.id.item2).performClick();            // from the pictures
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Writes a real 300x300 JPEG into the cache directory so the screen has a readable picture
        // file to handle.
        File picture = new File(a.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the file path back under PhotoPicker.KEY_CAMEAR_PATH as the picker's OK result.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PhotoPicker.KEY_CAMEAR_PATH, picture.getPath()));
        TestServer.settle();
        String avatar = member("13800000002", "member_avatar");
        // The stored value is the assert's message, so a failure shows what the server kept.
        assertTrue(avatar, avatar.startsWith("http"));

        a.findViewById(R.id.cityLayout).performClick();
        // The city popup lists one level at a time; the same name is clicked at both levels, with
        // a settle after each click so the next list has loaded.
        TestServer.settle();
        findText(popup(), "上海市").performClick();
        TestServer.settle();
        findText(popup(), "上海市").performClick();
        TestServer.settle();
        assertEquals("上海市 上海市", text(a, R.id.city));
        // city_id "5" is the id the test server gives that city.
        assertEquals("5", member("13800000002", "city_id"));
    }

    @Test
    public void rankingIsClosedAndCannotBeReopenedInTheSameMonth() throws Exception {
        TestServer.signIn("13800000001", "123456");
        SettingActivity a = settings();
        CheckedTextView ranking = a.findViewById(R.id.rankingSwitch);
        // Member 1 starts with ranking on.
        assertTrue(ranking.isChecked());
        ranking.performClick();
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog is given window focus by hand before its sure button is looked up and
        // clicked, as the address test also does.
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.sure).performClick();
        TestServer.settle();
        assertFalse(ranking.isChecked());
        // member_ranking "2" is the value the server stores once ranking is closed.
        assertEquals("2", member("13800000001", "member_ranking"));

        a = settings();
        // On a newly opened screen the click leaves the stored value at "2"; the latest dialog
        // differs from the confirm dialog used before.
        a.findViewById(R.id.rankingSwitch).performClick();
        assertEquals("2", member("13800000001", "member_ranking"));
        assertNotEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void weChatBindingEndsAsCancelledHere() throws Exception {
        TestServer.signIn("13800000001", "123456");
        SettingActivity a = settings();
        // A member with no WeChat link sees the prompt to bind.
        assertEquals("请绑定", text(a, R.id.wechat));
        a.findViewById(R.id.wechatLayout).performClick();
        // After the looper runs, the binding ends with the cancelled-authorisation toast;
        // optString returns "" for an absent key, so the unionid check holds whether the field is
        // empty or missing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertEquals("", new JSONObject(TestServer.get().member("13800000001")).optString("weixin_unionid"));
    }

    /** A new member without orders, signed in as the app does after an SMS sign-in with an invite code. */
    private static String newMember(String mobile) throws Exception {
        // Calls the same endpoints the app uses, in order: request an SMS code, sign in with it,
        // then bind with an invite code.
        String api = "https://www.shop.example/app/v1.6/index.php?act=";
        // Type 2 asks for a sign-in code; the server records it so lastSmsCode can read it back.
        HttpHelper.get(api + "connect&op=get_sms_captcha&type=2&ticket=t&randstr=r&phone=" + mobile);
        HashMap<String, String> p = new HashMap<>();
        p.put("usermobile", mobile);
        // The same map is reused: the sign-in posts mobile and code, and the bind posts those plus
        // the invite code.
        p.put("mobilecode", TestServer.get().lastSmsCode(mobile));
        HttpHelper.post(api + "login&op=login4sms", p);
        p.put("invite_code", "AB12CD");
        JSONObject answer = new JSONObject(HttpHelper.post(api + "login&op=byym_bind_member", p));
        MainApplication app = MainApplication.getInstance();
        // ShopHelper.login receives the bind answer's datas object as a string, with the
        // application passed as both arguments.
        com.zalvora.easybeauty.common.ShopHelper.login(app, app, answer.getJSONObject("datas").toString());
        TestServer.settle();
        // The returned userid is what the deletion screens must show.
        return answer.getJSONObject("datas").getString("userid");
    }

    @Test
    public void accountIsDeletedAfterAnSmsCodeAndTheDeletionCanBeCancelled() throws Exception {
        // A fresh member has no orders, so the deletion check should allow going on.
        String id = newMember("13900000020");
        LogoutActivity check = Ui.open(LogoutActivity.class, new Intent());
        assertTrue(text(check, R.id.memberID).contains(id));
        assertTrue(check.findViewById(R.id.perform).isEnabled());
        check.findViewById(R.id.perform).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The perform button starts the next screen, which the test builds itself from that
        // intent.
        Intent next = shadowOf(check).getNextStartedActivity();
        LogoutPerformActivity a = Robolectric.buildActivity(LogoutPerformActivity.class, next).setup().get();
        // The tip masks the four middle digits: 13900000020 shows as 139****0020.
        assertEquals("您当前使用的手机号是139****0020", text(a, R.id.tip));

        ((EditText) a.findViewById(R.id.phone)).setText("13800000001");
        // A number that differs from the bound one is refused with a toast before any code is
        // sent.
        a.findViewById(R.id.countDown).performClick();
        assertEquals("您输入的手机号与绑定手机号不一致", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.phone)).setText("13900000020");
        // With the bound number the code is sent and read back from the server's SMS record.
        a.findViewById(R.id.countDown).performClick();
        TestServer.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.code)).setText(TestServer.get().lastSmsCode("13900000020"));
        a.findViewById(R.id.commit).performClick();
        TestServer.settle();
        // account_status "1" marks a deletion request.
        assertEquals("1", member("13900000020", "account_status"));

        // After the commit a notice popup shows the member id; its perform button cancels the
        // request, sets the status back to "0" and finishes the screen.
        View notice = popup();
        assertTrue(text(notice, R.id.memberID).contains(id));
        notice.findViewById(R.id.perform).performClick();          // cancel the deletion
        TestServer.settle();
        assertEquals("0", member("13900000020", "account_status"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void memberWithOpenOrdersCannotDeleteTheAccount() throws Exception {
        // Member 2 has an open order, so the check screen disables the button and shows the
        // refusal text on it.
        TestServer.signIn("13800000002", "654321");                 // order 4 is paid, not yet sent
        LogoutActivity a = Ui.open(LogoutActivity.class, new Intent());
        assertFalse(a.findViewById(R.id.perform).isEnabled());
        assertEquals("暂不满足注销条件", text(a, R.id.perform));

        // the server refuses the deletion itself too
        LogoutPerformActivity perform = Robolectric.buildActivity(LogoutPerformActivity.class, new Intent()).setup().get();
        ((EditText) perform.findViewById(R.id.phone)).setText("13800000002");
        // Going straight to the perform screen and finishing the SMS steps must still be refused
        // by the server, leaving status "0".
        perform.findViewById(R.id.countDown).performClick();
        TestServer.settle();
        ((EditText) perform.findViewById(R.id.code)).setText(TestServer.get().lastSmsCode("13800000002"));
        perform.findViewById(R.id.commit).performClick();
        TestServer.settle();
        assertEquals("暂不满足注销条件", ShadowToast.getTextOfLatestToast());
        assertEquals("0", member("13800000002", "account_status"));
    }

    @Test
    public void mineTabShowsTheDeletionNoticeOnlyToAMemberWhoAskedForIt() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // A member with no deletion request gets no notice on the mine tab.
        assertNull(deletionNotice(Ui.mineTab()));

        // Marks the member as asking for deletion and sets destroy_time in seconds; the tab opened
        // next must show the notice.
        TestServer.get().setMember("13800000001", "account_status", "1");
        TestServer.get().setMember("13800000001", "destroy_time", "1700000000");
        View notice = deletionNotice(Ui.mineTab());
        // The notice names member 1 and the destroy_time formatted as a date.
        assertTrue(text(notice, R.id.memberID).contains("ID为 1 的账户 已于 2023-11-1"));
        // The notice's perform button cancels the request, and the server status returns to "0".
        notice.findViewById(R.id.perform).performClick();
        TestServer.settle();
        assertEquals("0", member("13800000001", "account_status"));
    }
}
