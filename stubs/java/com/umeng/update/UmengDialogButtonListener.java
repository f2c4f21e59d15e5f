// Stand-in for the Umeng update SDK, which can't be had here.
package com.umeng.update;

public interface UmengDialogButtonListener {
    /** which: a DialogInterface button constant of the update dialog. */
    void onClick(int which);
}
