/*
 * Downloads an updated APK and launches the system installer for it, using one shared instance.
 * showUpdateDialog stores the context and URL, shows a progress dialog that cannot be dismissed,
 * and starts a worker thread. The worker streams the file to a temp name in external storage,
 * writes the shared progress and size fields, and posts codes to a Handler, which updates the
 * views or dismisses the dialog. Once the download ends, the worker renames the temp file to the
 * APK name, and the Handler then calls installApk.
 */
package com.galnevo.dongti.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevo.dongti.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * @Description <br/>版本更新管理类
 */

public class UpdateManager {

    private static UpdateManager instance;
    private boolean cancelled;
    private int progress;
    private Thread downloadThread;
    private String url, saveDir;
    private String totalSizeText, downloadedSizeText;
    private Context context;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView progressText;

    private String apkPath = "";
    private String tmpPath = "";

    /**
     * Lazy singleton without synchronization. Each call resets cancelled to false, so the download
     * loop runs until the stream ends.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        instance.cancelled = false;
        return instance;
    }

    /**
     * 显示更新对话框
     */
    public void showUpdateDialog(Context context, String url) {
        // Both values are kept on the shared instance, because the worker thread and installApk
        // read them later.
        this.context = context;
        this.url = url;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在下载新版本");

        View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);

        progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        progressText = (TextView) view.findViewById(R.id.update_progress_text);

        builder.setView(view);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 取消时不做处理
            }
        });
        // The dialog is closed only by the Handler on code 2 or 0, or in the branch where the APK
        // already exists.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setCancelable(false);

        // The views above are assigned before the download starts, so progress messages always
        // have a target.
        startDownload();
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * instance, so getInstance must first run on the main thread for the view updates to work.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Code 1 reports progress, code 2 means the file was renamed and can be installed, and
            // code 0 means the download failed or no storage is available.
            switch (msg.what) {
                case 1:

                    progressBar.setProgress(progress);
                    progressText.setText(downloadedSizeText + "/" + totalSizeText);
                    break;

                case 2:
                    dialog.dismiss();
                    installApk();
                    break;

                case 0:
                    dialog.dismiss();
                    Toast.makeText(context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private Runnable downloadTask = new Runnable() {

        @Override
        public void run() {

            FileOutputStream fos = null;
            InputStream is = null;
            try {
                // The file name is the last path segment, and every "apk" in it is replaced:
                // ".../app-release.apk" gives "app-release.apk" and the temp name
                // "app-release.tmp".
                String[] parts = url.split("/");
                String name = url.split("/")[parts.length - 1];
                String tmpName = name.replace("apk", "tmp");

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Liftdownload/";

                    // 如果下载文件夹不存在，则创建下载文件夹
                    File file = new File(saveDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    apkPath = saveDir + name;
                    tmpPath = saveDir + tmpName;
                }

                // apkPath is still empty here when external storage is not mounted, so the failure
                // code is sent.
                if (apkPath == null || apkPath == "") {

                    handler.sendEmptyMessage(0);
                } else {

                    File apkFile = new File(apkPath);

                    // If an APK with this name is already saved, it is installed without being
                    // downloaded again.
                    if (!apkFile.exists()) {

                        File tmpFile = new File(tmpPath);
                        fos = new FileOutputStream(tmpFile);

                        Log.e("updateUrl", url);
                        URL updateUrl = new URL(url);

                        HttpURLConnection conn = (HttpURLConnection) updateUrl.openConnection();
                        conn.connect();
                        // Content-Length from the server, or -1 when the header is absent; it is
                        // used only for the size text and the percentage.
                        int fileSize = conn.getContentLength();
                        is = conn.getInputStream();

                        DecimalFormat df = new DecimalFormat("0.00");
                        // For example, 5,242,880 bytes gives 5.00, shown as "5.00MB".
                        float sizeMB = fileSize / 1024F / 1024F;
                        totalSizeText = df.format(sizeMB) + "MB";
                        byte[] buffer = new byte[1024];
                        int numRead = 0;
                        int downSize = 0;
                        do {
                            numRead = is.read(buffer);
                            downSize += numRead;

                            sizeMB = downSize / 1024F / 1024F;// 单位 MB
                            downloadedSizeText = df.format(sizeMB) + "MB";

                            // Downloaded share as a percent: 2,621,440 of 5,242,880 bytes gives
                            // 50.
                            progress = (int) (((float) downSize / fileSize) * 100);
                            handler.sendEmptyMessage(1);

                            // read returns -1 at the end of the stream. Code 2 is sent only if the
                            // temp file was renamed to the APK name.
                            if (numRead <= 0) {

                                if (tmpFile.renameTo(apkFile)) {
                                    handler.sendEmptyMessage(2);
                                }
                                break;
                            }
                            // The write comes after the end check, so a count of -1 is never
                            // passed to it.
                            fos.write(buffer, 0, numRead);
                        } while (!cancelled);
                    } else {
                        dialog.dismiss();
                        installApk();
                    }
                }
            } catch (MalformedURLException e) {
                // Every I/O failure, including a malformed URL, sends code 0, which closes the
                // dialog and shows a toast.
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            } finally {
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Each call starts a new thread for the shared task.
     */
    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * 安装APK
     */
    private void installApk() {
        // Does nothing when no APK exists at the saved path.
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        } else {
            // 通过Intent安装APK文件
            // 新系统版本通过FileProvider提供文件Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, "com.galnevo.dongti", apkfile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Gives the installer read access to the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                Uri data = Uri.fromFile(apkfile);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setType("application/vnd.android.package-archive");
                intent.setData(data);
                // setData clears any type set before it, so the data and the MIME type are set
                // together here.
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
