/*
 * Screen tests for the native special pages, each opened with BrowseTest.intent and an id extra.
 * They check a special's title and block contents, the HTML a CMS special hands its web view, a
 * toast for an id the server does not know, and the empty-result text of the cross-border channel.
 */
package com.zalvora.easybeauty.browse;

import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.open;
import static com.zalvora.easybeauty.browse.BrowseTest.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.ui.home.CrossChannelActivity;
import com.zalvora.easybeauty.ui.home.CrossSpecialActivity;
import com.zalvora.easybeauty.ui.home.SpecialActivityOld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The native special pages: a special's blocks, a CMS special's HTML, the cross-border channel. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPagesTest extends ScreenTest {

    @Test
    public void specialPageBuildsItsBlocks() throws Exception {
        // Special 2's title comes from the server, and its content holds a block header plus the
        // selling text of goods 4 in that block.
        SpecialActivityOld page = open(SpecialActivityOld.class, intent(SpecialActivityOld.class).putExtra("special_id", "2"));
        assertEquals("品牌特卖", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertNotNull(findText(page.findViewById(R.id.content), "品牌好物"));
        assertNotNull(findText(page.findViewById(R.id.content), "持久显色"));    // goods 4 of the block
    }

    @Test
    public void cmsSpecialShowsItsHtmlOrAnError() throws Exception {
        CrossChannelActivity page = open(CrossChannelActivity.class, intent(CrossChannelActivity.class).putExtra("id", "2"));
        WebView web = page.findViewById(R.id.wv_details);
        // The shadow web view records the last loadDataWithBaseURL call. Its data field is the
        // HTML the page received for CMS special 2.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Lumen 与 Petala 全场好价"));

        // Id 99 has no CMS special. The expected toast is read from the load_error resource, so
        // the test follows that string.
        open(CrossChannelActivity.class, intent(CrossChannelActivity.class).putExtra("id", "99"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crossBorderChannelListsOnlyCrossBorderGoods() throws Exception {
        CrossSpecialActivity page = open(CrossSpecialActivity.class, intent(CrossSpecialActivity.class));
        // A regular goods is absent and the no-match text shows, so the channel keeps only
        // cross-border goods.
        assertNull(findText(page.findViewById(R.id.content), "Lumen 护手霜"));
        assertNotNull(findText(page.findViewById(R.id.content), "没有找到符合条件的商品~"));
    }
}
