// Stand-in for AppUpdate's UpdateManager (com.open.hule.library, not served): shows the update
// dialog from the given layout, whose views it finds by these ids: tvTitle (title and version),
// tvContentTips (content title), tvContent (update info), btnUpdateLater (hidden when forced),
// btnUpdateNow, progressBar (a horizontal ProgressBar, shown while a forced update downloads).
// The APK is fetched by Android's DownloadManager and handed to the package installer.
package com.open.hule.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.open.hule.library.entity.AppUpdate;

public class UpdateManager {
    private static final String APK = "application/vnd.android.package-archive";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void startUpdate(Activity activity, AppUpdate update) {
        boolean force = update.getForceUpdate() == 1;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(update.getUpdateResourceId());
        dialog.setCancelable(!force);
        setText(dialog, "tvTitle", text(activity, update.getUpdateTitle()) + " " + update.getNewVersionCode());
        setText(dialog, "tvContentTips", text(activity, update.getUpdateContentTitle()));
        setText(dialog, "tvContent", update.getUpdateInfo());
        View later = find(dialog, "btnUpdateLater");
        if (later != null) {
            later.setVisibility(force ? View.GONE : View.VISIBLE);
            later.setOnClickListener(v -> dialog.dismiss());
        }
        View now = find(dialog, "btnUpdateNow");
        if (now != null) {
            now.setOnClickListener(v -> {
                v.setEnabled(false);
                download(activity, update, force ? dialog : null);
                if (!force) dialog.dismiss();
            });
        }
        dialog.show();
    }

    private static String text(Context context, int stringId) {
        return stringId != 0 ? context.getString(stringId) : "";
    }

    private static View find(Dialog dialog, String idName) {
        Context context = dialog.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id != 0 ? dialog.findViewById(id) : null;
    }

    private static void setText(Dialog dialog, String idName, String text) {
        View view = find(dialog, idName);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    private void download(Context context, AppUpdate update, Dialog progressDialog) {
        Context app = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(update.getNewVersionUrl()));
            request.setTitle(update.getNewVersionCode());
            request.setMimeType(APK);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "update_" + update.getNewVersionCode() + ".apk");
            id = manager.enqueue(request);
        } catch (RuntimeException e) {
            Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        View bar = progressDialog != null ? find(progressDialog, "progressBar") : null;
        if (bar != null) bar.setVisibility(View.VISIBLE);
        poll(app, manager, id, bar instanceof ProgressBar ? (ProgressBar) bar : null);
    }

    private void poll(Context app, DownloadManager manager, long id, ProgressBar bar) {
        handler.postDelayed(() -> {
            try (Cursor c = manager.query(new DownloadManager.Query().setFilterById(id))) {
                if (c == null || !c.moveToFirst()) return;
                int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                long done = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                if (bar != null && total > 0) {
                    bar.setMax(100);
                    bar.setProgress((int) (done * 100 / total));
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    app.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(manager.getUriForDownloadedFile(id), APK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                } else if (status == DownloadManager.STATUS_FAILED) {
                    Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
                } else {
                    poll(app, manager, id, bar);
                }
            }
        }, 500);
    }
}
