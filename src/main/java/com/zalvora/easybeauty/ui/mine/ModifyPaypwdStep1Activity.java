package com.zalvora.easybeauty.ui.mine;

import com.zalvora.easybeauty.upgrade.PayPwdSmsFloat;

/**
 * Resetting a forgotten pay password: the same steps as setting it (an SMS code to the bound
 * mobile, then the new password twice).
 */
public class ModifyPaypwdStep1Activity extends PayPwdSmsFloat {
}
