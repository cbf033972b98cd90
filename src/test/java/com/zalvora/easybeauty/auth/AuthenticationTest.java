package com.zalvora.easybeauty.auth;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.findContaining;
import static com.zalvora.easybeauty.Ui.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lling.photopicker.PhotoPickerActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.mine.AccountActivity;
import com.zalvora.easybeauty.ui.mine.AccountEditActivity;
import com.zalvora.easybeauty.ui.mine.SettingActivity;
import com.zalvora.easybeauty.utils.MessageDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Real-name authentication (ID number and card photos) and the receive account beside it. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // Every test runs as member 13800000002, whose member_id on the server is 2, as the card
        // row check expects.
        TestServer.signIn("13800000002", "654321");
    }

    /**
     * Parses the server's id_cards table as a JSON array, so tests check what the server stored
     * rather than what the screen shows.
     */
    private static JSONArray cards() throws Exception {
        return new JSONArray(TestServer.get().table("id_cards"));
    }

    /**
     * Lays the whole window out 720 pixels wide so list rows exist and findContaining can reach
     * them.
     */
    private static void layout(Activity a) {
        laidOut(a.getWindow().getDecorView());
    }

    /** Picks a photo for one side of the card, as the picker hands it back. */
    private static void pickPhoto(AuthenticationAddActivity a, int side) throws Exception {
        click(a.findViewById(side));
        // The side's click must start the photo picker for a result; that same intent is passed to
        // receiveResult below so the reply matches the request.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // A 64 by 40 JPEG is written to the cache dir, named after the side's view id so front and
        // back get separate files.
        File photo = new File(a.getCacheDir(), "card" + side + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The path goes back as a one-item list under picker_result; settle() then waits for what
        // the screen sends for it.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", paths));
        TestServer.settle();
    }

    @Test
    public void idIsAuthenticatedWithCardPhotosListedAndDeleted() throws Exception {
        ActivityController<AuthenticationActivity> list = Robolectric.buildActivity(AuthenticationActivity.class, new Intent()).setup();
        layout(list.get());
        click(list.get().findViewById(R.id.add));                    // on the empty list's view
        // The add screen is built from the exact intent the list started, so its extras reach it.
        Intent addIntent = shadowOf(list.get()).getNextStartedActivity();
        AuthenticationAddActivity add = Robolectric.buildActivity(AuthenticationAddActivity.class, addIntent).setup().get();
        pickPhoto(add, R.id.frontCardLayout);
        pickPhoto(add, R.id.backgroundCardLayout);
        assertEquals(View.VISIBLE, add.findViewById(R.id.frontCardText).getVisibility());
        ((EditText) add.findViewById(R.id.name)).setText("王阿花");
        ((EditText) add.findViewById(R.id.card)).setText("11010519491231002X");
        // After submitting, the server row holds member 2, the number and two image URLs starting
        // with http, the app's authentication carries the name, and the add screen finishes.
        click(add.findViewById(R.id.sure));
        TestServer.settle();

        JSONObject card = cards().getJSONObject(0);
        assertEquals("2", card.getString("member_id"));
        assertEquals("11010519491231002X", card.getString("id_number"));
        assertTrue(card.getString("id_card_img1").startsWith("http"));
        assertTrue(card.getString("id_card_img2").startsWith("http"));
        assertEquals("王阿花", MainApplication.getInstance().getAuthentication().getId_name());
        assertTrue(add.isFinishing());

        SettingActivity settings = Ui.open(SettingActivity.class, new Intent());
        assertEquals("已认证", ((TextView) settings.findViewById(R.id.authenticationView)).getText().toString());

        // The list is paused and resumed, as when returning to it, and must then show a row with
        // the name; that row's parent holds its delete button.
        list.pause().resume();
        layout(list.get());
        View row = findContaining(list.get().findViewById(R.id.authenticationData), "王阿花");
        assertNotNull(row);
        click(((View) row.getParent()).findViewById(R.id.delete));
        // Delete asks for confirmation; the positive button removes the server row and leaves the
        // app's authentication null.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        assertEquals(0, cards().length());
        assertNull(MainApplication.getInstance().getAuthentication());
    }

    /** The message dialog the add screen shows, after its window got the focus. */
    private static String messageShown() {
        // Each call closes the dialog through 重新输入, so the next call reads a newly shown dialog
        // and not this one.
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onWindowFocusChanged(true);
        TextView cancel = dialog.findViewById(R.id.cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("重新输入", cancel.getText().toString());
        String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        click(cancel);
        assertTrue(!dialog.isShowing());
        return message;
    }

    @Test
    public void emptyOrInvalidIdIsRefusedInAMessageDialog() throws Exception {
        AuthenticationAddActivity add = Robolectric.buildActivity(AuthenticationAddActivity.class, new Intent()).setup().get();
        // Both fields empty: the message is read straight after the click, without settle().
        click(add.findViewById(R.id.sure));
        assertEquals("请输入姓名和证件号码", messageShown());

        ((EditText) add.findViewById(R.id.name)).setText("王阿花");
        ((EditText) add.findViewById(R.id.card)).setText("110105194912310021");
        click(add.findViewById(R.id.sure));
        assertEquals("身份证号码有误,请核对后重试", messageShown());

        ((EditText) add.findViewById(R.id.name)).setText("a1");       // the server checks the name
        ((EditText) add.findViewById(R.id.card)).setText("11010519491231002X");
        // The name check needs the server's reply, so settle() runs before the message is read; no
        // card row results.
        click(add.findViewById(R.id.sure));
        TestServer.settle();
        assertEquals("请输入正确的姓名", messageShown());
        assertEquals(0, cards().length());
    }

    @Test
    public void receiveAccountIsAddedAndListed() throws Exception {
        // With no receive account yet the empty layout shows; preAuthen opens the edit screen for
        // a result.
        AuthenticationInfoActivity info = Ui.open(AuthenticationInfoActivity.class, new Intent());
        assertEquals(View.VISIBLE, info.findViewById(R.id.accountEmptyLayout).getVisibility());
        click(info.findViewById(R.id.preAuthen));
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(AccountEditActivity.class.getName(), open.getComponent().getClassName());
        AccountEditActivity edit = Robolectric.buildActivity(AccountEditActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.name)).setText("王阿花");
        ((EditText) edit.findViewById(R.id.identity)).setText("11010519491231002X");
        ((EditText) edit.findViewById(R.id.account)).setText("6222021234567890");
        // Committing without the bank fields is refused with a toast, read without settle().
        click(edit.findViewById(R.id.commit));
        assertEquals("请输入开户银行", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.bank)).setText("示例银行");
        ((EditText) edit.findViewById(R.id.bankb)).setText("天河支行");
        click(edit.findViewById(R.id.commit));
        TestServer.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("6222021234567890", new JSONArray(TestServer.get().table("receive_accounts")).getJSONObject(0).getString("account_num"));

        // Robolectric does not pass the edit screen's result back by itself, so it is handed to
        // the info screen here before it is settled.
        shadowOf(info).receiveResult(open, Activity.RESULT_OK, null);
        TestServer.settle();
        assertEquals(View.VISIBLE, info.findViewById(R.id.accountLayout).getVisibility());
        // The number keeps its first and last four digits and masks the rest in groups:
        // 6222021234567890 shows as 6222 **** **** **** 7890, on this screen and in the account
        // list.
        assertEquals("收款账户：6222 **** **** **** 7890", ((TextView) info.findViewById(R.id.account)).getText().toString());

        AccountActivity accounts = Ui.open(AccountActivity.class, new Intent());
        layout(accounts);
        assertNotNull(findContaining(accounts.findViewById(R.id.accountView), "6222 **** **** **** 7890"));
    }
}
