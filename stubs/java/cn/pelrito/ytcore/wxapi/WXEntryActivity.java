// Stand-in for the cn.pelrito.ytcore share SDK's WeChat callback screen, which can't be had here.
package cn.pelrito.ytcore.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
