// Stand-in for the cn.pelrito.ytcore sign-in SDK, which can't be had here: it answers with the account a test sets.
package cn.pelrito.ytcore.login;

import android.app.Activity;

public class AuthLogin {
    /** The account that signs in; null (sign-in fails) until a test sets one. */
    private static AuthUserInfo account;

    /** Test-facing: sets the account, or null for none. */
    public static void setAccount(AuthUserInfo info) {
        account = info;
    }

    public void qqAuth(Activity activity, AuthListener listener) {
        answer(activity, listener);
    }

    public void sinaAuth(Activity activity, AuthListener listener) {
        answer(activity, listener);
    }

    /**
     * Never reports cancel, which a real sign-in can.
     */
    private void answer(Activity activity, AuthListener listener) {
        if (account == null) listener.onAuthFail(activity);
        else listener.onAuthSucess(activity, account);
    }
}
