/*
 * Downloads a file from the intent's "url" extra into the app's external files directory, shows
 * progress in a notification, then opens the system package installer on it. onHandleIntent runs
 * on the IntentService worker thread for each intent and streams the response body to disk in 8
 * KiB reads. It starts the installer only after isSignedLikeThisApp confirms that the file carries
 * this app's package name and signatures; otherwise it deletes the file. An IOException is logged,
 * and the stream handles are closed in finally.
 */
package ir.nordero.environment.Includes.Update;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.util.NotificationHelper;

import androidx.core.app.NotificationCompat;
import common.util.LayoutUtils;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Source;
import okio.Buffer;
import okio.Okio;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadService extends IntentService
{

	public DownloadService()
	{
		super("DownloadService");
	}

	@Override
	public void onHandleIntent(Intent intent)
	{

		okio.BufferedSink sink = null;
        Source source = null;
		try
		{
			NotificationHelper notificationHelper = NotificationHelper.getInstance();
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ApplicationLoader.appContext, notificationHelper.channelId);
			String title = getString(this.getApplicationInfo().labelRes);
			// The intent must carry a "url" extra; the file name is the text after its last slash,
			// so ".../files/app-2.apk" is saved as "app-2.apk".
			String url = intent.getStringExtra("url");
			int icon = this.getApplicationInfo().icon;
			notificationBuilder.setContentTitle(title);
            notificationBuilder.setSmallIcon(icon);
			String apkName = url.substring(url.lastIndexOf("/") + 1);
			File file = ApplicationLoader.appContext.getExternalFilesDir(null);

			// The external files directory can be unavailable, and then nothing is downloaded.
			if(file == null)
			    return;

            file = new File(file.getAbsolutePath(), apkName);

            // Create request for destination file.
            OkHttpClient okHttpClient = new OkHttpClient();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.addHeader("Charset", "UTF-8");
            requestBuilder.addHeader("Connection", "Keep-Alive");
            requestBuilder.addHeader("Accept-Encoding", "gzip, deflate");

            Request webRequest = requestBuilder.build();

            Call call = okHttpClient.newCall(webRequest);

            Response response = call.execute();

			if (response.isSuccessful()) {
                ResponseBody body = response.body();

                if (body != null) {
                    long length = body.contentLength();
                    source = body.source();

                    // Write file
                    sink = Okio.buffer(Okio.sink(file));
                    long current = 0;
                    // Reads go straight into the sink's own buffer, and emit after each read
                    // writes those bytes to the file, so the whole body is never held in memory.
                    Buffer buffer = sink.buffer();
                    long size;
                    while ((size = source.read(buffer, 8 * 1024)) != -1) {
                        sink.emit();
                        current += size;
                        // Scaled before dividing, so 512 KiB of 2048 KiB gives 25. A body of unknown
                        // length shows 0 and an indeterminate bar.
                        int progress = length > 0 ? (int)((current * 100) / length) : 0;
                        String content = getString(R.string.download_progress, progress);
                        notificationBuilder.setContentText(content);
                        notificationBuilder.setProgress(100, progress, length <= 0);
                        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));
                        notificationHelper.show(notificationBuilder);
                    }
                    // Everything still buffered must reach the file before its signatures are
                    // read.
                    sink.flush();
                    if (!isSignedLikeThisApp(file)) {
                        file.delete();
                        return;
                    }
                    Uri uri = LayoutUtils.uriForFile(file);
                    Intent resultIntent = new Intent(Intent.ACTION_VIEW);
                    resultIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API 24 on, the installer activity is granted read access to the URI,
                    // and the extra marks the package as not coming from an unknown source.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        resultIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                        resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(resultIntent);
                    // Removes the notification with id 0 once the installer has been started.
                    notificationHelper.manager.cancel(0);
                }
            } else {
                // An unsuccessful response is closed here, since no body is read from it.
                response.close();
            }
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			Util.closeQuietly(sink);
			Util.closeQuietly(source);
		}

	}

	/**
	 * Returns true only when the archive parses, names this app's package and carries exactly the
	 * same set of signatures as the installed app; comparing them as sets ignores their order. Any
	 * lookup failure yields false.
	 */
	private boolean isSignedLikeThisApp(File apk)
	{
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
			return false;
		try
		{
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

}
