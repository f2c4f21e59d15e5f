// Stand-in for the Umeng update SDK, which can't be had here: the newest version is what a test sets.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {
    /** The newest versionCode the service knows; null until a test sets one. */
    private static Integer newestVersion;
    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;

    /** Test-facing: sets the newest versionCode, or null for none. */
    public static void setNewestVersion(Integer versionCode) {
        newestVersion = versionCode;
    }

    public static void setUpdateListener(UmengUpdateListener l) { updateListener = l; }
    public static void setDialogListener(UmengDialogButtonListener l) { dialogListener = l; }
    public static void setUpdateOnlyWifi(boolean onlyWifi) { updateOnlyWifi = onlyWifi; }
    public static void setUpdateAutoPopup(boolean autoPopup) { updateAutoPopup = autoPopup; }

    /** Compares the app's own versionCode with the newest one and tells the listener. */
    public static void forceUpdate(Context context) {
        int own = 0;
        try {
            own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Answers at once from the set version, asking no service; never reports timeout (3),
        // which a real check can.
        if (updateListener == null) return;
        if (newestVersion != null && newestVersion > own) {
            updateListener.onUpdateReturned(0, new UpdateResponse(newestVersion));
        } else {
            updateListener.onUpdateReturned(1, null);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialogListener != null) dialogListener.onClick(which);
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本: " + response.versionCode)
                .setPositiveButton("立即更新", click)
                .setNegativeButton("以后再说", click)
                .show();
    }
}
