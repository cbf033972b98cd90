/*
 * Checks the countdown text: change(seconds) keeps days, hours and minutes and drops the seconds,
 * so 90061 = 86400 + 3600 + 60 + 1 reads one day, 01 hours and 01 minutes, with no day part below
 * a day.
 */
package com.zalvora.easybeauty.widght;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowTiemTextView2Test {

    @Test
    public void countdownTextSplitsDaysHoursAndMinutes() {
        ShowTiemTextView2 view = new ShowTiemTextView2(RuntimeEnvironment.getApplication());
        assertEquals("00小时02分钟", view.change(125));
        assertEquals("02小时02分钟", view.change(7320));
        assertEquals("1天01小时01分钟", view.change(90061));
        assertEquals("00:01:05", ShowTiemTextView2.getTime(65));
    }
}
