/*
 * Robolectric tests of startup and the home screen: the splash storing the ad config, the reminder
 * alarm, the home buttons, the rate, exit and startup dialogs, the suggestion list and the ad
 * containers. Most tests get their home screen from home(), which puts an AdConfig into the App
 * singleton before building the activity and drains the main looper afterwards. Started intents
 * are read back from Robolectric's record instead of being launched. handles() makes the package
 * manager report an app for a given intent, which switches the code under test from its "no app"
 * toast to starting the intent.
 */
package com.landanix.photovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.appjob.AlarmReceiver;
import com.landanix.photovideomaker.gallery.GalleryActivity;
import com.landanix.photovideomaker.suggestion.SuggestionActivity;
import com.landanix.photovideomaker.system.App;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdConfig;
import unnamed.EventMessage;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Runs every task queued on the main looper, so callbacks the screens post have run before the
     * asserts look at them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen as the splash screen opens it, with the given disabled ids. */
    private static ActivityController<MainActivity> home(String disabledIds, boolean fromSplash) {
        // The config goes in before the activity is built because home's ad loading depends on it:
        // ids named in disabledIds keep the matching ads from loading, as the ads test shows with
        // "[banner][native]".
        App.getInstance().setSettings(AdConfig.newBuilder().setShowAd(true).setBannerId("banner")
                .setNativeId("native").setDisableId(disabledIds).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_IS_FROM_SPLASH, fromSplash);
        // setup() drives create, start, postCreate, resume and visible, so the returned screen is
        // fully shown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static void handles(Intent intent) {
        // One resolver entry, with a made-up package and class name, registered for exactly this
        // intent; intent queries then find an app and the screen goes on to start the intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void splashStoresTheConfigAndOpensHome() {
        // Building the splash runs its startup; the idle lets its posted work store the settings,
        // start home and finish itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        AdConfig settings = App.getInstance().getSettings();
        assertEquals("banner", settings.getBannerId());
        assertEquals("native", settings.getNativeId());
        assertTrue(settings.isShowAd());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(MainActivity.EXTRA_IS_FROM_SPLASH, false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appSetsTheReminderAlarmOnOldApis() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The API level is forced to 28 before onCreate runs again, so the app takes its path for
        // older APIs that schedules the reminder; the value is left at 28 for the rest of this
        // test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        app.onCreate();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The first trigger must lie about an hour ahead; the minute taken off absorbs the time
        // spent so far, e.g. with now at T the trigger must exceed T + 3,600,000 − 60,000 = T +
        // 3,540,000 ms.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR - 60_000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // With a screen of the app on view the alarm stays quiet; with none it posts the reminder.
        ActivityController<MainActivity> main = home("", false);
        // The receiver is called directly with the intent saved in the alarm's PendingIntent, as
        // the system would deliver it.
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        main.pause().stop();
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The notification's tap intent reopens the app through the splash, not straight to home.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        main.destroy();
    }

    @Test
    public void makeVideoAsksForStorageThenOpensTheGallery() {
        MainActivity main = home("", false).get();
        main.findViewById(R.id.linearMakeVideo).performClick();
        // Without the storage permission the tap asks for it first; Robolectric records that
        // request, and also an activity start with ACTION_REQUEST_PERMISSIONS.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        // No system dialog runs here, so the answer is passed straight to the callback with
        // request code 1: a denial starts nothing and only toasts, a grant opens the gallery.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Permission not granted!", ShadowToast.getTextOfLatestToast());

        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With the permission already held, My Creation opens its screen at once without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.linearMyCreation).performClick();
        assertEquals(MyVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareWithNoAppToTakeItShowsAToast() {
        MainActivity main = home("", false).get();
        // No app is registered for the share intent, so nothing starts and only the toast appears.
        main.findViewById(R.id.linearShareApp).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogSendsHighRatingsToTheStoreAndLowOnesToSuggestions() {
        MainActivity main = home("", false).get();
        // The store page intent for this package is made resolvable, so a high rating can open it.
        Intent store = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        handles(store);
        // Each round pairs a rating with what must open: 0 stars opens nothing, 5 stars opens the
        // store page (a VIEW intent with no component), 2 stars opens SuggestionActivity.
        int[] ratings = {0, 5, 2};
        String[] opened = {null, Intent.ACTION_VIEW, SuggestionActivity.class.getName()};
        for (int i = 0; i < ratings.length; i++) {
            main.findViewById(R.id.linearRateUs).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(ratings[i]);
            dialog.findViewById(R.id.btnOk).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (opened[i] == null) {
                // No star picked: the dialog stays and says so.
                assertNull(next);
                assertTrue(dialog.isShowing());
                assertEquals("Please tap the stars to rate", ShadowToast.getTextOfLatestToast());
                dialog.findViewById(R.id.btnCancel).performClick();
            } else {
                // Store intents carry only an action and suggestion intents carry a component, so
                // the check reads whichever the intent has.
                assertEquals(opened[i], next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
            }
            // Every round, including the cancelled 0-star one, must end with the dialog closed, so
            // the next click opens a fresh dialog.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsCloseItOrTheApp() {
        MainActivity main = home("", false).get();
        // Back does not leave at once; it shows the exit dialog, whose cancel only closes it and
        // whose confirm finishes home.
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        main.exitDialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(main.exitDialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void startupPromptShowsOnlyFromTheSplashAndCloses() {
        // Opened without the splash flag, home builds no startup prompt at all; with it, the
        // prompt shows and is closed when the screen is destroyed.
        assertNull(home("", false).get().promoDialog);
        ActivityController<MainActivity> controller = home("", true);
        Dialog prompt = controller.get().promoDialog;
        assertTrue(prompt.isShowing());
        controller.pause().stop().destroy();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void suggestionsAreLoadedListedAndSent() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        // Clearing the cache makes the wait below end only on a list loaded by this test's home
        // screen.
        app.cachedItems = null;
        home("", false);
        // Polls up to 100 times at 20 ms, about two seconds, for the background load to fill the
        // cache.
        for (int i = 0; i < 100 && app.cachedItems == null; i++) {
            Thread.sleep(20);
        }
        String[] texts = app.getResources().getStringArray(R.array.suggestions);
        // The cache holds one item per string in the suggestions array.
        assertEquals(texts.length, app.cachedItems.size());

        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvSuggestion2);
        assertEquals(texts.length, list.getAdapter().getItemCount());
        // With no app for sending text, tapping the second suggestion only toasts.
        list.getChildAt(1).performClick();
        assertEquals("There is no app available for this task", ShadowToast.getTextOfLatestToast());

        // Once an app takes plain-text SEND intents, the same tap sends the second suggestion's
        // text, texts[1].
        handles(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        list.getChildAt(1).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(texts[1], sent.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adsEndHiddenSkipDisabledIdsAndHideOnDisableAds() {
        ActivityController<MainActivity> loaded = home("", false);
        MainActivity main = loaded.get();
        // The Audience Network ad and then its fallback find no fill: the container ends hidden.
        assertNotNull(main.nativeAd);
        assertNotNull(main.adLoader);
        assertEquals(View.GONE, main.findViewById(R.id.layoutNativeAds).getVisibility());
        loaded.pause().stop().destroy();

        // A banner screen: the same ending, its fallback kept by the screen for onDestroy.
        ActivityController<DurationActivity> duration = Robolectric.buildActivity(DurationActivity.class).setup();
        idle();
        // The banner screen keeps its fallback loader in a field so it can be released in
        // onDestroy.
        assertNotNull(duration.get().adLoader);
        assertEquals(View.GONE, duration.get().findViewById(R.id.layoutBannerAds).getVisibility());
        // The DISABLE_ADS event on the default EventBus also hides the whole ad area of a live
        // screen.
        EventBus.getDefault().post(new EventMessage("DISABLE_ADS"));
        assertEquals(View.GONE, duration.get().findViewById(R.id.linearAds).getVisibility());
        duration.pause().stop().destroy();

        // With both ids disabled nothing loads, so every ad field stays null and the container
        // keeps its VISIBLE state until the DISABLE_ADS event hides it.
        ActivityController<MainActivity> disabled = home("[banner][native]", false);
        assertNull(disabled.get().nativeAd);
        assertNull(disabled.get().adLoader);
        assertNull(disabled.get().exitNativeAd);
        View container = disabled.get().findViewById(R.id.layoutNativeAds);
        assertEquals(View.VISIBLE, container.getVisibility());
        EventBus.getDefault().post(new EventMessage("DISABLE_ADS"));
        assertEquals(View.GONE, container.getVisibility());
        disabled.pause().stop().destroy();
    }
}
