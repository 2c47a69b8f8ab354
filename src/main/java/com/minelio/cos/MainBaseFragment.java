/*
 * Fragment that, on each resume, checks a stored upgrade notice and walks the user through
 * updating the app. onResume calls onItemDeleted, which throttles checks through the static
 * UpgradeState; onDataChanged loads the notice from UpgradePrefs and handleUpgrade chooses a
 * forced or optional dialog. Accepting leads to confirmMobileDownload and then
 * installIfChecksumMatches, which installs the existing APK when its checksum matches or downloads
 * it on a background thread and verifies it before installing. Because UpgradeState is static, all
 * instances share the throttle times and the dialog-showing flag. It also offers tab helpers that
 * forward to MainActivity.
 */
package com.minelio.cos;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.model.chat.notify.HNotify.HNUpgrade;
import com.minelio.util.AppPaths;
import com.minelio.util.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainBaseFragment extends Fragment {

    private static final String TAG = "MainBaseFragment";

    /**
     * Static and shared by every instance, so moving between these fragments neither restarts the
     * throttles nor lets a second upgrade dialog open.
     */
    public static final UpgradeState state = new UpgradeState();
    /**
     * Set in onCreate; the upgrade methods read it, so they only work once onCreate has run.
     */
    AppPrefs.UpgradePrefs upgradePrefs;
    /**
     * True between onStart and onStop; refreshNotify does nothing outside that window.
     */
    protected boolean started = false;

    private void onItemDeleted() {
        // checking is cleared again before returning and the check runs on the calling thread, so
        // the flag only stops re-entry while a check is in progress.
        if (state.checking) {
            return;
        }
        state.checking = true;
        // No check while a download runs: downloadApk sets downloadStartTime and its thread sets
        // it back to -1 when it ends.
        if (state.downloadStartTime <= 0) {
            long time = System.currentTimeMillis();
            // Example: with checkIntervalMs at 10000, a resume 4 s after the last check is skipped
            // and one 12 s after runs it; the initial -1 lets the first check run at once.
            if (time - state.lastCheckTime >= UpgradeState.checkIntervalMs) {
                state.lastCheckTime = time;
                onDataChanged();
            }
        }
        state.checking = false;
    }

    private void dismissDialog(DialogInterface dialog) {
        // Both upgrade dialogs close through here, so the flag is cleared and the next notice can
        // open a dialog.
        state.upgradeDialogShowing = false;
        dialog.dismiss();
    }

    private void handleUpgrade(final HNUpgrade upgrade) {
        // Forced notices skip the remind throttle and the ignored-version test, so they are
        // offered on every check that reaches this point.
        if (upgrade.getForce()) {
            showForceUpgrade(upgrade);
        } else {
            long time = System.currentTimeMillis();
            // Example: remindIntervalMs is 600000, so after a reminder at time t optional notices
            // stay quiet until t plus ten minutes.
            if (time - state.lastRemindTime < UpgradeState.remindIntervalMs) {
                return;
            }
            // The remind time is set before the ignored-version test, so even an ignored version
            // restarts the ten-minute window.
            state.lastRemindTime = time;
            String ignoredVersion = HNUpgrade.getIgnoreVersion(upgradePrefs);
            if (ignoredVersion != null && ignoredVersion.equals(upgrade.getLatest_version())) {
                return;
            }
            showOptionalUpgrade(upgrade);
        }
    }

    @NonNull
    private String buildUpgradeMessage(@NonNull HNUpgrade upgrade) {
        // Chooses one of two network strings by Wi-Fi availability, then appends the release note
        // and, only for a size above 0, a formatted size line.
        String network = Utils.getStringRes(R.string.wc);
        if (!NetUtils.isWifiAvailable()) {
            network = Utils.getStringRes(R.string.wd);
        }
        String upgradeContent = StringUtils.getFormattedString(R.string.wa,
                StringUtils.nullToEmpty(upgrade.getLatest_version()), network) + "\n"
                + StringUtils.nullToEmpty(upgrade.getNote());
        if (upgrade.getSize() > 0) {
            upgradeContent += "\n" + StringUtils.getFormattedString(R.string.wb, Utils.formatSizeUnits(upgrade.getSize(), false));
        }
        return upgradeContent;
    }

    private void onDataChanged() {
        HNUpgrade upgrade = HNUpgrade.loadFrom(upgradePrefs);
        if (upgrade == null) {
            return;
        }
        // The version is needed for the ignored-version test and the checksum for install
        // verification, so a notice missing either is only logged.
        if (!TextUtils.isEmpty(upgrade.getLatest_version())
                && !TextUtils.isEmpty(upgrade.getChecksum())) {
            handleUpgrade(upgrade);
        } else {
            Logger2.debug("check upgrade", "broken upgrade info");
        }
    }

    private void installDownloadedApk() {
        // The authority string passed here has to match the file provider the app declares for
        // sharing the APK.
        ActivityUtil.installApk(this, getApkFilePath(), "com.minelio.cos.fileProvider");
    }

    private void showForceUpgrade(final HNUpgrade upgrade) {
        if (state.upgradeDialogShowing) {
            return;
        }
        // Set before the dialog is built, so any check that arrives while it is open returns early
        // above.
        state.upgradeDialogShowing = true;
        String title = Utils.getStringRes(R.string.il);
        String body = buildUpgradeMessage(upgrade);
        String positive = Utils.getStringRes(R.string.pk);
        DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback() {

            @Override
            public void onPositiveClick(DialogInterface dialog) {
                confirmMobileDownload(upgrade);
                dismissDialog(dialog);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                dismissDialog(dialog);
            }
        };
        DialogHelper.showTwoButtonDialog(getContext(), title, body, positive, null, callback);
    }

    private void showOptionalUpgrade(final HNUpgrade upgrade) {
        if (state.upgradeDialogShowing) {
            return;
        }
        state.upgradeDialogShowing = true;
        DialogFactory.showOptionDialog(getContext(), Utils.getStringRes(R.string.w9),
                new String[]{buildUpgradeMessage(upgrade)},
                Utils.getStringRes(R.string.w6), Utils.getStringRes(R.string.w7), Utils.getStringRes(R.string.w8),
                Utils.getColorRes(R.color.pw), Utils.getColorRes(R.color.pw), Utils.getColorRes(R.color.c4),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(dialog);
                        // Button indexes: 0 stores this version as ignored so handleUpgrade skips
                        // it later, 1 restarts the remind window, 2 starts the download flow.
                        if (which == 0) {
                            HNUpgrade.writeIgnoreVersion(upgradePrefs, upgrade.getLatest_version());
                        } else if (which == 1) {
                            state.lastRemindTime = System.currentTimeMillis();
                        } else if (which == 2) {
                            confirmMobileDownload(upgrade);
                        }
                    }
                }, null, false);
    }

    private void confirmMobileDownload(final HNUpgrade upgrade) {
        // On Wi-Fi no confirmation is asked; otherwise the user confirms first, with the size
        // shown only when it is above 0.
        if (NetUtils.isWifiAvailable()) {
            installIfChecksumMatches(upgrade);
            return;
        }
        DialogHelper.showConfirmDialog(getContext(),
                StringUtils.getFormattedString(R.string.w3,
                        upgrade.getSize() <= 0 ? "" : " " + StringUtils.nullToEmpty(Utils.formatSize(upgrade.getSize())) + " "),
                Utils.getStringRes(R.string.w5), Utils.getStringRes(R.string.w4),
                new DialogFactory.MsgDialogCallback() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        installIfChecksumMatches(upgrade);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void installIfChecksumMatches(final HNUpgrade upgrade) {
        // An APK left by an earlier download is installed directly when its checksum matches; a
        // null checksum or a mismatch starts a fresh download.
        String checksum = FileChecksum.compute(getApkFilePath());
        LogUtil.writeLog("localFile=" + getApkFilePath()
                + " localChecksum=" + checksum + " serverChecksum=" + upgrade.getChecksum());
        if ((checksum == null) || !FileChecksum.matches(checksum, upgrade.getChecksum())) {
            downloadApk(upgrade);
        } else {
            installDownloadedApk();
        }
    }

    @NonNull
    public static String getApkFilePath() {
        // Creates the download directory on demand and only logs when that fails; the fixed file
        // name means each download overwrites the previous APK.
        String fileDir = AppPaths.downloadDir;
        File file = new File(fileDir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Utils.logFileError();
            }
        }
        return file + "/COS.apk";
    }

    private void downloadApk(final HNUpgrade upgrade) {
        //  将时间添加到状态中，防止处理检测更新的时候弹出强制升级的提示对象框
        state.downloadStartTime = System.currentTimeMillis();
        // Network and file work runs on a plain thread; downloadStartTime goes back to -1 at the
        // end of run, also after a caught exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Downloads only when external storage is mounted; otherwise it just logs which
                // location is usable.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        String fileLocation = "https://updates.example/download/app/COS-"
                                + upgrade.getLatest_version() + ".apk";
                        URL url = NetUtils.resolveUrl(fileLocation);
                        // An unresolvable URL becomes an IOException so the catch below logs it
                        // like any other failure.
                        if (url == null) {
                            throw new IOException("cannot resolve url=" + fileLocation);
                        }
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        File file = new File(getApkFilePath());
                        FileOutputStream fos = null;
                        InputStream is = null;
                        try {
                            conn.connect();

                            fos = new FileOutputStream(file);
                            is = conn.getInputStream();

                            // Copies in 100 * 1024 = 102400-byte chunks; fileSize is used only for
                            // the log line.
                            byte[] buffer = new byte[100 * 1024];
                            int n;
                            int fileSize = 0;
                            while ((n = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, n);
                                fileSize += n;
                            }

                            Logger2.debug(TAG, "download success. file size:" + fileSize);
                        } finally {
                            // 关闭连接
                            FileUtil.closeQuietly(fos);
                            FileUtil.closeQuietly(is);
                            conn.disconnect();
                        }

                        if (!file.exists()) {
                            Logger2.debug(TAG, "file is not exists, please check download");
                        } else {
                            // Runs on the download thread and installs only when the new file's
                            // checksum matches the notice.
                            verifyAndInstall(upgrade);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String logTitle = MainBaseFragment.TAG;
                    String logContent = "don't have suitable position";
                    Context context = getContext();
                    if (context != null && context.getFilesDir().canExecute()) {
                        logContent = "data files";
                    }
                    Logger2.debug(logTitle, logContent);
                }
                state.downloadStartTime = -1L;
            }
        }).start();
    }

    private void verifyAndInstall(final HNUpgrade upgrade) {
        String checksum = FileChecksum.compute(getApkFilePath());
        LogUtil.writeLog("localFile=" + getApkFilePath()
                + " localChecksum=" + checksum + " serverChecksum=" + upgrade.getChecksum());
        // On a mismatch nothing more happens here; the next accepted upgrade dialog starts the
        // checksum test again.
        if ((checksum != null) && FileChecksum.matches(checksum, upgrade.getChecksum())) {
            installDownloadedApk();
        }
    }

    protected void selectTab(int tabId) {
        // Does nothing when the fragment is not attached to a MainActivity.
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.refreshTab(tabId);
        }
    }

    protected void setTabBadge(int tabId) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.onTabSelected(tabId);
        }
    }


    public void refreshNotify() {
        if (!started) {
            return;
        }
        Logger2.log("fragment", "refresh notify");
    }

    @Nullable
    public MainActivity getMainActivity() {
        FragmentActivity activity = getActivity();
        // Returns null when detached or hosted by another activity, so callers must check before
        // use.
        if (activity != null && activity instanceof MainActivity) {
            return (MainActivity) activity;
        }
        return null;
    }

    public void onPageRefresh() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the fragment's context, which is attached by the time onCreate runs.
        AppPrefs appPrefs = new AppPrefs(getContext());
        upgradePrefs = appPrefs.upgradePrefs();
    }

    @Override
    public void onResume() {
        // Each resume may trigger the throttled upgrade check, before the base class resumes.
        onItemDeleted();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    public static class UpgradeState {
        /**
         * Intervals and the default title are static on the class; the instance fields below are
         * shared as well, because the only instance is the static state field.
         */
        public static long checkIntervalMs = 10 * 1000;
        public static long remindIntervalMs = 10 * 60 * 1000;
        public static int defaultTitleRes = R.string.w_;

        /**
         * checking blocks re-entry into onItemDeleted, downloadStartTime is above 0 only while a
         * download thread runs, and the time fields start at -1 so the first check and reminder
         * are never throttled.
         */
        public boolean checking = false;
        public long lastCheckTime = -1L;
        public long lastRemindTime = -1L;
        public long downloadStartTime = -1L;
        public boolean upgradeDialogShowing = false;
        public boolean dialogShown = false;
    }
}
