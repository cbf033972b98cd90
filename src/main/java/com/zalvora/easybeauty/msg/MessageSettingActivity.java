/*
 * Shows three on/off switches for message categories and keeps them in step with the server. On
 * creation it fetches the current state of each category. A tap disables that switch and posts the
 * opposite of its shown state, and the reply triggers a fresh fetch of the same category. That
 * fetch's callback re-enables the switch, sets its check from the server's is_open value and
 * stores the value in preferences. The switch is never flipped locally, so after a tap its check
 * comes from the fetch.
 */
package com.zalvora.easybeauty.msg;

import android.os.Bundle;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SPUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MessageSettingActivity extends BaseActivity {

  @BindView(R.id.accountSwitch) CheckedTextView accountSwitch;
  /**
   * The wuliu switch is sent and stored under the type "shipping", not under its own name.
   */
  @BindView(R.id.wuliuSwitch) CheckedTextView wuliuSwitch;
  @BindView(R.id.activitySwitch) CheckedTextView activitySwitch;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_setting);
    ButterKnife.bind(this);
    setCommonHeader("消息设置");
    fullScreen(this);

    initSwitch();
  }

  /**
   * The three requests run in parallel and their callbacks may arrive in any order; each callback
   * touches only its own switch.
   */
  private void initSwitch() {
    getData("account");
    getData("activity");
    getData("shipping");
  }

  @OnClick(R.id.accountSwitch) public void onAccountSwitchClicked() {
    // The switch stays disabled until the follow-up fetch returns, which blocks a second toggle
    // while the first is in flight.
    accountSwitch.setEnabled(false);
    setControl("account", !accountSwitch.isChecked());
  }

  @OnClick(R.id.wuliuSwitch) public void onWuliuSwitchClicked() {
    wuliuSwitch.setEnabled(false);
    setControl("shipping", !wuliuSwitch.isChecked());
  }

  @OnClick(R.id.activitySwitch) public void onActivitySwitchClicked() {
    activitySwitch.setEnabled(false);
    setControl("activity", !activitySwitch.isChecked());
  }

  /**
   * The enable step runs for any reply, including a non-200 code, so a failed fetch still leaves
   * the switch usable with its old check. An unknown type matches no branch and changes nothing.
   */
  private void getData(final String type) {
    String url = "https://www.shop.example/mapi/member/message/control_by_type";
    HashMap<String, String> params = new HashMap<>();
    params.put("key", MainApplication.getInstance().getLoginKey());
    params.put("member_id", MainApplication.getInstance().getMemberID());
    params.put("message_type", type);

    RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
      @Override public void dataLoaded(ResponseData data) {

        if(type.equals("account")) {
          accountSwitch.setEnabled(true);
        } else if(type.equals("activity")) {
          activitySwitch.setEnabled(true);
        } else if(type.equals("shipping")) {
          wuliuSwitch.setEnabled(true);
        }

        try {
          // Only a 200 reply updates the check and the stored preference. A missing is_open reads
          // as 0 and shows the switch as off.
          if(data.getCode() == 200) {
            JSONObject json = new JSONObject(data.getJson());

            if(type.equals("account")) {
              accountSwitch.setChecked(json.optInt("is_open") == 1);
              SPUtils.setParam(context, "mysetting.NOTIFYCATION_ACCOUNT", json.optInt("is_open"));
            } else if(type.equals("activity")) {
              activitySwitch.setChecked(json.optInt("is_open") == 1);
              SPUtils.setParam(context, "mysetting.NOTIFYCATION_ACTIVITY", json.optInt("is_open"));
            } else if(type.equals("shipping")) {
              wuliuSwitch.setChecked(json.optInt("is_open") == 1);
              SPUtils.setParam(context, "mysetting.NOTIFYCATION_WULIU", json.optInt("is_open"));
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void setControl(final String type, boolean isOpen) {
    showLoading();
    String url = "https://www.shop.example/mapi/member/message/control";
    HashMap<String, String> params = new HashMap<>();
    params.put("key", MainApplication.getInstance().getLoginKey());
    params.put("member_id", MainApplication.getInstance().getMemberID());
    // The server takes 1 for on and 2 for off, so turning a checked switch off posts is_open=2.
    params.put("is_open", (isOpen ? "1" : "2"));
    params.put("message_type", type);

    RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
      @Override public void dataLoaded(ResponseData data) {
        // The loading indicator shown at the start of setControl is dismissed for any reply,
        // before the result is checked.
        dismissLoading();
        try {
          // On success the switch is still disabled and unchanged; the fetch reads back the new
          // state and re-enables it.
          if (data.getCode() == 200) {
            getData(type);
          } else {
            // Re-reads this type so the switch is enabled again and shows the saved state.
            getData(type);
            ShopHelper.showApiError(context, data.getJson());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
}
