/*
 * Runs the home screen: a navigation drawer, buttons and a go-to-page dialog that lead to the
 * reader (CurlActivity), a page index, bookmarks, sharing, rating and a store page of more apps.
 * onCreate must run first, because it creates the ad objects, reads the analytics tracker id and
 * builds the dialog that the click handlers use later. Several actions first try an interstitial,
 * preferring a loaded AdMob ad and falling back to an AppBrain builder. They then send a Google
 * Analytics event when a tracker id is set, and then start the target activity. The time of the
 * last interstitial is read and written through the GlobalActivity application object, not kept in
 * this activity.
 */
package com.talderel.curl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import rocks.sheen.beautyparlourcourse.R;

/**
 * The activity is its own drawer listener; onCreate registers it with the NavigationView, and
 * onNavigationItemSelected routes each item to the same methods the home screen buttons use.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both buttons are looked up in onCreate. gotoPageDialog is built once there and reused by the
     * button and the drawer item, so text typed into it stays there between showings.
     */
    Button resumeButton, gotoPageButton;
    AlertDialog gotoPageDialog;
    /**
     * The application object, cast in onCreate. It supplies the Analytics tracker and stores the
     * time resumeReading last showed an interstitial.
     */
    GlobalActivity globalActivity;

    private AdView adView;
    /**
     * Created only when adsEnabled is true. Every use sits inside an adsEnabled check, so it is
     * never dereferenced while still null.
     */
    private InterstitialAd interstitialAd;
    /**
     * onCreate sets this to true unless the admob_visibility string resource is exactly "0". Any
     * other value, including an empty string, turns ads on.
     */
    private boolean adsEnabled = false;

    /**
     * exitAdHelper is offered on back press. interstitialHelper is the fallback when the AdMob
     * interstitial has not loaded, and its done callback preloads it again after each display.
     */
    private InterstitialBuilder interstitialHelper, exitAdHelper;

    /**
     * Minimum gap between interstitials in minutes, read from a resource. Only resumeReading
     * checks it, and zero means no gap.
     */
    int interstitialIntervalMinutes = 0;
    /**
     * Empty until onCreate reads the tracker_id resource. Every analytics call checks its length
     * first, so an empty id turns tracking off.
     */
    String trackerId = "";

    /**
     * Logs an analytics event, then offers a plain-text share whose body ends with the Play Store
     * listing URL built from this app's package name. createChooser makes the system show its app
     * picker rather than going straight to a default handler.
     */
    public void shareApp(Context context) {
        if(trackerId.length() != 0) {
            globalActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share App Selected").build());
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String message="https://play.google.com/store/apps/details?id="+context.getPackageName() ;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi, I just found this app");
        shareIntent.putExtra(Intent.EXTRA_TEXT,"You can download it for Android at "+ message);
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    /**
     * Shows an interstitial with no interval check, logs an event, then starts IndexActivity with
     * the four arguments as extras under their own parameter names.
     */
    public void openIndex(String indexName, String indexString, Boolean indexRTL, String indexIcon){

        // If the AdMob ad has not finished loading, the AppBrain builder shows its own ad instead.
        // So with ads on, one of the two is attempted on every call.
        if(adsEnabled) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                interstitialHelper.show(MainActivity.this);
            }
        }

        if(trackerId.length() != 0) {
            globalActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Page Index Selected").build());
        }

        Intent intent = new Intent(this,IndexActivity.class);

        intent.putExtra("indexName",indexName);
        intent.putExtra("indexString", indexString);
        intent.putExtra("indexRTL", indexRTL);
        intent.putExtra("indexIcon", indexIcon);

        startActivity(intent);
    }

    /**
     * Home and Page Index do nothing except close the drawer; the other items call the same
     * methods as the home screen buttons. Returning true tells the NavigationView to show the item
     * as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                break;
            case R.id.nav_resume:
                resumeReading();
                break;
            case R.id.nav_page_index:
                break;
            case R.id.nav_goto_page:
                // The dialog built in onCreate is shown directly, so unlike the home screen
                // button, this path shows no interstitial and sends no analytics event.
                gotoPageDialog.show();
                break;
            case R.id.nav_bookmark:
                openBookmarks();
                break;
            case R.id.nav_share:
                shareApp(this);
                break;
            case R.id.nav_more_apps:
                openMoreApps();
                break;
            case R.id.nav_rate_app:
                rateApp();
                break;
        }

        // Runs after every item, including ids the switch does not match, so the drawer always
        // closes after a tap.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * The button handlers take a View so they fit the signature that android:onClick in a layout
     * requires; each one only delegates.
     */
    public void bookmarkButtonClick(View view) { openBookmarks(); }

    /**
     * Opens the page index with a fixed title and an RTL flag of true. The JSON string has the
     * form {"index":[{"pageName":...,"pageNum":"1","pageIcon":""},...]}, with page numbers as
     * strings rising from 1 to 248 and every icon empty.
     */
    public void index8847ButtonClick(View view){
        openIndex("فہرست",
                "{\"index\":[" +
                        "{\"pageName\":\"\\u062a\\u06be\\u0631\\u06cc\\u0688\\u0646\\u06af " +
                        "\\u06a9\\u0631\\u0646\\u0627 \\u0633\\u06cc\\u06a9\\u06be\\u06cc\\u06ba\",\"pageNum\":\"1\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u06c1\\u0648\\u0645 \\u0648\\u06cc\\u06a9\\u0633\",\"pageNum" +
                        "\":\"4\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0645\\u06cc\\u0646\\u06cc\\u06a9\\u06cc\\u0648\\u0631 " +
                        "\\u06a9\\u0631\\u0646\\u0627 \\u0633\\u06cc\\u06a9\\u06be\\u06cc\\u06ba\",\"pageNum" +
                        "\":\"6\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u067e\\u06cc\\u0688\\u06cc\\u06a9\\u06cc\\u0648\\u0631 " +
                        "\\u06a9\\u0631\\u0646\\u0627 " +
                        "\\u0633\\u06cc\\u06a9\\u06be\\u06cc\\u06ba\",\"pageNum\":\"9\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u06a9\\u0644\\u06cc\\u0646\\u0633\\u0646\\u06af " +
                        "\\u06a9\\u0631\\u0646\\u0627 \\u0633\\u06cc\\u06a9\\u06be\\u06cc\\u06ba\",\"pageNum" +
                        "\":\"10\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0641\\u06cc\\u0634\\u0644\",\"pageNum\":\"13\"," +
                        "\"pageIcon\":\"\"},{\"pageName\":\"\\u0641\\u06cc\\u0633 " +
                        "\\u067e\\u0627\\u0644\\u06cc\\u0634\\u0646\\u06af\",\"pageNum\":\"21\"," +
                        "\"pageIcon\":\"\"},{\"pageName\":\"\\u0645\\u06cc\\u06a9 \\u0627\\u067e\"," +
                        "\"pageNum\":\"24\",\"pageIcon\":\"\"},{\"pageName\":\"\\u0645\\u062e\\u062a\\u0644\\u0641 " +
                        "\\u0622\\u0646\\u06a9\\u06be\\u0648\\u06ba \\u067e\\u0631 \\u0645\\u06cc\\u06a9 \\u0627\\u067e\"," +
                        "\"pageNum\":\"40\",\"pageIcon\":\"\"},{\"pageName\":\"\\u0645\\u062e\\u062a\\u0644\\u0641 " +
                        "\\u0634\\u06cc\\u0688\\u0632 \\u0645\\u06cc\\u06ba \\u0645\\u06cc\\u06a9 " +
                        "\\u0627\\u067e\",\"pageNum\":\"45\",\"pageIcon\":\"\"},{\"pageName\":\"\\u062f\\u0644\\u06c1\\u0646 " +
                        "\\u0645\\u06cc\\u06a9 " +
                        "\\u0627\\u067e\",\"pageNum\":\"52\",\"pageIcon\":\"\"},{\"pageName\":\"\\u06c1\\u06cc\\u0631 " +
                        "\\u0633\\u0679\\u0627\\u0626\\u0644\",\"pageNum\":\"54\",\"pageIcon\":\"\"},{\"pageName\":\"\\u062f\\u0644\\u06c1\\u0646 " +
                        "\\u06c1\\u06cc\\u0631 " +
                        "\\u0633\\u0679\\u0627\\u0626\\u0644\",\"pageNum\":\"65\",\"pageIcon\":\"\"},{\"pageName\":\"\\u0628\\u0627\\u0644 " +
                        "\\u06a9\\u0627\\u0679\\u0646\\u06d2 " +
                        "\\u0633\\u06cc\\u06a9\\u06be\\u06cc\\u06ba\",\"pageNum\":\"70\",\"pageIcon\":\"\"},{\"pageName\":\"\\u067e\\u0631\\u0645\\u0646\\u06af\",\"pageNum\":\"90\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0628\\u0644\\u0648\\u06ba " +
                        "\\u06a9\\u0648 " +
                        "\\u0688\\u0627\\u0626 " +
                        "\\u06a9\\u0631\\u0646\\u0627\",\"pageNum\":\"97\",\"pageIcon\":\"\"},{\"pageName\":\"\\u0633\\u0679\\u0631\\u06cc\\u06a9\\u0646\\u06af\",\"pageNum\":\"100\",\"pageIcon\":\"\"},{\"pageName\":\"\\u0628\\u0644\\u0648 " +
                        "\\u0688\\u0631\\u0627\\u0626\\u06cc\",\"pageNum\":\"101\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0628\\u0627\\u0644\\u0648\\u06ba " +
                        "\\u06a9\\u0648 " +
                        "\\u0633\\u06cc\\u062f\\u06be\\u0627 " +
                        "\\u06a9\\u0631\\u0646\\u0627\",\"pageNum\":\"102\",\"pageIcon\":\"\"},{\"pageName\":\"\\u06a9\\u0631\\u0644\\u06cc\\u0646\\u06af\",\"pageNum\":\"103\",\"pageIcon\":\"\"},{\"pageName\":\"\\u062e\\u0631\\u0627\\u0628 " +
                        "\\u0628\\u0627\\u0644\\u0648\\u06ba " +
                        "\\u06a9\\u0648 " +
                        "\\u062e\\u0648\\u0628\\u0635\\u0648\\u0631\\u062a " +
                        "\\u0628\\u0646\\u06cc\\u06ba\",\"pageNum\":\"104\",\"pageIcon\":\"\"},{\"pageName\":\"\\u0633\\u0631 " +
                        "\\u06a9\\u0627 " +
                        "\\u0645\\u0633\\u0627\\u062c\",\"pageNum\":\"107\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0645\\u06c1\\u0646\\u062f\\u06cc " +
                        "\\u0628\\u0646\\u0627\\u06cc\\u06ba\",\"pageNum\":\"113\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0645\\u06c1\\u0646\\u062f\\u06cc " +
                        "\\u0644\\u06af\\u0627\\u0646\\u0627 " +
                        "\\u0633\\u06cc\\u06a9\\u06be\\u06cc\\u06ba\",\"pageNum\":\"116\",\"pageIcon\":\"\"},{\"pageName\":\"\\u06af\\u06be\\u0631\\u0644\\u0648 " +
                        "\\u06c1\\u0631\\u0628\\u0644 " +
                        "\\u0646\\u0648\\u0633\\u062e\\u06d2\",\"pageNum\":\"147\",\"pageIcon\":\"\"},{\"pageName\":\"\\u0622\\u0646\\u06a9\\u06be\\u0648\\u06ba " +
                        "\\u06a9\\u06cc " +
                        "\\u0648\\u0631\\u0632\\u0634\",\"pageNum\":\"164\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u06c1\\u0627\\u062a\\u06be\\u0648\\u06ba " +
                        "\\u06a9\\u06cc " +
                        "\\u062d\\u0641\\u0627\\u0638\\u062a " +
                        "\\u06a9\\u06d2 " +
                        "\\u0644\\u06cc\\u06d2 " +
                        "\\u0646\\u0648\\u0633\\u062e\\u06d2\",\"pageNum\":\"165\",\"pageIcon\":\"\"},{\"pageName\":\"\\u062d\\u0641\\u0638\\u0627\\u0646 " +
                        "\\u0635\\u062d\\u062a\",\"pageNum\":\"172\",\"pageIcon\":\"\"},{\"pageName\":\"\\u067e\\u06be\\u0644\\u0648\\u06ba " +
                        "\\u0633\\u06d2 " +
                        "\\u0639\\u0644\\u0627\\u062c\",\"pageNum\":\"181\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0627\\u067e\\u0646\\u06cc " +
                        "\\u0634\\u062e\\u0635\\u06cc\\u062a " +
                        "\\u06a9\\u06cc " +
                        "\\u062a\\u0639\\u0645\\u06cc\\u0631 " +
                        "\\u06a9\\u06cc\\u062c\\u06cc\\u06d2\",\"pageNum\":\"203\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u062d\\u0633\\u0633\\u0646 " +
                        "\\u067e\\u0631 " +
                        "\\u062e\\u06cc\\u0627\\u0644\\u0627\\u062a " +
                        "\\u06a9\\u0627 " +
                        "\\u0627\\u062b\\u0631\",\"pageNum\":\"210\",\"pageIcon\":\"\"},{\"pageName\":\"\\u06c1\\u0645 " +
                        "\\u0628\\u06cc\\u0645\\u0627\\u0631 " +
                        "\\u06a9\\u06cc\\u0648\\u06ba " +
                        "\\u06c1\\u0648\\u062a\\u06d2 " +
                        "\\u06c1\\u06cc\\u06ba " +
                        "\\u061f\",\"pageNum\":\"211\",\"pageIcon\":\"\"},{\"pageName\":\"\\u06a9\\u0627\\u0645\\u06cc\\u0627\\u0628\\u06cc " +
                        "\\u06a9\\u06cc " +
                        "\\u0686\\u0627\\u0628\\u06cc\",\"pageNum\":\"222\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0646\\u06cc\\u0646\\u062f\",\"pageNum\":\"244\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u062e\\u0648\\u0628\\u0635\\u0648\\u0631\\u062a " +
                        "\\u0645\\u0644\\u0628\\u0648\\u0633\\u0627\\u062a\",\"pageNum\":\"247\",\"pageIcon\":\"\"}," +
                        "{\"pageName\":\"\\u0635\\u062d\\u062a " +
                        "\\u06a9\\u06d2 " +
                        "\\u0644\\u06cc\\u06d2 " +
                        "\\u067e\\u0627\\u0646\\u06cc " +
                        "\\u06a9\\u0627 " +
                        "\\u0627\\u0633\\u062a\\u0639\\u0645\\u0627\\u0644\",\"pageNum\":\"248\",\"pageIcon\":\"\"}]}",
                true,"");
    }

    /**
     * Resumes reading at the saved page. It is the only path that applies the interstitial
     * interval, and it opens CurlActivity with startActivityForResult using request code 1.
     */
    public void resumeReading(){
        if(adsEnabled) {
            if (interstitialAd.isLoaded()) {
                long currentTime = System.currentTimeMillis();
                // Example: an interval of 5 minutes gives 5*60*1000 = 300000 ms, so the ad shows
                // only if more than 300000 ms have passed since the stored time, and only then is
                // the time updated. The AppBrain fallback below ignores the interval and does not
                // update the time.
                if (currentTime > (globalActivity.getLastInterstitialTime() + (interstitialIntervalMinutes * 60 * 1000))) {
                    interstitialAd.show();
                    globalActivity.setLastInterstitialTime(currentTime);
                }
            } else {
                interstitialHelper.show(MainActivity.this);
            }
        }

        if(trackerId.length() != 0) {
            globalActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Resume Page Selected").build());
        }

        // Reads the private "CurlPref" preferences. If nothing was saved under "resume_page",
        // RESUME_PAGE is 0.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("CurlPref",  Context.MODE_PRIVATE);
        Intent intent = new Intent(this, CurlActivity.class);
        intent.putExtra("RESUME_PAGE", prefs.getInt("resume_page", 0));

        startActivityForResult(intent, 1);
    }

    /**
     * Shows an interstitial without the interval check, logs an event and opens BookmarkActivity.
     * Both the drawer item and bookmarkButtonClick lead here.
     */
    public void openBookmarks(){

        if(adsEnabled) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                interstitialHelper.show(MainActivity.this);
            }
        }

        if(trackerId.length() != 0) {
            globalActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Bookmarks Selected").build());
        }

        Intent intent = new Intent(this, BookmarkActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the user to this app's store page, using the package name from getPackageName so the
     * link follows the app's actual id.
     */
    public void rateApp(){
        if(trackerId.length() != 0) {
            globalActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Rate App Selected").build());
        }

        final String appPackageName = getPackageName();
        Log.e("package:",appPackageName);
        // The market: scheme needs an installed store app. If no activity handles it,
        // startActivity throws ActivityNotFoundException and the same page opens as a web URL
        // instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch(ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void rateButtonClick(View view) { rateApp(); }

    public void moreButtonClick(View view){
        openMoreApps();
    }

    /**
     * Logs an event, then opens the URI held in the play_more_apps string resource with
     * ACTION_VIEW.
     */
    public void openMoreApps(){
        if(trackerId.length() != 0) {
            globalActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("More Apps Selected").build());
        }

        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.play_more_apps))));
    }

    public void shareButtonClick(View view) { shareApp(this); }

    /**
     * A back press first closes an open drawer. Otherwise the exit ad is tried only when the
     * fragment back stack is empty, because || stops at the first true.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getFragmentManager().getBackStackEntryCount() > 0 || !exitAdHelper.show(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters: the layout must be set before any findViewById, and the toolbar must
        // be the support action bar before the drawer toggle uses it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Preloads the exit ad so it is ready when onBackPressed asks for it.
        exitAdHelper = InterstitialBuilder.create()
                .setAdId(AdId.EXIT)
                .setFinishOnExit(this)
                .preload(this);

        // The done callback reads the interstitialHelper field. That works because it runs only
        // after a shown ad finishes, long after this assignment. Preloading there keeps a fallback
        // ad ready for the next call.
        interstitialHelper =  InterstitialBuilder.create()
                .setAdId(AdId.g)
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        interstitialHelper.preload(MainActivity.this);
                    }
                })
                .preload(this);

        // The toggle links the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        AppBrain.init(this);

        // A null savedInstanceState means a fresh launch, so this extra AppBrain interstitial is
        // skipped when the activity is recreated, for example after rotation.
        if(savedInstanceState == null){
            InterstitialBuilder.create().show(this);
        }

        // The manifest's application class must be GlobalActivity, or this cast throws
        // ClassCastException at startup.
        globalActivity = (GlobalActivity) getApplicationContext();

        if(!"0".equals(getString(R.string.admob_visibility))) {
            adsEnabled = true;
        }

        // The interval comes from the admob_interstitial_time integer resource. With 0,
        // resumeReading shows a loaded ad every time, as long as the stored time is in the past.
        interstitialIntervalMinutes = getResources().getInteger(R.integer.admob_interstitial_time);

        // When the test_device_id resource is non-empty, it is added to ad requests together with
        // a fixed test device id. An empty resource leaves requests without test devices.
        final String testDeviceId = this.getString(R.string.test_device_id);

        // Initiate Banner
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = this.findViewById(R.id.adView);
        adView.loadAd(adRequest);

        if (testDeviceId.length() != 0) {
            AdRequest adrRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(testDeviceId)
                    .build();
            adView.loadAd(adrRequest);
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }

        // All interstitial setup is skipped when ads are off, which is why every show call checks
        // adsEnabled first.
        if(adsEnabled) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(this.getString(R.string.admob_interstitial_id));

            AdRequest.Builder requestBuilder = new AdRequest.Builder();

            // Both listeners build a fresh request in onAdClosed() with the same test devices and reload
            // the interstitial there. They differ only in whether onAdFailedToLoad is overridden.
            if (interstitialIntervalMinutes != 0) {
                interstitialAd.setAdListener(new AdListener() {
                                      @Override
                                      public void a() {}
                                      @Override
                                      public void onAdFailedToLoad(int code) {}
                                      @Override
                                      public void onAdClosed() {
                                          AdRequest.Builder builder = new AdRequest.Builder();
                                          if (testDeviceId.length() != 0) {
                                              builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                                      .addTestDevice(testDeviceId);
                                          }
                                          interstitialAd.loadAd(builder.build());
                                      }
                                 });
            } else {
                interstitialAd.setAdListener(new AdListener() {
                                      @Override
                                      public void a() {}
                                      @Override
                                      public void onAdClosed() {
                                          AdRequest.Builder builder = new AdRequest.Builder();
                                          if (testDeviceId.length() != 0) {
                                              builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                                      .addTestDevice(testDeviceId);
                                          }
                                          interstitialAd.loadAd(builder.build());
                                      }
                                  });
            }

            if (testDeviceId.length() != 0) {
                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(testDeviceId);
            }

            // First interstitial load. Later loads come from onAdClosed in the listener above, so
            // a fresh ad is requested after each one is dismissed.
            interstitialAd.loadAd(requestBuilder.build());
        }

        // Read only here, so tracking stays off for anything that runs before this line. The click
        // handlers run later, after it is set.
        trackerId = this.getString(R.string.tracker_id);
        // With a tracker id, one screen view named "Home" is sent per onCreate, so a recreated
        // activity sends it again.
        if(trackerId.length() != 0) {
            Tracker t = globalActivity.getTracker();
            t.setScreenName("Home");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }

        resumeButton = findViewById(R.id.resumeButton);
        gotoPageButton = findViewById(R.id.gotoPageButton);

        resumeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                resumeReading();
            }
        });

        // Numeric input gives a digit keyboard, and setRawInputType applies the same class without
        // also setting the key listener.
        final EditText txtNumber = new EditText(this);
        txtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        txtNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // The positive button gets a null listener here and is wired in onShow instead, so a tap
        // with no valid input does not close the dialog automatically.
        gotoPageDialog = new AlertDialog.Builder(this)
                .setTitle("Goto Page #")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Go", null)
                .setView(txtNumber)
                .create();

        gotoPageDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // The click listener is attached in onShow, after the dialog's buttons exist.
                // dismiss is called only when one to nine digits were entered, which always fit the
                // int that CurlActivity parses, so another field keeps the dialog open and shows a
                // toast instead.
                Button b = gotoPageDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (txtNumber.getText().length() > 0 && txtNumber.getText().length() <= 9) {

                            Intent intent = new Intent(MainActivity.this, CurlActivity.class);
                            // The page number goes to CurlActivity as a String under "number", not
                            // as an int, so CurlActivity does the parsing.
                            intent.putExtra("number", txtNumber.getText().toString());
                            startActivity(intent);

                            gotoPageDialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(),"Enter Page Number",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        // The home screen go-to-page button shows an interstitial without the interval check and
        // logs an event before showing the same dialog the drawer item uses.
        gotoPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(adsEnabled) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        interstitialHelper.show(MainActivity.this);
                    }
                }

                if(trackerId.length() != 0) {
                    globalActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Goto Page Button Clicked").build());
                }

                gotoPageDialog.show();
            }
        });
    }

    /**
     * Inflates R.menu.main into the toolbar, and returning true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * No item is handled here, so every selection goes to the superclass, which includes the
     * drawer toggle's handling of the home icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
}
