package com.talderel.curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import rocks.sheen.beautyparlourcourse.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    private static final String STORE_ID = "?id=rocks.sheen.beautyparlourcourse";

    @Test
    public void homeOpensWithToolbarDrawerBannerAndLabelledButtons() {
        MainActivity home = home();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(home.getTitle(), toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(home.onCreateOptionsMenu(toolbar.getMenu()));
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals(8, ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().size());
        assertTrue(home.findViewById(R.id.adView).isShown());
        List<Button> buttons = find(home.findViewById(R.id.drawer_layout), Button.class);
        assertEquals(7, buttons.size());
        for (Button button : buttons) {
            assertTrue(button.isShown() && button.getText().length() > 0);
        }
    }

    @Test
    public void gotoPageOpensTheReaderAtThatPageAndAsksAgainWhenEmpty() {
        MainActivity home = home();
        click(home, R.id.gotoPageButton);
        AlertDialog dialog = dialog();
        assertTakesPageNumbersAlone(dialog);
        answer(dialog, "3");
        assertFalse(dialog.isShowing());
        assertEquals(223, index(next(home, CurlActivity.class)));
    }

    @Test
    public void indexListsTheChaptersAndOpensTheReaderAtOne() {
        MainActivity home = home();
        click(home, "Page Index");
        IndexActivity index = next(home, IndexActivity.class);
        ListView list = index.getListView();
        assertEquals("فہرست", index.getTitle());
        assertEquals(View.LAYOUT_DIRECTION_RTL, list.getLayoutDirection());
        assertEquals(36, list.getAdapter().getCount());
        assertEquals("تھریڈنگ کرنا سیکھیں", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(11); // the chapter on page 54
        assertEquals(172, index(next(index, CurlActivity.class)));
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        MainActivity home = home();
        click(home, "Share App");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_ID));
    }

    @Test
    public void rateOpensTheStoreAppElseTheStorePage() {
        MainActivity home = home();
        click(home, "Rate App");
        assertEquals(Uri.parse("market://details" + STORE_ID), shadowOf(home).getNextStartedActivity().getData());

        // With no store app, only a browser takes the link.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details" + STORE_ID));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(home.getApplication()).checkActivities(true);
        click(home, "Rate App");
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        MainActivity home = home();
        click(home, "More Apps");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(home.getString(R.string.play_more_apps)), intent.getData());
    }

    @Test
    public void drawerItemsActAndCloseTheDrawerAndBackClosesItFirst() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.nav_home, R.id.nav_resume, R.id.nav_page_index, R.id.nav_goto_page,
                R.id.nav_bookmark, R.id.nav_share, R.id.nav_more_apps, R.id.nav_rate_app};
        String[] started = {null, CurlActivity.class.getName(), null, null,
                BookmarkActivity.class.getName(), Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(items[i], 0);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(started[i], intent == null ? null
                    : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
            assertEquals(items[i] == R.id.nav_goto_page, dialog() != null && dialog().isShowing());
            if (dialog() != null) {
                dialog().dismiss();
            }
        }

        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Runs the drawer's slide to its end, which Robolectric's drawing never asks for. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    @Test
    public void resumeShowsAnInterstitialAtMostOncePerInterval() {
        MainActivity home = home();
        GlobalActivity app = (GlobalActivity) home.getApplication();
        long interval = home.getResources().getInteger(R.integer.admob_interstitial_time) * 60 * 1000L;
        long before = System.currentTimeMillis();
        click(home, R.id.resumeButton);
        long shownAt = app.getLastInterstitialTime();
        assertTrue(shownAt >= before && shownAt <= System.currentTimeMillis());
        assertEquals(1, interstitialsShown());

        click(home, R.id.resumeButton);
        assertEquals(1, interstitialsShown());
        assertEquals(shownAt, app.getLastInterstitialTime());

        app.setLastInterstitialTime(shownAt - interval);
        click(home, R.id.resumeButton);
        assertEquals(2, interstitialsShown());
        assertTrue(app.getLastInterstitialTime() >= shownAt);
    }
}
