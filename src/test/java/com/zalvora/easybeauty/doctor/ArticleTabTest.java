/*
 * Tests the articles tab of the main screen and the big-events screens, with the "if_news_setting"
 * config turned on and member 1 signed in. openArticleTab opens MainFragmentManager, clicks the
 * parent of the tab's label text, settles server calls and returns the view of the first
 * ArticleFragment found. The tests then look up article titles inside R.id.dataView and follow the
 * intents that clicks start. The search link is checked by resolving its implicit intent through
 * the package manager and launching the resolved activity with that same intent.
 */
package com.zalvora.easybeauty.doctor;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.find.ArticleFragment;
import com.zalvora.easybeauty.ui.home.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The articles tab of the main screen (doctor articles): featured, followed and by tag; big events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w360dp-h1500dp")
public class ArticleTabTest extends ScreenTest {

    /**
     * Set by openArticleTab and used to read started intents; it stays null in tests that do not
     * open the tab.
     */
    private MainFragmentManager main;

    @Before
    public void setUp() throws Exception {
        // Set before any screen opens, so the value is in place when the main screen is built.
        TestServer.get().setConfig("if_news_setting", "1");
        TestServer.signIn("13800000001", "123456");
    }

    private View openArticleTab() throws Exception {
        main = Ui.open(MainFragmentManager.class, new Intent());
        ((View) findText(main.getWindow().getDecorView(), "文章").getParent()).performClick();
        TestServer.settle();
        // Returns the first ArticleFragment's view; if the tab created none, the AssertionError
        // below fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no articles tab");
    }

    @Test
    public void featuredArticlesOpenTheirDetailAndTheFollowedTabShowsTheFollowedDoctors() throws Exception {
        View tab = openArticleTab();
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        assertEquals("关注", tabs.getTabAt(1).getText().toString());
        View title = findText(tab.findViewById(R.id.dataView), "敏感肌如何护理");
        assertNotNull(title);
        // Climbs from the title to the direct child of dataView, which is the row that takes the
        // click.
        View row = title;
        while (row.getParent() != tab.findViewById(R.id.dataView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The featured article's id travels in the "id" extra, here "1".
        assertEquals("1", intent.getStringExtra("id"));

        // nothing followed yet: the followed tab is empty
        tabs.getTabAt(1).select();
        TestServer.settle();
        // After the followed tab is selected, the featured title is gone, because member 1 follows
        // no doctor.
        assertNull(findText(tab.findViewById(R.id.dataView), "敏感肌如何护理"));
    }

    @Test
    public void theSearchBoxLinkResolvesToTheSearchScreenForArticles() throws Exception {
        View tab = openArticleTab();
        click(tab.findViewById(R.id.searchLayout));
        Intent link = shadowOf(main).getNextStartedActivity();     // yimeiapp://search?fromArticle=1, no component
        // The link has no component, so the manifest's filters decide which activity it reaches.
        ResolveInfo target = main.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(SearchActivity.class.getName(), target.activityInfo.name);
        // setClassName turns the link into an explicit intent while keeping its data, so the
        // search screen is built from the same link and sets the article hint checked below.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, link.setClassName(main, target.activityInfo.name)).setup().get();
        assertEquals("请输入搜索内容", ((EditText) search.findViewById(R.id.etSearchText)).getHint().toString());
    }

    @Test
    public void bigEventsListOpensTheEventDetail() throws Exception {
        // The events list is opened directly with an empty intent, without going through the main
        // screen.
        EventListActivity events = Ui.open(EventListActivity.class, new Intent());
        View title = findText(events.getWindow().getDecorView(), "年度皮肤健康大事记");
        assertNotNull(title);
        View row = title;
        // Climbs until the parent is the RecyclerView, so row is the item view that takes the
        // click.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(events).getNextStartedActivity();
        assertEquals(StagererDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the detail with the intent the click started must show the same event title.
        StagererDetailsActivity detail = Ui.open(StagererDetailsActivity.class, intent);
        assertNotNull(findText(detail.getWindow().getDecorView(), "年度皮肤健康大事记"));
    }
}
