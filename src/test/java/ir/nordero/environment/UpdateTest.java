/*
 * Drives the update flow under Robolectric. Each test starts from a launched activity covered by a
 * window other than its own decor view, which the tests take to be the update dialog. From there a
 * test presses the dialog's buttons, hands answers straight to the update check, or runs the
 * download service by hand. Tests that download first register archive info for the expected apk
 * path in the shadow package manager. They then check the file left in the external files
 * directory, the next started activity or the posted notifications.
 */
package ir.nordero.environment;

import static ir.nordero.environment.JobsTest.await;
import static ir.nordero.environment.JobsTest.string;
import static ir.nordero.environment.Start.launch;
import static ir.nordero.environment.Start.settle;
import static ir.nordero.environment.Start.texts;
import static ir.nordero.environment.Start.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import app.update.UpdateAvailableDialog;
import app.update.UpdateCheckFragment;
import app.update.UpdateChecker;
import app.util.NotificationHelper;
import common.util.LayoutUtils;
import ir.nordero.environment.Includes.Update.DownloadService;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check at start, its dialog, and the download of the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    LaunchActivity activity;
    File apk;

    @Before
    public void launchUntilTheUpdateDialog() {
        // These static fields outlive a single test, so they are cleared before each launch;
        // otherwise listeners or a notification helper from an earlier test would be reused.
        LayoutUtils.backListener = null;
        LayoutUtils.popupListener = null;
        NotificationHelper.instance = null;
        activity = launch().get();
        // await must report true before any test body runs, so every test can rely on a dialog
        // already being on top.
        assertTrue(await(() -> top(activity) != activity.getWindow().getDecorView()));
        // The same name, app-2.apk, appears in the installer URI that the matching-apk test
        // expects.
        apk = new File(activity.getExternalFilesDir(null), "app-2.apk");
    }

    /**
     * True while any fragment held by LayoutUtils.fragmentManager is an UpdateAvailableDialog;
     * dismissing the dialog should remove it from that list.
     */
    boolean dialogShown() {
        return LayoutUtils.fragmentManager.getFragments().stream().anyMatch(f -> f instanceof UpdateAvailableDialog);
    }

    void download() {
        // Presses the dialog's positive button; the download itself does not run until
        // Start.runStartedService below.
        Start.step(activity, string(R.string.dialogPositiveButton));
        // The condition never holds, so settle just lets queued work run until its limit of 50
        // before the service is run.
        settle(() -> false, 50);
        Start.runStartedService();
    }

    /**
     * Skips the dialog entirely: the service is built with the url extra and onHandleIntent is
     * called directly, so the download has finished when this method returns.
     */
    static void runDownload(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("url", url);
        Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void newerVersionShowsTheMessageAndLaterDismisses() {
        // Expected order of the dialog's texts: title, release notes, negative button, then
        // positive button.
        assertEquals(Arrays.asList(string(R.string.newUpdateAvailable), "New version\nBug fixes",
                string(R.string.dialogNegativeButton), string(R.string.dialogPositiveButton)), texts(top(activity)));
        Start.step(activity, string(R.string.dialogNegativeButton));
        assertTrue(await(() -> !dialogShown()));
        // After dismissal the activity's own decor view must be back on top.
        assertEquals(activity.getWindow().getDecorView(), top(activity));
    }

    @Test
    public void downloadOfAMatchingApkOpensTheInstaller() {
        Signature[] signatures = {new Signature("0102")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = signatures;
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // The archive and the installed package get the same package name and signatures, so the
        // downloaded apk counts as matching.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = signatures;
        download();
        // The downloaded file must be as long as target/resources.ap_.
        assertEquals(new File("target/resources.ap_").length(), apk.length());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer is handed a content URI under a downloads path rather than a file path.
        assertEquals("content://ir.nordero.environment.provider/downloads/app-2.apk", installer.getData().toString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void mismatchedApkIsDeletedAndNotOpened() {
        PackageInfo archive = new PackageInfo();
        // Only the package name differs from the app's here, and that alone must make the file be
        // deleted with no installer started.
        archive.packageName = "other.app";
        archive.signatures = new Signature[] {new Signature("0102")};
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        download();
        assertFalse(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void downloadNotifiesItsProgressAndAnHttpErrorWritesNothing() {
        // A URL that fails must leave no file named after its last path segment and post no
        // notification.
        runDownload("http://updates.example/missing.apk");
        assertFalse(new File(activity.getExternalFilesDir(null), "missing.apk").exists());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // Set before the second download so the test can check that the posted notification
        // carries these flags.
        NotificationHelper.getInstance().notificationFlags = Notification.FLAG_ONLY_ALERT_ONCE;
        runDownload("http://updates.example/app-2.apk");
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(Notification.FLAG_ONLY_ALERT_ONCE, notification.flags);
        assertEquals(string(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // A finished download's notification shows 100 both in its text and as its progress value.
        assertEquals(activity.getString(R.string.download_progress, 100), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void answersThatAreNotNewerOrNotUsableShowNoDialog() throws Exception {
        // Dismisses the dialog from the start-up check so any dialog seen below can only come from
        // the answers fed in here.
        Start.step(activity, string(R.string.dialogNegativeButton));
        assertTrue(await(() -> !dialogShown()));
        UpdateCheckFragment owner = (UpdateCheckFragment) LayoutUtils.fragmentManager.getFragments().stream()
                .filter(f -> f instanceof UpdateCheckFragment).findFirst().get();
        for (String answer : new String[] {"{\"versionCode\":1,\"url\":\"x\"}", "", "[1]"}) {
            // Each answer is handled on its own thread, and join makes the handling finish before
            // settle lets any posted UI work run.
            Thread check = new Thread(() -> UpdateCheckFragment.handleUpdateResponse(owner, answer));
            check.start();
            check.join();
            settle(() -> false, 100);
            assertFalse(answer, dialogShown());
        }
        // A page that is not JSON, and a newer version for a check that has left its activity.
        LayoutUtils.fragmentManager.beginTransaction().remove(owner).commitNow();
        for (Thread check : new Thread[] {new UpdateChecker(owner, "http://media.example/fa/view/panorama/1"),
                new Thread(() -> UpdateCheckFragment.handleUpdateResponse(owner, "{\"versionCode\":2}"))}) {
            // A one-slot array because the lambda can only capture effectively final locals; join
            // returns only after the handler has run, so the assertion sees any exception.
            Throwable[] thrown = {null};
            check.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
            check.start();
            check.join();
            assertNull(thrown[0]);
        }
    }
}
