// Stand-in for the Umeng update SDK, which can't be had here.
package com.umeng.update;

public interface UmengUpdateListener {
    /** status 0: an update exists, 1: none, 3: timeout. */
    void onUpdateReturned(int status, UpdateResponse response);
}
