/*
 * Shows a fixed list of drawable images as a page-curl book, with next, previous, go-to-page and
 * bookmark buttons. onCreate picks a starting image index from the intent extras, from state kept
 * across a configuration change, or from the reading direction. It converts that index with
 * toViewIndex and hands a PageProvider to the CurlView, which asks the provider for page counts
 * and textures. Indices kept outside the view count images, while the view counts pages, which in
 * landscape are pairs of images; page numbers shown to the user run backwards when rightToLeft is
 * set. Each button can first show an interstitial ad, rate-limited by a time kept on the
 * application object, and sends an analytics event when a tracker id is configured.
 */
package com.talderel.curl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import rocks.sheen.beautyparlourcourse.R;

public class CurlActivity extends Activity {

    RelativeLayout pageControls;
    private CurlView curlView;
    /**
     * Overwritten from the curl_rtl resource in onCreate, so this default does not take effect
     * there. When set, user page number p maps to image index total_size - (p - 1), so page 1 is
     * the highest index.
     */
    private boolean rightToLeft = true;
    /**
     * When true, createPageBitmap stretches each image to fill the bordered area instead of
     * keeping its aspect ratio.
     */
    private boolean fullScreen = false;
    /**
     * Landscape view indices count pairs of images (see PageProvider); the other indices here count images.
     */
    private boolean landscape = false;
    /**
     * Static, so one reference is shared by every CurlActivity instance; each onCreate replaces it
     * with a new FavoriteDatabase built on that activity.
     */
    private static FavoriteDatabase favorites;
    /**
     * Created and loaded only when adsEnabled is true, and every use below sits behind an
     * adsEnabled check, so it is otherwise never touched while null.
     */
    private InterstitialAd interstitialAd;
    private boolean adsEnabled = false;
    /**
     * The application context cast to GlobalActivity, which supplies the analytics tracker and
     * keeps the time of the last interstitial on the application object rather than on this
     * activity.
     */
    GlobalActivity app;
    /**
     * Minimum gap between interstitials in minutes, read from admob_interstitial_time; the
     * handlers multiply it by 60 * 1000 to get milliseconds. A non-zero value also selects the
     * listener variant that overrides onAdFailedToLoad.
     */
    int adInterval = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The current index is saved after super.onBackPressed(), counting images. A later launch
        // can pass it back as RESUME_PAGE. commit() writes synchronously.
        SharedPreferences prefs = getSharedPreferences(
                "CurlPref", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("resume_page", fromViewIndex(curlView.getCurrentIndex()));
        edit.commit();
        // Logs the raw view index, which in landscape is about half the value just saved; right to
        // left, view index 4 is saved as 9.
        Log.i("Resume Page", "===> " + curlView.getCurrentIndex());
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Swap UI navigation
        rightToLeft = getResources().getBoolean(R.bool.curl_rtl);
        fullScreen = getResources().getBoolean(R.bool.curl_fullscreen);
        // A new database helper is built on every onCreate, including one caused by rotation, and
        // stored in the static field.
        favorites = new FavoriteDatabase(this);
        PageProvider pageProvider = new PageProvider();
        // Image count; the start page, goto and bookmark arithmetic below all measure against it.
        int total_size = pageProvider.pageImages.length;
        // True only when getPageCount took its halving branch, which needs the display wider than
        // tall and at least two images; with one image both counts are 1. The value is fixed for
        // this instance, while getPageCount and updatePage check the display again on each call.
        landscape = pageProvider.getPageCount() < total_size;

        Bundle extras = getIntent().getExtras();

        // A missing RESUME_PAGE key yields 0, which the branches below treat as no resume
        // position, so a saved index of 0 also falls through to the default start.
        int resume_page = extras.getInt("RESUME_PAGE");
        int initial_page = 0;
        // An explicit page number wins over a resume position. It arrives as a 1-based string:
        // right to left with 10 images, page 1 gives index 10 and page 3 gives 8; left to right,
        // page 3 gives 2.
        if (extras.getString("number") != null) {
            int page_number = Integer.parseInt(extras.getString("number"));
            if (rightToLeft) {
                initial_page = total_size - (page_number - 1);
            } else {
                initial_page = page_number - 1;
            }
        } else if (resume_page > 0) {
            initial_page = resume_page;
        } else {
            // With neither extra, right-to-left books open at index total_size and left-to-right
            // books at 0.
            initial_page = rightToLeft ? total_size : 0;
        }


        // A value retained across a configuration change overrides every choice above, so the
        // reader keeps their place after rotation. It is the image index returned by
        // onRetainNonConfigurationInstance.
        if (getLastNonConfigurationInstance() != null) {
            initial_page = (Integer) getLastNonConfigurationInstance();
        }


        // The cast holds only if the manifest's application class is GlobalActivity; otherwise it
        // throws ClassCastException.
        app = (GlobalActivity) getApplicationContext();

        if (!"0".equals(getString(R.string.admob_visibility))) {
            adsEnabled = true;
        }
        adInterval = getResources().getInteger(R.integer.admob_interstitial_time);
        // Captured by the listeners below; an empty value means no test devices are added to any
        // request.
        final String testDeviceId = getString(R.string.test_device_id);
        if (adsEnabled) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            // This first request is built now but only loaded at the end of the block, after the
            // listener and test devices are in place.
            AdRequest.Builder futureAdRequest = new AdRequest.Builder();
            // Both branches install a listener whose onAdClosed() builds and issues a fresh request. They
            // differ only in the extra empty onAdFailedToLoad(int) override.
            if (adInterval != 0) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void a() {
                    }

                    // Requests the next ad as soon as one is closed, so the button handlers'
                    // isLoaded() check can pass again; each request gets the same test-device rule
                    // as the first one.
                    @Override
                    public void onAdClosed() {
                        // Load the next interstitial
                        AdRequest.Builder futureAdRequest = new AdRequest.Builder();
                        if (testDeviceId.length() != 0) {
                            futureAdRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(testDeviceId);
                        }
                        interstitialAd.loadAd(futureAdRequest.build());
                    }
                });
            } else {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void a() {
                    }


                    @Override
                    public void onAdClosed() {
                        // Load the next interstitial
                        AdRequest.Builder futureAdRequest = new AdRequest.Builder();
                        if (testDeviceId.length() != 0) {
                            futureAdRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(testDeviceId);
                        }
                        interstitialAd.loadAd(futureAdRequest.build());
                    }
                });
            }
            // Test devices are added only when test_device_id is set, and then two are registered:
            // the fixed one and the configured one.
            if (testDeviceId.length() != 0) {
                futureAdRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(testDeviceId);
            }

            interstitialAd.loadAd(futureAdRequest.build());
        }
        final String trackerId = getString(R.string.tracker_id);
        // An empty tracker_id switches analytics off entirely; the same check guards each button's
        // event below.
        if (trackerId.length() != 0) {
            Tracker tracker = app.getTracker();
            tracker.setScreenName("Start eBook");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        Button nextButton = findViewById(R.id.nextButton);
        Button previousButton = findViewById(R.id.previousButton);
        Button gotoButton = findViewById(R.id.gotoButton);
        Button bookmarkButton = findViewById(R.id.bookmarkButton);
        pageControls = findViewById(R.id.curlPageControls);


        // Curl view
        curlView = findViewById(R.id.curl);
        // setCurrentIndex takes view units, so the image index goes through toViewIndex first; in
        // landscape with 10 images, right to left, start index 10 becomes view index 5.
        curlView.setPageProvider(pageProvider);
        // The observer switches between one-page and two-page modes whenever the view's size
        // changes.
        curlView.setSizeChangedObserver(new SizeObserver());
        curlView.setCurrentIndex(toViewIndex(initial_page));
        curlView.setBackgroundColor(getResources().getInteger(R.integer.curl_view_bg));

        // Listener for buttons
        nextButton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // An interstitial shows only if one has loaded and more than adInterval minutes
                // have passed since the last one. With adInterval 3, the next may show once 180000
                // ms have passed; with 0, it shows whenever one is loaded. The time is stored only
                // after showing, and all four buttons share this one limit.
                if (adsEnabled) {
                    if (interstitialAd.isLoaded()) {
                        long currentMilis = System.currentTimeMillis();
                        if (currentMilis > app.getLastInterstitialTime() + (adInterval * 60 * 1000)) {
                            interstitialAd.show();
                            app.setLastInterstitialTime(currentMilis);
                        }
                    }
                }
                if (trackerId.length() != 0) {
                    Tracker tracker = app.getTracker();
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Next")

                            .build());
                }

                // Moves by one view page, so in landscape one press advances two images.
                curlView.setCurrentIndex(curlView.getCurrentIndex() + 1);
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // Same rate-limited interstitial check as the next button.
                if (adsEnabled) {
                    if (interstitialAd.isLoaded()) {
                        long currentMilis = System.currentTimeMillis();
                        if (currentMilis > app.getLastInterstitialTime() + (adInterval * 60 * 1000)) {
                            interstitialAd.show();
                            app.setLastInterstitialTime(currentMilis);
                        }
                    }
                }
                if (trackerId.length() != 0) {
                    Tracker tracker = app.getTracker();
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Previous")
                            .build());
                }
                // Steps back one view page; in landscape that is two images.
                curlView.setCurrentIndex(curlView.getCurrentIndex() - 1);
            }
        });

        // Number-only input, created once, so its text stays between openings of the goto dialog.
        final EditText gotoInput = new EditText(this);
        gotoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        gotoInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        final AlertDialog gotoDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(CurlActivity.this, R.style.myDialog))
                .setTitle("Goto Page #")
                .setNegativeButton("Cancel",
                        null)
                .setPositiveButton("Go",
                        null).setView(gotoInput).create();

        // Null listeners were passed when the dialogs were built. The positive button's handler is
        // replaced once the dialog is shown, so dismissal happens only through the dismiss() calls
        // below, after the input is checked. Empty input, or more than the nine digits that always
        // fit an int, keeps the dialog open and shows a toast.
        gotoDialog.setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only after the dialog has been shown, which is why
                // this wiring happens in onShow.
                Button button = gotoDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (gotoInput.getText().length() > 0 && gotoInput.getText().length() <= 9) {

                            // Same page-number mapping as the number extra in onCreate, then
                            // converted to view units. Right to left with 10 images in portrait,
                            // page 3 gives view index 8.
                            int page_number = Integer.parseInt(gotoInput.getText().toString());
                            if (rightToLeft) {
                                curlView.setCurrentIndex(toViewIndex(total_size - (page_number - 1)));
                            } else
                                curlView.setCurrentIndex(toViewIndex(page_number - 1));

                            // Dismissed only on accepted input, so a rejected entry stays in the
                            // field to be corrected.
                            gotoDialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Enter Page Number", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        gotoButton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // Same rate-limited interstitial check as the next button.
                if (adsEnabled) {
                    if (interstitialAd.isLoaded()) {
                        long currentMilis = System.currentTimeMillis();
                        if (currentMilis > app.getLastInterstitialTime() + (adInterval * 60 * 1000)) {
                            interstitialAd.show();
                            app.setLastInterstitialTime(currentMilis);
                        }
                    }
                }
                if (trackerId.length() != 0) {
                    Tracker tracker = app.getTracker();
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Goto Page")
                            .build());
                }

                gotoDialog.show();
            }
        });

        // One shared EditText; the bookmark button refills it with the current page before each
        // show.
        final EditText bookmarkInput = new EditText(this);
        bookmarkInput.setSingleLine(true);
        final AlertDialog bookmarkDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(CurlActivity.this, R.style.myDialog))
                .setTitle("Bookmark Page")
                .setNegativeButton("Cancel",
                        null)
                .setPositiveButton("Bookmark",
                        null).setView(bookmarkInput).create();

        bookmarkDialog.setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Button button = bookmarkDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Only an empty name is rejected; the text the bookmark button fills in
                        // normally passes.
                        if (bookmarkInput.getText().length() > 0) {

                            try {
                                // Inverse of the goto mapping, giving a 1-based page number. Right
                                // to left with 10 images, index 8 gives page 3. Left to right,
                                // index 2 gives page 3.
                                int page_number =  (rightToLeft ? total_size-fromViewIndex(curlView.getCurrentIndex()):fromViewIndex(curlView.getCurrentIndex()))+1;
                                Favorite favorite = new Favorite(bookmarkInput.getText().toString(), page_number);
                                // A failure while building or storing the favorite is only logged,
                                // and the dialog still closes, so the user sees no message for it.
                                favorites.addFavorite(favorite);
                            } catch (Exception e) {

                                Log.e("Add to Favorite", "(FAVORITES) Failed to insert: " + e.getMessage());
                            }
                            bookmarkDialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Enter Page Name", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {

                // Same image-index-to-page mapping as the bookmark save, used here to fill in the
                // name. Left to right in portrait, view index 2 gives "Page 3".
                int current_page = rightToLeft ? total_size-fromViewIndex(curlView.getCurrentIndex()):fromViewIndex(curlView.getCurrentIndex());
                current_page++;
                Log.e("Bookmark", "Clicked");
                bookmarkInput.setText("Page " + current_page);
                if (adsEnabled) {
                    if (interstitialAd.isLoaded()) {
                        long currentMilis = System.currentTimeMillis();
                        if (currentMilis > app.getLastInterstitialTime() + (adInterval * 60 * 1000)) {
                            interstitialAd.show();
                            app.setLastInterstitialTime(currentMilis);
                        }
                    }
                }
                if (trackerId.length() != 0) {
                    Tracker tracker = app.getTracker();
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Bookmark Page")
                            .build());
                }

                bookmarkDialog.show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The curl view receives the activity's pause and resume, each after the superclass call.
        curlView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        curlView.onResume();
    }

    /**
     * Bitmap provider.
     */
    private class PageProvider implements CurlView.PageProvider {

        /**
         * Image resources in reading order, with index 0 the first entry; their count becomes
         * total_size in onCreate and drives all page-number arithmetic.
         */
        private int[] pageImages = {R.drawable.photo_40543,
                R.drawable.photo_90608,
                R.drawable.photo_23165,
                R.drawable.photo_94198,
                R.drawable.photo_55836,
                R.drawable.photo_38592,
                R.drawable.photo_79903,
                R.drawable.photo_45532,
                R.drawable.photo_20808,
                R.drawable.photo_90210,
                R.drawable.photo_66673,
                R.drawable.photo_51699,
                R.drawable.photo_10393,
                R.drawable.photo_83592,
                R.drawable.photo_27172,
                R.drawable.photo_65329,
                R.drawable.photo_47333,
                R.drawable.photo_23800,
                R.drawable.photo_65400,
                R.drawable.photo_56444,
                R.drawable.photo_81650,
                R.drawable.photo_55845,
                R.drawable.photo_43975,
                R.drawable.photo_91339,
                R.drawable.photo_55533,
                R.drawable.photo_26300,
                R.drawable.photo_70363,
                R.drawable.photo_57918,
                R.drawable.photo_42931,
                R.drawable.photo_53598,
                R.drawable.photo_86937,
                R.drawable.photo_20846,
                R.drawable.photo_25172,
                R.drawable.photo_84786,
                R.drawable.photo_64996,
                R.drawable.photo_19713,
                R.drawable.photo_52834,
                R.drawable.photo_16313,
                R.drawable.photo_79894,
                R.drawable.photo_37708,
                R.drawable.photo_60290,
                R.drawable.photo_80346,
                R.drawable.photo_60767,
                R.drawable.photo_50968,
                R.drawable.photo_74486,
                R.drawable.photo_84682,
                R.drawable.photo_69785,
                R.drawable.photo_33418,
                R.drawable.photo_25259,
                R.drawable.photo_90228,
                R.drawable.photo_29802,
                R.drawable.photo_77884,
                R.drawable.photo_53625,
                R.drawable.photo_62458,
                R.drawable.photo_20595,
                R.drawable.photo_49123,
                R.drawable.photo_75838,
                R.drawable.photo_36831,
                R.drawable.photo_32209,
                R.drawable.photo_65821,
                R.drawable.photo_100956,
                R.drawable.photo_55515,
                R.drawable.photo_27533,
                R.drawable.photo_36202,
                R.drawable.photo_94448,
                R.drawable.photo_13113,
                R.drawable.photo_46670,
                R.drawable.photo_10410,
                R.drawable.photo_35933,
                R.drawable.photo_20601,
                R.drawable.photo_37366,
                R.drawable.photo_57661,
                R.drawable.photo_60642,
                R.drawable.photo_56542,
                R.drawable.photo_83371,
                R.drawable.photo_50238,
                R.drawable.photo_34558,
                R.drawable.photo_27452,
                R.drawable.photo_27820,
                R.drawable.photo_41347,
                R.drawable.photo_66364,
                R.drawable.photo_67724,
                R.drawable.photo_15523,
                R.drawable.photo_83501,
                R.drawable.photo_33988,
                R.drawable.photo_79541,
                R.drawable.photo_15730,
                R.drawable.photo_18132,
                R.drawable.photo_71333,
                R.drawable.photo_87417,
                R.drawable.photo_90373,
                R.drawable.photo_38149,
                R.drawable.photo_28527,
                R.drawable.photo_50925,
                R.drawable.photo_69906,
                R.drawable.photo_70692,
                R.drawable.photo_67234,
                R.drawable.photo_69268,
                R.drawable.photo_27168,
                R.drawable.photo_29388,
                R.drawable.photo_48598,
                R.drawable.photo_64760,
                R.drawable.photo_42824,
                R.drawable.photo_46770,
                R.drawable.photo_52439,
                R.drawable.photo_99822,
                R.drawable.photo_87466,
                R.drawable.photo_12462,
                R.drawable.photo_33377,
                R.drawable.photo_31813,
                R.drawable.photo_12555,
                R.drawable.photo_54527,
                R.drawable.photo_100599,
                R.drawable.photo_88405,
                R.drawable.photo_91675,
                R.drawable.photo_96536,
                R.drawable.photo_44661,
                R.drawable.photo_46875,
                R.drawable.photo_34982,
                R.drawable.photo_45641,
                R.drawable.photo_96159,
                R.drawable.photo_44625,
                R.drawable.photo_22590,
                R.drawable.photo_16309,
                R.drawable.photo_79781,
                R.drawable.photo_11783,
                R.drawable.photo_53525,
                R.drawable.photo_73236,
                R.drawable.photo_50421,
                R.drawable.photo_72436,
                R.drawable.photo_19343,
                R.drawable.photo_30180,
                R.drawable.photo_63457,
                R.drawable.photo_63821,
                R.drawable.photo_69286,
                R.drawable.photo_72828,
                R.drawable.photo_50465,
                R.drawable.photo_52234,
                R.drawable.photo_52446,
                R.drawable.photo_77383,
                R.drawable.photo_35363,
                R.drawable.photo_80877,
                R.drawable.photo_74210,
                R.drawable.photo_70390,
                R.drawable.photo_34257,
                R.drawable.photo_14640,
                R.drawable.photo_55740,
                R.drawable.photo_83478,
                R.drawable.photo_23443,
                R.drawable.photo_57802,
                R.drawable.photo_43322,
                R.drawable.photo_95581,
                R.drawable.photo_71152,
                R.drawable.photo_68240,
                R.drawable.photo_13257,
                R.drawable.photo_57891,
                R.drawable.photo_24240,
                R.drawable.photo_51508,
                R.drawable.photo_15579,
                R.drawable.photo_21160,
                R.drawable.photo_19599,
                R.drawable.photo_92666,
                R.drawable.photo_34207,
                R.drawable.photo_88126,
                R.drawable.photo_47913,
                R.drawable.photo_38989,
                R.drawable.photo_87378,
                R.drawable.photo_47801,
                R.drawable.photo_20555,
                R.drawable.photo_69788,
                R.drawable.photo_75892,
                R.drawable.photo_73156,
                R.drawable.photo_46662,
                R.drawable.photo_47449,
                R.drawable.photo_98553,
                R.drawable.photo_69546,
                R.drawable.photo_42983,
                R.drawable.photo_33887,
                R.drawable.photo_66432,
                R.drawable.photo_63884,
                R.drawable.photo_22193,
                R.drawable.photo_91580,
                R.drawable.photo_69413,
                R.drawable.photo_87686,
                R.drawable.photo_13317,
                R.drawable.photo_26636,
                R.drawable.photo_70188,
                R.drawable.photo_29381,
                R.drawable.photo_48904,
                R.drawable.photo_87920,
                R.drawable.photo_22989,
                R.drawable.photo_75799,
                R.drawable.photo_33991,
                R.drawable.photo_80450,
                R.drawable.photo_77561,
                R.drawable.photo_29151,
                R.drawable.photo_89808,
                R.drawable.photo_55317,
                R.drawable.photo_65475,
                R.drawable.photo_15326,
                R.drawable.photo_94949,
                R.drawable.photo_90879,
                R.drawable.photo_91796,
                R.drawable.photo_13376,
                R.drawable.photo_80490,
                R.drawable.photo_34167,
                R.drawable.photo_57233,
                R.drawable.photo_29399,
                R.drawable.photo_69772,
                R.drawable.photo_37749,
                R.drawable.photo_26957,
                R.drawable.photo_35973,
                R.drawable.photo_67513,
                R.drawable.photo_42324,
                R.drawable.photo_39700,
                R.drawable.photo_15278,
                R.drawable.photo_98240,
                R.drawable.photo_76616,
                R.drawable.photo_58514,
                R.drawable.photo_25970,
                R.drawable.photo_60662,
                R.drawable.photo_95941,
                R.drawable.photo_71795,
                R.drawable.photo_50541,
                R.drawable.photo_59730};

        /**
         * Draws one image, centred and framed by a border, into a new width by height bitmap
         * filled with the page background colour. An index past the end returns that blank bitmap,
         * which landscape uses for the missing back of an odd last image.
         */
        private Bitmap createPageBitmap(int width, int height, int index) {
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.eraseColor(getResources().getInteger(R.integer.curl_page_image_bg));
            if (index >= pageImages.length) {
                return b;
            }
            Canvas canvas = new Canvas(b);

            Drawable d = getResources().getDrawable(pageImages[index]);

            int margin = getResources().getInteger(R.integer.curl_page_image_margin);
            int border = getResources().getInteger(R.integer.curl_page_image_border);

            // Area inside the margin; the bordered image is centred within it.
            Rect r = new Rect(margin, margin, width - margin, height - margin);

            int imageWidth = r.width() - (border * 2);
            // Fits the image to the available width keeping its aspect ratio, then fits the height
            // instead if the result is too tall. Example: a 1000 by 800 page, margin 10, border 5
            // and a 400 by 600 image give r as 980 by 780; fitting the width gives 970 by 1455,
            // which is taller than 770, so fitting the height gives 513 by 770.
            int imageHeight = imageWidth * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            if (imageHeight > r.height() - (border * 2)) {
                imageHeight = r.height() - (border * 2);
                imageWidth = imageHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight();
            }

            // Full-screen mode drops the aspect-ratio fit and fills the whole area inside the
            // border.
            if (fullScreen) {
                imageWidth = r.width() - (border * 2);
                imageHeight = r.height() - (border * 2);
            }

            // Centres the bordered box. r.width() and r.height() are read before right and bottom
            // move, so they still measure the margin area. In the example, left becomes 10 + 233 -
            // 5 = 238, right 761, top 10 and bottom 790.
            r.left += ((r.width() - imageWidth) / 2) - border;
            r.right = r.left + imageWidth + border + border;
            r.top += ((r.height() - imageHeight) / 2) - border;
            r.bottom = r.top + imageHeight + border + border;

            Paint p = new Paint();
            p.setColor(getResources().getInteger(R.integer.curl_page_image_border_color));
            canvas.drawRect(r, p);
            // The border is the filled rectangle; the image is then drawn over its inner part,
            // inset by border on each side, giving 243 to 756 across and 15 to 785 down in the
            // example.
            r.left += border;
            r.right -= border;
            r.top += border;
            r.bottom -= border;

            d.setBounds(r);
            d.draw(canvas);

            return b;
        }

        @Override
        public int getPageCount() {

            // Orientation is judged from the display at call time, not from the activity's
            // landscape field.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (metrics.widthPixels > metrics.heightPixels) {
                // Rounds up so that an odd image count still gets a last page: 7 images give 4
                // pages, and 8 also give 4.
                return pageImages.length % 2 > 0 ? (pageImages.length / 2 + 1) : (pageImages.length / 2);
            }

            return pageImages.length;
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int index) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (metrics.widthPixels > metrics.heightPixels) {
                System.out.println("case landscape orientation...");
                // Landscape page index i shows image 2i on the front and image 2i + 1 on the back.
                // For example, page 3 uses images 6 and 7. With an odd image count the last page has
                // no image 2i + 1, and its back stays blank. This halving must match getPageCount
                // and the two-page mode set in SizeObserver.
                index = index * 2;
                Bitmap front = createPageBitmap(width, height, index);
                Bitmap back = createPageBitmap(width, height, index + 1);
                // flip the back side image horizontally
                Matrix m = new Matrix();
                // A negative x scale mirrors the back image; createBitmap with this matrix returns
                // a new bitmap, and that new bitmap becomes side 2.
                m.preScale(-1, 1);
                Bitmap mirroredBitmap = Bitmap.createBitmap(back, 0, 0, back.getWidth(), back.getHeight(), m, false);
                // side 1 is the front, side 2 the back
                page.setTexture(front, 1);
                page.setTexture(mirroredBitmap, 2);
            } else {
                System.out.println("case portrait orientation...");
                // Portrait draws the same image on both sides, then gives one side a
                // half-transparent white colour (alpha 0x7F); which side depends on the reading
                // direction.
                Bitmap front = createPageBitmap(width, height, index);
                Bitmap back = createPageBitmap(width, height, index);
                page.setTexture(front, 1);
                page.setTexture(back, 2);
                if (rightToLeft) {
                    page.setColor(Color.argb(0x7F, 255, 255, 255), 1);
                } else
                    page.setColor(Color.argb(0x7F, 255, 255, 255), 2);
            }
        }

    }

    /**
     * CurlView size changed observer.
     */
    private class SizeObserver implements CurlView.SizeChangedObserver {
        @Override
        public void onSizeChanged(int w, int h) {
            // Uses the view's own size with the same wider-than-tall test that getPageCount
            // applies to the display, so two-page mode lines up with the halved page count.
            if (w > h) {
                // two pages side by side
                curlView.setViewMode(2);
                curlView.setMargins(0.1f, 0.05f, 0.1f, 0.05f);
            } else {
                // single page
                curlView.setViewMode(1);
                curlView.setMargins(0f, 0f, 0f, 0f);
            }
        }
    }

    /**
     * A configuration change can switch between portrait and landscape, so the index is kept in
     * image units and converted again by the new instance's toViewIndex.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        // The current index survives rotation through this object, counting images, and is read
        // back in onCreate.
        return fromViewIndex(curlView.getCurrentIndex());
    }

    /**
     * The view's index for an index that counts images. Portrait shows image index - 1 right to left
     * and image index left to right; landscape spread k shows images 2k - 1 and 2k.
     */
    private int toViewIndex(int index) {
        // Landscape with 10 images: right to left, image index 10 gives view index 5 and 9 gives
        // 4; left to right, 3 gives 2 and 0 gives 0. Portrait returns the index unchanged.
        return !landscape ? index : rightToLeft ? index / 2 : (index + 1) / 2;
    }

    /** The index, counting images, of the right-hand page of the view's spread. */
    private int fromViewIndex(int viewIndex) {
        // The result does not always match the index given to toViewIndex: right to left, image 8
        // becomes view 4 and comes back as 9; left to right, 3 becomes view 2 and comes back as 4.
        // Portrait returns the index unchanged.
        return !landscape ? viewIndex : viewIndex * 2 + (rightToLeft ? 1 : 0);
    }


}
