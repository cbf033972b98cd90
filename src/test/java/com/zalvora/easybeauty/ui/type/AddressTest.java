/*
 * Exercises the address list and the address form against TestServer: fields are typed, saved, and
 * the member's rows in the addresses table are read back. The list starts the form for a result,
 * and a test hands a result code back with receiveResult so the list loads again and shows the
 * change. The addresses helper filters the whole table by member_id while keeping table order, so
 * index 0 is the member's older address. The row helper climbs from a matched text view to the
 * list row so its buttons can be found.
 */
package com.zalvora.easybeauty.ui.type;

import static com.zalvora.easybeauty.Ui.findContaining;
import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.utils.IOSDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book: add, edit, delete, set the default, and choose one for checkout. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ScreenTest {

    private static AddressListActivity list(Intent intent) throws Exception {
        return Ui.open(AddressListActivity.class, intent);
    }

    /** The member's addresses on the server. */
    private static JSONArray addresses(String memberId) throws Exception {
        // Reads the whole table and keeps only this member's entries in table order; an unknown
        // member id gives an empty array.
        JSONArray all = new JSONArray(TestServer.get().table("addresses"));
        JSONArray own = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (memberId.equals(all.getJSONObject(i).getString("member_id"))) {
                own.put(all.getJSONObject(i));
            }
        }
        return own;
    }

    /** The list row (the adapter's view) that shows this text. */
    private static View row(Activity a, String text) {
        // Searches the list view after passing it through Ui.laidOut; the assert names the missing
        // text when no view shows it.
        View list = laidOut(a.findViewById(R.id.listViewID));
        View v = findContaining(list, text);
        assertNotNull("no row showing " + text, v);
        // Climbs parents until reaching a direct child of the list or a view whose tag's class is
        // named ViewHolder, whichever comes first, so row buttons such as btnEdit can be found
        // under it.
        while (v.getParent() != list && !(v.getTag() != null && v.getTag().getClass().getSimpleName().equals("ViewHolder"))) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static AddressADDActivity form(Intent intent) throws Exception {
        // Fails early if the intent starts some other screen than the form.
        assertEquals(AddressADDActivity.class.getName(), intent.getComponent().getClassName());
        return Ui.open(AddressADDActivity.class, intent);
    }

    @Test
    public void newAddressIsAddedAndListed() throws Exception {
        TestServer.signIn("13800000002", "654321");
        AddressListActivity a = list(new Intent());
        // Member 2 has no addresses, so the no-result view is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoResult).getVisibility());
        a.findViewById(R.id.tvCommonTitleBorder).performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        // The title button starts the form for a result, and this intent is the one later
        // answered.
        AddressADDActivity add = form(open);
        type(add, R.id.trueName, "阿花");
        type(add, R.id.mobPhone, "13800000002");
        type(add, R.id.address, "花园路8号");
        add.findViewById(R.id.btnSave).performClick();
        TestServer.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The test never picks an area, so these area values come from the form's starting area:
        // area_id 3 for that district.
        JSONObject saved = addresses("2").getJSONObject(0);
        assertEquals("广东省 广州市 天河区", saved.getString("area_info"));
        assertEquals("3", saved.getString("area_id"));
        assertEquals("花园路8号", saved.getString("address"));

        // Passing the form's own result code back with null data makes the list reload; the
        // no-result view then hides and the new row shows.
        shadowOf(a).receiveResult(open, shadowOf(add).getResultCode(), null);
        TestServer.settle();
        assertEquals(View.GONE, a.findViewById(R.id.llNoResult).getVisibility());
        assertNotNull(row(a, "花园路8号"));
    }

    @Test
    public void formRefusesMissingOrWrongFieldsAndReadsAPastedAddress() throws Exception {
        TestServer.signIn("13800000002", "654321");
        AddressADDActivity add = form(new Intent(RuntimeEnvironment.getApplication(), AddressADDActivity.class));
        type(add, R.id.mobPhone, "13800000002");
        type(add, R.id.address, "花园路8号");
        // With the name empty the save is refused with the name toast, before any phone check.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.trueName, "阿花");
        // A seven-digit number is refused as a wrong phone number.
        type(add, R.id.mobPhone, "1380000");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        // Neither refused save reached the server.
        assertEquals(0, addresses("2").length());

        // A pasted text with labelled parts is split by discern into name, phone and street.
        type(add, R.id.addressInput, "收货人：李雷，手机：13912345678，详细地址：滨江大道100号3栋");
        add.findViewById(R.id.discern).performClick();
        assertEquals("李雷", ((EditText) add.findViewById(R.id.trueName)).getText().toString());
        assertEquals("13912345678", ((EditText) add.findViewById(R.id.mobPhone)).getText().toString());
        assertEquals("滨江大道100号3栋", ((EditText) add.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void aPastedAddressPicksTheAreaItNames() throws Exception {
        TestServer.signIn("13800000002", "654321");
        AddressADDActivity add = form(new Intent(RuntimeEnvironment.getApplication(), AddressADDActivity.class));
        // Area names at the start are taken out, leaving only the street part in the address
        // field.
        type(add, R.id.addressInput, "广东省广州市天河区 珠江新城华夏路8号 祁同 18622223333");
        add.findViewById(R.id.discern).performClick();
        TestServer.settle();
        assertEquals("珠江新城华夏路8号", ((EditText) add.findViewById(R.id.address)).getText().toString());
        type(add, R.id.addressInput, "上海市浦东新区世纪大道100号 15800001111 钟离");   // the areas named once, in the street's part
        add.findViewById(R.id.discern).performClick();
        TestServer.settle();
        add.findViewById(R.id.btnSave).performClick();
        TestServer.settle();
        JSONObject saved = addresses("2").getJSONObject(0);
        // The name and phone can come after the street; here the municipality fills both province
        // and city, giving area_id 6.
        assertEquals("钟离", saved.getString("true_name"));
        assertEquals("上海市 上海市 浦东新区", saved.getString("area_info"));
        assertEquals("6", saved.getString("area_id"));
        assertEquals("世纪大道100号", saved.getString("address"));
    }

    @Test
    public void addressIsEditedDeletedAndMadeDefault() throws Exception {
        TestServer.signIn("13800000001", "123456");
        AddressListActivity a = list(new Intent());
        // Opens the form from the edit button of the first address's row; the intent carries
        // address_id "1" and the form starts filled in.
        row(a, "示例路1号").findViewById(R.id.btnEdit).performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("1", open.getStringExtra("address_id"));
        AddressADDActivity edit = form(open);
        assertEquals("小美", ((EditText) edit.findViewById(R.id.trueName)).getText().toString());
        type(edit, R.id.address, "示例路2号");
        edit.findViewById(R.id.btnSave).performClick();
        TestServer.settle();
        assertEquals("示例路2号", addresses("1").getJSONObject(0).getString("address"));
        // Changing only the street leaves the area as it was.
        assertEquals("广东省 广州市 天河区", addresses("1").getJSONObject(0).getString("area_info"));

        // a second address, made the default from its row's menu
        AddressADDActivity add = form(new Intent(a, AddressADDActivity.class));
        type(add, R.id.trueName, "小美");
        type(add, R.id.mobPhone, "13800000001");
        type(add, R.id.address, "公司楼下");
        add.findViewById(R.id.btnSave).performClick();
        TestServer.settle();
        // Result code 5 is handed back with the edit intent, which is enough to make the list load
        // again with the second address.
        shadowOf(a).receiveResult(open, 5, null);
        TestServer.settle();
        // The "set default" item sits in the row's parent, beside the row, so the search starts
        // one level up.
        findContaining((View) row(a, "公司楼下").getParent(), "设为默认").performClick();   // the row's swipe menu
        TestServer.settle();
        JSONArray own = addresses("1");
        // Only the new address becomes the default; the older one is stored as "0".
        assertEquals("0", own.getJSONObject(0).getString("is_default"));
        assertEquals("1", own.getJSONObject(1).getString("is_default"));

        // The delete button asks for confirmation; after sure the server keeps one address and the
        // list no longer shows the deleted row.
        row(a, "示例路2号").findViewById(R.id.btnDel).performClick();
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.sure).performClick();
        TestServer.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses("1").length());
        assertNull(findContaining(a.findViewById(R.id.listViewID), "示例路2号"));
    }

    @Test
    public void checkoutChoosesAnAddressFromTheList() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // addressFlag "1" with from "2" puts the list in choosing mode: a tap finishes it with
        // result code 6 and the address fields as extras.
        AddressListActivity a = list(new Intent().putExtra("addressFlag", "1").putExtra("from", "2"));
        row(a, "示例路1号").performClick();
        assertTrue(a.isFinishing());
        assertEquals(6, shadowOf(a).getResultCode());
        Intent chosen = shadowOf(a).getResultIntent();
        assertEquals("1", chosen.getStringExtra("address_id"));
        assertEquals("小美", chosen.getStringExtra("tureName"));
        assertEquals("13800000001", chosen.getStringExtra("mobPhone"));

        // outside checkout a tap on a row chooses nothing
        a = list(new Intent());
        // Without those extras the same tap leaves the list open.
        row(a, "示例路1号").performClick();
        assertFalse(a.isFinishing());
    }
}
