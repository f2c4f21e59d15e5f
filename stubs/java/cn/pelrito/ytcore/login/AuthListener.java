// Stand-in for the cn.pelrito.ytcore sign-in SDK, which can't be had here.
package cn.pelrito.ytcore.login;

import android.app.Activity;

public interface AuthListener {
    void onAuthSucess(Activity activity, AuthUserInfo authUserInfo);
    void onAuthFail(Activity activity);
    void onAuthCancel(Activity activity);
}
