/*
 * Robolectric tests that walk a signed-in member through the earnings screens and check both what
 * each screen shows and what the TestServer stores. Each test opens a screen with Ui.open or
 * Robolectric.buildActivity, acts on its views, then calls TestServer.settle so the server's
 * answers arrive before any assertion. A screen's started intent is read back from its shadow and
 * used to open the next screen, so one test can run from earnings overview to settlement, account
 * list and account form. Results that Robolectric does not pass between activities on its own are
 * handed back with receiveResult. Server effects are checked by parsing TestServer tables as JSON
 * arrays.
 */
package com.zalvora.easybeauty.mine;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.mine.AccountActivity;
import com.zalvora.easybeauty.ui.mine.AccountEditActivity;
import com.zalvora.easybeauty.ui.mine.EaringOrderListActivity;
import com.zalvora.easybeauty.ui.mine.EarningsActivity;
import com.zalvora.easybeauty.ui.mine.FunsOrderActivity;
import com.zalvora.easybeauty.ui.mine.FunsOrderDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Member 1 earns a commission on the orders of member 2, whom they invited: the earnings overview
 * and its settlements, the commission orders, and a bank account given for a settlement (added,
 * edited); a wrong ID number or card number is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class EarningsTest extends ScreenTest {

    /**
     * Runs before every test, so each screen below talks to the server as the same signed-in
     * member.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");
    }

    /**
     * laidOut runs first because a RecyclerView has no child views until layout. The index counts
     * on-screen children, not adapter positions.
     */
    private static View row(RecyclerView list, int index) {
        return laidOut(list).getChildAt(index);
    }

    /**
     * Selects the second tab (index 1), the settlement history. settle comes after the select so
     * that the load the tab triggers has answered before the screen is returned.
     */
    private static EarningsActivity history() throws Exception {
        EarningsActivity screen = Ui.open(EarningsActivity.class, new Intent());
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.settle();
        return screen;
    }

    /** The account form filled in and sent; the screen is returned after the server's answer. */
    private static AccountEditActivity sendAccount(Intent intent, String name, String id, String card) throws Exception {
        // Builds a new activity on every call, with setup() taking it through create, start and
        // resume. When name is null the name and identity fields are left as the screen filled
        // them; the edit test depends on this to show the stored holder is kept. The bank and
        // branch are the same on every call.
        AccountEditActivity edit = Robolectric.buildActivity(AccountEditActivity.class, intent).setup().get();
        if (name != null) {
            ((EditText) edit.findViewById(R.id.name)).setText(name);
            ((EditText) edit.findViewById(R.id.identity)).setText(id);
        }
        ((EditText) edit.findViewById(R.id.account)).setText(card);
        ((EditText) edit.findViewById(R.id.bank)).setText("招商银行");
        ((EditText) edit.findViewById(R.id.bankb)).setText("广州天河支行");
        // settle after commit lets either the save answer or a validation toast come in before the
        // caller asserts.
        click(edit.findViewById(R.id.commit));
        TestServer.settle();
        return edit;
    }

    @Test
    public void overviewShowsTheCommissionsAndTheSettledMonth() throws Exception {
        EarningsActivity screen = history();
        assertEquals("￥8.90", text(screen, R.id.earning_already));
        assertEquals("￥12.90", text(screen, R.id.earning_unready));
        assertEquals("历史结算单(1)", ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).getText().toString());
        // Row 0 is the one settlement in the history, which the tab title counts as (1).
        View settlement = row((RecyclerView) screen.findViewById(R.id.earningsHistory), 0);
        assertEquals("2023-11", text(settlement, R.id.date));
        assertEquals("ID:202311", text(settlement, R.id.id));
        assertEquals("待填写收款账户", text(settlement, R.id.state));
        assertEquals(View.VISIBLE, settlement.findViewById(R.id.need_receive_account).getVisibility());

        // Clicking the whole row, rather than its account button, opens the orders of that
        // settlement: saleType 6 plus the settlement id as a string.
        click(settlement);
        Intent orders = shadowOf(screen).getNextStartedActivity();
        assertEquals(FunsOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(6, orders.getIntExtra("saleType", 0));
        assertEquals("202311", orders.getStringExtra("settlement_id"));
    }

    @Test
    public void commissionOrdersListTheFansOrdersAndOpenTheirDetail() throws Exception {
        // Built directly instead of through Ui.open, because only the click and the intent it
        // starts are needed here.
        EarningsActivity earnings = Robolectric.buildActivity(EarningsActivity.class).setup().get();
        click(earnings.findViewById(R.id.earingLayout));
        Intent intent = shadowOf(earnings).getNextStartedActivity();
        // From the earnings layout the orders screen gets saleType 3, compared with 6 from a
        // settlement row.
        assertEquals(3, intent.getIntExtra("saleType", 0));

        FunsOrderActivity screen = Ui.open(FunsOrderActivity.class, intent);
        assertEquals("￥21.80", text(screen, R.id.allEaring));
        // The first page of the view pager holds the list of all orders.
        RecyclerView all = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.recyclerView);
        View order = null;
        // Scans the laid-out rows until one has a goodsName view, skipping rows that do not. The
        // loop has no upper bound, so it depends on an order row being among the laid-out
        // children.
        for (int i = 0; order == null; i++) {
            View child = row(all, i);
            order = child.findViewById(R.id.goodsName) != null ? child : null;
        }
        assertEquals("阿花", text(order, R.id.name));
        click(order);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(FunsOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order id travels as a string extra, "3" here.
        assertEquals("3", detail.getStringExtra("order_id"));

        FunsOrderDetailActivity shown = Ui.open(FunsOrderDetailActivity.class, detail);
        assertEquals("订单编号：1700003000255", text(shown, R.id.orderSn));
        assertEquals("阿花", text(shown, R.id.orderName));
        assertEquals("￥8.90", text(shown, R.id.orderTotal));
    }

    @Test
    public void earningOrderListShowsTheCommissionTotals() throws Exception {
        EaringOrderListActivity screen = Ui.open(EaringOrderListActivity.class, new Intent());
        assertEquals("奖励订单", text(screen, R.id.tvCommonTitle));
        assertEquals("￥21.80", text(screen, R.id.allEaring));
        // The all-time total is 21.80, and the month total is 0.00 for the same orders.
        assertEquals("￥0.00", text(screen, R.id.monthEaring));
    }

    @Test
    public void settlementGetsAnAddedBankAccount() throws Exception {
        EarningsActivity screen = history();
        click(row((RecyclerView) screen.findViewById(R.id.earningsHistory), 0).findViewById(R.id.need_receive_account));
        // Started for a result, so the choice made on the accounts screen can later be handed back
        // to this screen.
        Intent toAccounts = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The settlement id is passed under the extra "inuse".
        assertEquals("202311", toAccounts.getStringExtra("inuse"));

        AccountActivity accounts = Ui.open(AccountActivity.class, toAccounts);
        RecyclerView list = accounts.findViewById(R.id.accountView);
        // With no saved account, row 0 holds the "添加账户" entry that opens the form.
        click(findText(row(list, 0), "添加账户"));
        Intent toEdit = shadowOf(accounts).getNextStartedActivityForResult().intent;
        AccountEditActivity edit = sendAccount(toEdit, "小美", "11010519491231002X", "6222021234567890");
        assertTrue(edit.isFinishing());
        // Robolectric does not deliver the form's result to the list on its own, so it is passed
        // by hand; the settle after it lets the list reload.
        shadowOf(accounts).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestServer.settle();

        // After the reload, the new account is row 0. Its card number is masked down to the first
        // and last four digits: 6222021234567890 becomes 6222 **** **** **** 7890.
        View account = row(list, 0);
        assertEquals("收款账户：6222 **** **** **** 7890", text(account, R.id.account));
        // Choosing the account links it to the settlement on the server and closes the list with
        // result code 100.
        click(account.findViewById(R.id.use));
        TestServer.settle();
        assertTrue(accounts.isFinishing());
        assertEquals(100, shadowOf(accounts).getResultCode());
        JSONObject link = new JSONArray(TestServer.get().table("settlement_accounts")).getJSONObject(0);
        assertEquals("202311", link.getString("settlement_id"));

        // Result code 100 is handed back to the earnings screen. After it reloads, the
        // settlement's state reads 已发放.
        shadowOf(screen).receiveResult(toAccounts, 100, null);
        TestServer.settle();
        assertEquals("已发放", text(row((RecyclerView) screen.findViewById(R.id.earningsHistory), 0), R.id.state));
    }

    @Test
    public void anAccountIsEditedWithItsHolderKept() throws Exception {
        // An intent with no extras, used here to add the first account before the list is opened.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AccountEditActivity.class);
        sendAccount(add, "小美", "11010519491231002X", "6222021234567890");
        AccountActivity accounts = Ui.open(AccountActivity.class, new Intent());
        // Clicking the row's R.id.delete view starts an activity, and its intent is then used to
        // open the form.
        click(row((RecyclerView) accounts.findViewById(R.id.accountView), 0).findViewById(R.id.delete));
        Intent toEdit = shadowOf(accounts).getNextStartedActivity();

        // Only the card number is typed. Name and identity stay as the form shows them, and the
        // stored row must keep the original holder.
        AccountEditActivity edit = sendAccount(toEdit, null, null, "6214830000001111");
        assertTrue(edit.isFinishing());
        // Row 0 of the table carries the new card together with the name and ID number from the
        // first save.
        JSONObject stored = new JSONArray(TestServer.get().table("receive_accounts")).getJSONObject(0);
        assertEquals("6214830000001111", stored.getString("account_num"));
        assertEquals("小美", stored.getString("name"));
        assertEquals("11010519491231002X", stored.getString("id_number"));
    }

    @Test
    public void wrongIdOrCardNumberOrAMissingFieldIsRefused() throws Exception {
        // One intent is reused for all three attempts. sendAccount builds a fresh form for each,
        // so earlier input does not carry over.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AccountEditActivity.class);
        // The ID number differs from the accepted one only in its last character, and it is
        // refused with a toast.
        AccountEditActivity edit = sendAccount(add, "小美", "110105194912310021", "6222021234567890");
        assertEquals("身份证号码无效", ShadowToast.getTextOfLatestToast());
        // A card number with a dash and few digits gets the card-number toast.
        edit = sendAccount(add, "小美", "11010519491231002X", "6222-0212");
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        // An empty name gets the name toast while the other fields are valid.
        edit = sendAccount(add, "", "11010519491231002X", "6222021234567890");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // The table is still empty after all three attempts, so none of them was stored.
        assertEquals("[]", TestServer.get().table("receive_accounts"));
        // Only the last form is checked. It stays open after its refusal.
        assertTrue(!edit.isFinishing());
    }
}
