package com.talderel.curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rocks.sheen.beautyparlourcourse.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends AppTest {

    /** The reader that the home screen's Resume opens. */
    private static CurlActivity resume(MainActivity home) {
        click(home, R.id.resumeButton);
        return next(home, CurlActivity.class);
    }

    private static ActivityController<CurlActivity> readerAt(String pageNumber) {
        return Robolectric.buildActivity(CurlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurlActivity.class).putExtra("number", pageNumber))
                .setup();
    }

    /** The colour the reader shows at (x, y), as fractions of the page view's size. */
    private static int shown(CurlActivity reader, float x, float y) {
        idle();
        CurlView view = reader.findViewById(R.id.curl);
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) (x * view.getWidth()), (int) (y * view.getHeight()));
    }

    private static int color(int drawable) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
    }

    @Test
    public void readerOpensOnPageOneShowingItsImage() {
        CurlActivity reader = resume(home());
        assertEquals(225, index(reader));
        // Portrait shows one page, page 1 being the last image, across the whole view.
        assertEquals(color(R.drawable.photo_59730), shown(reader, 0.25f, 0.5f));
        assertEquals(color(R.drawable.photo_59730), shown(reader, 0.75f, 0.5f));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTwoPagesInsideTheMarginsNumberedAsInPortrait() {
        // Page 2 is on the spread of page 1.
        CurlActivity reader = readerAt("2").get();
        assertEquals(112, index(reader));
        int background = reader.getResources().getInteger(R.integer.curl_view_bg);
        assertEquals(background, shown(reader, 0.05f, 0.5f));
        assertEquals(background, shown(reader, 0.5f, 0.02f));
        assertEquals(color(R.drawable.photo_50541), shown(reader, 0.3f, 0.5f));
        assertEquals(color(R.drawable.photo_59730), shown(reader, 0.7f, 0.5f));

        // At the end the last page's back has no image, and no page follows it.
        click(reader, R.id.nextButton);
        assertEquals(113, index(reader));
        assertEquals(reader.getResources().getInteger(R.integer.curl_page_image_bg), shown(reader, 0.3f, 0.5f));
        assertEquals(background, shown(reader, 0.7f, 0.5f));

        click(reader, R.id.gotoButton);
        answer(dialog(), "3");
        assertEquals(111, index(reader));
        assertEquals(color(R.drawable.photo_71795), shown(reader, 0.7f, 0.5f));
        click(reader, R.id.bookmarkButton);
        assertEquals("Page 3", find(dialog().getWindow().getDecorView(), EditText.class).get(0).getText().toString());
        answer(dialog(), "Spread");
        FavoriteDatabase database = new FavoriteDatabase(reader);
        assertEquals(3, database.getAllFavorites().get(0).page);
        database.close();
        reader.onBackPressed();
        assertEquals(223, reader.getSharedPreferences("CurlPref", Context.MODE_PRIVATE).getInt("resume_page", 0));
    }

    @Test
    public void theIndexSurvivesRotation() {
        // Page 125 is image 100, which landscape shows on the right of spread 50.
        ActivityController<CurlActivity> controller = readerAt("125");
        assertEquals(101, index(controller.get()));
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        controller.visible();
        assertEquals(50, index(controller.get()));
        assertEquals(color(R.drawable.photo_48598), shown(controller.get(), 0.7f, 0.5f));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        controller.visible();
        assertEquals(101, index(controller.get()));
    }

    @Test
    public void nextAndPreviousMoveOnePageHeldAtTheEnds() {
        CurlActivity reader = resume(home());
        click(reader, R.id.nextButton);
        assertEquals(225, index(reader));
        click(reader, R.id.previousButton);
        click(reader, R.id.previousButton);
        assertEquals(223, index(reader));

        CurlView view = reader.findViewById(R.id.curl);
        view.setCurrentIndex(-4);
        assertEquals(0, index(reader));
        click(reader, R.id.previousButton);
        assertEquals(0, index(reader));
        assertEquals(reader.getResources().getInteger(R.integer.curl_view_bg), shown(reader, 0.5f, 0.5f));
        view.setCurrentIndex(400);
        assertEquals(225, index(reader));
    }

    @Test
    public void gotoPageMapsThePageNumberAndAsksAgainWhenEmpty() {
        CurlActivity reader = resume(home());
        click(reader, R.id.gotoButton);
        AlertDialog dialog = dialog();
        assertTakesPageNumbersAlone(dialog);
        answer(dialog, "3");
        assertFalse(dialog.isShowing());
        assertEquals(223, index(reader));
    }

    @Test
    public void bookmarkSavesTheCurrentPageUnderItsName() {
        CurlActivity reader = resume(home());
        click(reader, R.id.previousButton);
        click(reader, R.id.bookmarkButton);
        AlertDialog dialog = dialog();
        assertEquals("Page 2", find(dialog.getWindow().getDecorView(), EditText.class).get(0).getText().toString());
        assertRefuses(dialog, "", "Enter Page Name");
        answer(dialog, "Eyes");
        assertFalse(dialog.isShowing());
        FavoriteDatabase database = new FavoriteDatabase(reader);
        Favorite saved = database.getAllFavorites().get(0);
        database.close();
        assertEquals("Eyes", saved.name);
        assertEquals(2, saved.page);
    }

    @Test
    public void bookmarksListsTheSavedPagesAndOpensOne() {
        MainActivity home = home();
        CurlActivity reader = resume(home);
        click(reader, R.id.bookmarkButton);
        answer(dialog(), "First");
        click(reader, R.id.previousButton);
        click(reader, R.id.previousButton);
        click(reader, R.id.bookmarkButton);
        answer(dialog(), "Third");

        click(home, "Bookmarks");
        BookmarkActivity bookmarks = next(home, BookmarkActivity.class);
        ListView list = bookmarks.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("First (page 1)", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(1);
        assertEquals(223, index(next(bookmarks, CurlActivity.class)));
    }

    @Test
    public void backSavesThePageThatResumeOpens() {
        MainActivity home = home();
        CurlActivity reader = resume(home);
        click(reader, R.id.previousButton);
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        assertEquals(224, reader.getSharedPreferences("CurlPref", Context.MODE_PRIVATE).getInt("resume_page", 0));
        assertEquals(224, index(resume(home)));
    }

    @Test
    public void pageButtonsShowAnInterstitialAtMostOncePerIntervalSharedWithHome() {
        MainActivity home = home();
        CurlActivity reader = resume(home);
        assertEquals(1, interstitialsShown());
        GlobalActivity app = (GlobalActivity) reader.getApplication();
        long shownAt = app.getLastInterstitialTime();
        click(reader, R.id.previousButton);
        assertEquals(1, interstitialsShown());
        assertEquals(shownAt, app.getLastInterstitialTime());

        app.setLastInterstitialTime(shownAt - reader.getResources().getInteger(R.integer.admob_interstitial_time) * 60 * 1000L);
        click(reader, R.id.nextButton);
        assertEquals(2, interstitialsShown());
        assertTrue(app.getLastInterstitialTime() >= shownAt);
    }
}
