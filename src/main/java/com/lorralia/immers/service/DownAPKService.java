/*
 * Downloads an update package from the address passed in the start intent, shows a progress
 * notification and posts progress over EventBus, then checks the file against the installed app
 * and hands it to the system installer. onStartCommand starts the request; OkGo then calls
 * onStart, downloadProgress and finally onSuccess or onError. onStart creates the notification
 * manager and builder that the later callbacks reuse, so it has to run first. The
 * APPUpdatePressEvent codes posted are 2 with a percentage while downloading, 3 once the file is
 * accepted and 4 on an error or a rejected file.
 */
package com.lorralia.immers.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lorralia.immers.App;
import com.lorralia.immers.R;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.event.APPUpdatePressEvent;
import com.lorralia.immers.tool.LanguageUtils;
import com.lorralia.immers.tool.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class DownAPKService extends Service {
    /**
     * One fixed id, so each notify() replaces the same notification and each cancel() removes it.
     */
    private final int NotificationID = 65536;

    /**
     * Set in onStart and reused by downloadProgress, which adds the progress bar to the same
     * notification.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager = null;
    private String language = "";

    public DownAPKService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, so no address to download.
        if (intent == null) return START_NOT_STICKY;
        DownFile(intent.getStringExtra("apk_url"));
        // Reads the language from the private preferences file "cun", falling back to
        // Constant.LocalLanguage when none is stored.
        language = getSharedPreferences("cun", MODE_PRIVATE).getString(Constant.language, Constant.LocalLanguage);
        LanguageUtils.changeLanguage(this, language);

        // Service's default return is START_STICKY, so after the process is killed the system may
        // restart the service with a null intent, which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //安装软件
    private void installApk(File file) {
        // Launches the installer with a content URI built from the file; the intent flags below
        // let it start from a non-activity context and read the file.
        Uri uri = Uri.fromFile(file);
        if (uri == null){
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FileProvider only resolves an authority that matches a provider declared for this
        // package, here the package name plus ".fileprovider".
        String authority = App.getInstall().getPackageName() + ".fileprovider";
        Uri apkUri = FileProvider.getUriForFile(App.getInstall(), authority, file);
        // Without this grant the installer could not read the file, which lies in this app's
        // private files directory.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        App.getInstall().startActivity(intent);
    }

    private void DownFile(String url) {

        // The package goes into a VersionChecker folder inside the app's private files directory;
        // mkdirs also creates any missing parents.
        String filePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/VersionChecker/";
        File dirFile = new File(filePath);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }


        //删除原有文件
        File oldApk = new File(filePath + "immers.apk");
        // Removes the package left by an earlier run before the new one is written under the same
        // name.
        if (oldApk.exists()) {
            oldApk.delete();
        }

        // Tagging with the URL lets OkGo cancel this request by that tag; the callback methods
        // below run as the request progresses.
        OkGo.<File>get(url)
                .tag(url)
                .execute(new FileCallback(filePath, "immers.apk") {  //文件下载时，需要指定下载的文件目录和文件名

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.to_download_update_file), getApplicationContext());

                        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                        // Android 8.0 and later need a channel before a notification is shown;
                        // IMPORTANCE_LOW shows it without sound.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel mChannel = new NotificationChannel("my_channel_01", "immers", NotificationManager.IMPORTANCE_LOW);
                            Log.i(DownAPKService.class.getSimpleName(), mChannel.toString());
                            mNotificationManager.createNotificationChannel(mChannel);

                            // The channel id is attached through setChannelId below; the else
                            // branch builds the same notification without it.
                            builder = new NotificationCompat.Builder(getApplicationContext());
                            builder.setSmallIcon(R.mipmap.icon_immers) // 小图标
                                    .setTicker(getResources().getString(R.string.downloading_new_version))
                                    .setContentTitle(getApplicationName()) //设置通知标题
                                    .setContentText(getResources().getString(R.string.downloading_please_wait)) //通知内容
                                    .setNumber(0) //角标的数字。如果设置为0，不显示。
                                    .setChannelId("my_channel_01")
                                    .setAutoCancel(true); //打开程序后图标消失
                        }
                        else {
                            builder = new NotificationCompat.Builder(getApplicationContext());
                            builder.setSmallIcon(R.mipmap.icon_immers) // 小图标
                                    .setTicker(getResources().getString(R.string.downloading_new_version))
                                    .setContentTitle(getApplicationName()) //设置通知标题
                                    .setContentText(getResources().getString(R.string.downloading_please_wait)) //通知内容
                                    .setNumber(0) //角标的数字。如果设置为0，不显示。
                                    .setAutoCancel(true); //打开程序后图标消失
                        }

                        // Shows the notification before any progress arrives; every later update
                        // reuses NotificationID.
                        mNotificationManager.notify(NotificationID, builder.build());
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();

                        // A missing file, an unparseable archive, a different package name or a
                        // different signer set all land here; the file is deleted and the same
                        // failure path as onError is taken.
                        if (!matchesInstalledPackage(file)) {
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            mNotificationManager.cancel(NotificationID);
                            EventBus.getDefault().post(new APPUpdatePressEvent(4, 0));
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.download_fail_to_inspect_network)
                                    , Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Code 3 tells listeners the file passed the check; the notification is
                        // then removed and the installer opened.
                        EventBus.getDefault().post(new APPUpdatePressEvent(3, 0));

                        mNotificationManager.cancel(NotificationID);
                        installApk(file);

                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Log.i("update_apk", "apk===开始下载onError");
                        mNotificationManager.cancel(NotificationID);
                        EventBus.getDefault().post(new APPUpdatePressEvent(4, 0));
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.download_fail_to_inspect_network)
                                , Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // progress.fraction 是一个 0~1 直接的小数，用户可以根据这个值来获取下载进度，然后使用自定义的进度条更新进度
                        float progressValue = progress.fraction;
                        // Example: fraction 0.45678 becomes 45.678, rounds half-up to 45.68, is
                        // posted with code 2 as 45.68, formats as "45.68%" and sets the bar to 45
                        // of 100.
                        progressValue = progressValue * 100;
                        //保留2位小数
                        progressValue = new BigDecimal(progressValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                        Log.i("update_apk", "apk===开始下载进度" + progressValue);
                        EventBus.getDefault().post(new APPUpdatePressEvent(2, progressValue));
                        // Divided back by 100 because the percent pattern multiplies by 100 when
                        // formatting.
                        String percent = new DecimalFormat("0.00%").format(progressValue / 100); //百分数 0.00% 40% 转换后40%

                        builder.setProgress(100, (int) progressValue, false);

                        builder.setContentInfo(percent);

                        mNotificationManager.notify(NotificationID, builder.build());
                    }
                });
    }

    //校验下载的安装包与当前应用包名及签名一致
    private boolean matchesInstalledPackage(File file) {
        // Accepts the file only when it exists, parses as a package with this app's package name,
        // and both it and the installed app report a non-empty signer list with the same contents.
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns null when the file cannot be parsed as a package, which is rejected just
            // below.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] installedSigs = installed.signatures;
            Signature[] archiveSigs = archive.signatures;
            if (installedSigs == null || archiveSigs == null || installedSigs.length == 0 || archiveSigs.length == 0) {
                return false;
            }
            // Compared as sets, so order and repeats are ignored; installed {A} against archive
            // {A, B} gives false.
            return new HashSet<>(Arrays.asList(installedSigs)).equals(new HashSet<>(Arrays.asList(archiveSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the label the package manager reports for this app, used as the notification title.
     */
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }
}
