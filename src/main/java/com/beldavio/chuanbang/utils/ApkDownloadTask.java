/*
 * Downloads a file from a URL on a background thread into AppConfig.baseDir, shows its progress in
 * a status-bar notification, and starts the APK install once the file is saved. doInBackground
 * hands its string arguments to downloadFile, which picks the URL and a file name, streams the
 * bytes and calls publishProgress. onProgressUpdate runs on the UI thread and forwards each
 * changed percentage to updateNotification. downloadFile also calls updateNotification directly
 * from the background thread for the start (0), the end (100) and a failure (-1), so fileName,
 * title and complete are shared between both threads.
 */
package com.beldavio.chuanbang.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.services.InstallerService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public final class ApkDownloadTask extends AsyncTask {
    /**
     * Static counter that each constructor raises by one and then copies into notificationId, so
     * every task posts under its own notification id.
     */
    public static int notificationIdBase = 10918372;
    Notification notification;
    NotificationManager notificationManager;

    private Context context = null;
    private String fileName = "";
    private String title = "";
    private int lastProgress = 0;
    /**
     * Written on the background thread and read by updateNotification on the UI thread, so it is
     * volatile.
     */
    private volatile boolean complete = false;
    /**
     * Keeps installApk to at most one call per task, even when updateNotification runs again after
     * complete is true.
     */
    private boolean installStarted = false;
    private int notificationId;

    public ApkDownloadTask(Context c) {
        notificationIdBase++;
        this.notificationId = notificationIdBase;
        this.complete = false;
        this.context = c;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * params[0] is the URL and the optional params[1] is the notification title. The method always
     * returns null; success or failure is reported only through the notification.
     */
    private String downloadFile(String... params) {
        this.lastProgress = 0;
        this.complete = false;

        try {
            // On this first call title and fileName are still empty, so the message shows only the
            // prepare text.
            updateNotification(this.context, 0);

            // The decoded URL is written back into params[0], so the split and the log below see
            // the decoded form.
            params[0] = URLDecoder.decode(params[0]);
            URL url = new URL(params[0]);
            AppUtils.logDebug((Object) ("params[0]:" + params[0]));

            if (params.length > 1) {
                this.title = params[1];
                AppUtils.logDebug((Object) ("params[1]:" + params[1]));
            }

            // If the split yields at least two parts, the first is the URL actually fetched and
            // the second is the file name; otherwise the name comes from the URL itself.
            String[] urlRes = AppUtils.splitUrlByMarker(params[0]);
            if (urlRes != null && urlRes.length >= 2) {
                url = new URL(urlRes[0]);
                this.fileName = urlRes[1];
            } else {
                this.fileName = AppUtils.getFileNameFromUrl(url);
            }

            URLConnection connection = url.openConnection();
            connection.connect();

            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = connection.getContentLength();

            try {
                // Falls back to the Content-Disposition header, re-reading its ISO-8859-1 bytes as
                // UTF-8 to recover non-ASCII names. For example, attachment;filename="app.apk"
                // becomes app.apk. A missing header throws here, and the exception is caught so
                // the download goes on with an empty name.
                if (TextUtils.isEmpty(this.fileName)) {
                    String filedisplay = connection.getHeaderField("Content-Disposition");
                    this.fileName = new String(filedisplay.getBytes("ISO8859-1"), "UTF-8");
                    this.fileName = this.fileName.replace("attachment;filename=", "").replace("\"", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Backslashes become slashes, so File.getName keeps only the last path segment:
            // "..\x/y.apk" becomes "y.apk". "." and ".." are cleared, which keeps the saved file
            // directly inside baseDir.
            if (!TextUtils.isEmpty(this.fileName)) {
                this.fileName = new File(this.fileName.replace('\\', '/')).getName();
                if (".".equals(this.fileName) || "..".equals(this.fileName)) {
                    this.fileName = "";
                }
            }

            // An empty name gets the fixed default name. Any other name gets ".apk" appended
            // unless it already ends with it in any case: "Game" becomes "Game.apk", and "A.APK"
            // is kept.
            if (TextUtils.isEmpty(this.fileName)) {
                this.fileName = "wanyou.apk";
            } else {
                if (!this.fileName.toLowerCase().endsWith(".apk")) {
                    this.fileName = this.fileName + ".apk";
                }
            }

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = null;
            String filePath = AppConfig.baseDir + this.fileName;
            // Set only after the whole copy is flushed. If anything throws before that, the
            // finally block deletes the partial file.
            boolean written = false;
            try {
                AppUtils.ensureDirectoryExists(AppConfig.baseDir);

                AppUtils.logDebug((Object) ("Download " + url + ", save as " + filePath));

                output = new FileOutputStream(filePath);

                byte data[] = new byte[2048];
                long total = 0;
                int count;

                // A length of -1 (unknown) publishes no progress. The percentage uses long
                // arithmetic so 100 * total cannot overflow int on large files. For example, 2048
                // of 8192 bytes gives 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (fileLength > 0) {
                        publishProgress(new Integer[]{(int) (100L * total / fileLength)});
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                written = true;
            } finally {
                // The nested finally closes input even when closing output throws.
                try {
                    if (output != null) {
                        if (!written) {
                            new File(filePath).delete();
                        }
                        output.close();
                    }
                } finally {
                    input.close();
                }
            }

            // complete is set before the final update, so the 100 call shows the finished text and
            // triggers the install.
            this.complete = true;

            updateNotification(this.context, 100);
        } catch (Exception e) {
            AppUtils.logDebug(e);
            e.printStackTrace();
            updateNotification(this.context, -1);
        }

        return null;
    }

    /**
     * Maps progress to a message: 0 means preparing, -1 means failed, and anything else means
     * finished or an n% text depending on complete. It builds the Notification once and reuses it,
     * replacing its content view on each call. It is synchronized because both the background
     * thread and the UI thread call it. Exceptions are only printed.
     */
    private synchronized void updateNotification(Context c, int progress) {
        try {
            if (c != null && this.fileName != null) {
                AppUtils.logDebug((Object) ("Progress=" + progress + ", complete=" + this.complete));
                if (progress >= 100) {
                    progress = 100;
                }

                String message = "";

                // When no title was given, the file name is used; if that is empty too, the title
                // stays "".
                if (TextUtils.isEmpty(this.title)) {
                    this.title = this.fileName;
                }
                if (TextUtils.isEmpty(this.title)) {
                    this.title = "";
                }

                if (progress == 0) {
                    message = c.getString(R.string.prepareDownload) + this.title;
                } else if (progress == -1) {
                    // failed
                    message = this.title + c.getString(R.string.downloadFail);
                } else {
                    // A 100 published by the copy loop arrives while complete is still false, so
                    // it shows the percentage text and not the finished text.
                    if (complete) {
                        message = this.title + c.getString(R.string.downloadFinish);
                    } else {
                        message = this.title + String.format(c.getString(R.string.downloaded), progress);
                    }
                }

                if (notification == null) {
                    notification = new Notification(R.drawable.ic_launcher, c.getString(R.string.downloading),
                            System.currentTimeMillis());
                }

                String filePath = AppConfig.baseDir + this.fileName;
                AppUtils2.logDebug((CharSequence) ("filePath=" + filePath));
                // The file path extra is added only once the download is complete. The request
                // code and target service are the same for every task, so all tasks resolve to one
                // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest ones.
                Intent i = new Intent(c, InstallerService.class);
                if (this.complete) {
                    i.putExtra("FilePackageName", filePath);
                    if (!this.installStarted) {
                        this.installStarted = true;
                        IntentNavigator.installApk(filePath);
                    }
                }
                PendingIntent pendingIntent = PendingIntent.getService(c, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

                notification.contentIntent = pendingIntent;

                notification.contentView = new RemoteViews(c.getPackageName(), R.layout.notifier);
                notification.contentView.setTextViewText(R.id.line1, message);
                notification.contentView.setViewVisibility(R.id.line2, View.GONE);
                notification.contentView.setViewVisibility(R.id.progressBar, View.VISIBLE);
                notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);

                // Tapping the notification dismisses it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                // Reusing the same id replaces this task's notification on each call instead of
                // adding a new one.
                this.notificationManager.notify(this.notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // The cast works only when the runtime array really is a String[], for example when the
        // caller passes a String[] to execute.
        return downloadFile((String[]) args);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object... args) {
        Integer[] values = (Integer[]) args;
        super.onProgressUpdate(values);
        int progress = values[0];
        // The copy loop publishes once per 2048-byte chunk, often with the same percentage. Only a
        // change in value rebuilds the notification.
        if (this.lastProgress != progress) {
            this.updateNotification(this.context, progress);
            this.lastProgress = progress;
        }
    }

}
