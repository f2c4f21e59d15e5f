// Stand-in for the cn.pelrito.ytcore share SDK, which can't be had here: it records each share and reports success.
package cn.pelrito.ytcore;

import android.app.Activity;

import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;

public class YtCore {
    private static YtCore instance;
    /** The platform and payload of the last share, for tests to read. */
    public static YtPlatform lastPlatform;
    public static ShareData lastShareData;

    public static synchronized YtCore getInstance() {
        if (instance == null) instance = new YtCore();
        return instance;
    }

    public void share(Activity activity, YtPlatform platform, YtShareListener listener, ShareData data) {
        listener.onPreShare();
        lastPlatform = platform;
        lastShareData = data;
        // Always succeeds; real shares may fail or cancel.
        listener.onSuccess(new ErrorInfo(platform.name()));
    }
}
