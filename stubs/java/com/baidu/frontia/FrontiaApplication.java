// Stand-in for the Baidu Frontia SDK (push service), which can't be had here.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
