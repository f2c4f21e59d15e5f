/*
 * Shows a bottom-anchored, full-width dialog with six share targets and a cancel button, and
 * passes the data set through setShareEntity to the YtCore share call for the tapped target. Both
 * constructors run initView, which wires every button to this dialog's onClick and takes the
 * YtCore instance. onClick maps each button id to a platform-specific method that starts the share
 * and closes the dialog at once. Outcomes arrive later through shareListener and are shown as
 * short toasts on the activity.
 */
package com.rennetia.scnews.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.pelrito.ytcore.ErrorInfo;
import cn.pelrito.ytcore.YtCore;
import cn.pelrito.ytcore.YtShareListener;
import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;

import com.rennetia.scnews.util.T;
import com.rennetia.zhcy.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private YtCore ytShare;
    private ShareData share;

    /**
     * Lets the caller pick the dialog theme; the other constructor always uses
     * R.style.dialogTheme.
     */
    public ShareDialog(Activity context, int theme) {
        super(context, theme);
        mActivity = context;
        initView();
    }

    public ShareDialog(Activity context) {
        super(context, R.style.dialogTheme);
        mActivity = context;
        initView();
    }

    /**
     * Window attributes are read, changed and written back only after setContentView, so they
     * apply to the window holding shareLayout; BOTTOM gravity with MATCH_PARENT width and
     * WRAP_CONTENT height gives a sheet along the bottom edge of the screen.
     */
    private void initView() {
        View shareLayout = LayoutInflater.from(mActivity).inflate(R.layout.share_layout, null);
        shareLayout.findViewById(R.id.share_cancel).setOnClickListener(this);
        shareLayout.findViewById(R.id.share_wx_pyq).setOnClickListener(this);
        shareLayout.findViewById(R.id.share_wx).setOnClickListener(this);
        shareLayout.findViewById(R.id.share_qq).setOnClickListener(this);
        shareLayout.findViewById(R.id.share_qzone).setOnClickListener(this);
        shareLayout.findViewById(R.id.share_tweibo).setOnClickListener(this);
        shareLayout.findViewById(R.id.share_xweibo).setOnClickListener(this);

        setContentView(shareLayout);
        getWindow().setWindowAnimations(R.style.toast_anim);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);

        // 获取YtCore的实例
        ytShare = YtCore.getInstance();
    }

    /**
     * Ids not listed fall to default and do nothing; the cancel button closes the dialog without
     * sharing anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wx_pyq:
                shareToPYQ();
                break;
            case R.id.share_wx:
                shareToWX();
                break;
            case R.id.share_qq:
                shareToQQ();
                break;
            case R.id.share_qzone:
                shareToQzone();
                break;
            case R.id.share_tweibo:
                shareToTWeibo();
                break;
            case R.id.share_xweibo:
                shareToXWeibo();
                break;
            case R.id.share_cancel:
                this.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Call before a target is tapped: every share method passes this field as it stands, which is
     * null if it was never set.
     */
    public void setShareEntity(ShareData share) {
        this.share = share;
    }

    /**
     * The six shareTo methods differ only in the platform constant; each cancels the dialog right
     * after the call, and the share result is reported through shareListener rather than here.
     */
    private void shareToPYQ() {
        ytShare.share(mActivity, YtPlatform.PLATFORM_WECHATMOMENTS, shareListener, share);
        cancel();
    }

    private void shareToWX() {
        ytShare.share(mActivity, YtPlatform.PLATFORM_WECHAT, shareListener, share);
        cancel();
    }

    private void shareToQQ() {
        ytShare.share(mActivity, YtPlatform.PLATFORM_QQ, shareListener, share);
        cancel();
    }

    private void shareToQzone() {
        ytShare.share(mActivity, YtPlatform.PLATFORM_QZONE, shareListener, share);
        cancel();
    }

    private void shareToTWeibo() {
        ytShare.share(mActivity, YtPlatform.PLATFORM_TENCENTWEIBO, shareListener, share);
        cancel();
    }

    private void shareToXWeibo() {
        ytShare.share(mActivity, YtPlatform.PLATFORM_SINAWEIBO, shareListener, share);
        cancel();
    }

    /**
     * Toasts use mActivity as their context; onSuccess and onError append the ErrorInfo message,
     * onCancel shows fixed text, and onPreShare does nothing.
     */
    private YtShareListener shareListener = new YtShareListener() {

        /**
         * @Description 当分享得到响应时回调
         */
        @Override
        public void onSuccess(ErrorInfo info) {
            T.showShort(mActivity, "分享成功:"+info.getErrorMessage());
        }

        /**
         * @Description 当分享出现错误时回调
         */
        @Override
        public void onError(ErrorInfo info) {
            T.showShort(mActivity, "分享出错:"+info.getErrorMessage());
        }

        /**
         * @Description 当用户取消分享时回调
         */
        @Override
        public void onCancel() {
            T.showShort(mActivity, "取消分享");
        }

        /**
         * @Description 分享前调用
         */
        @Override
        public void onPreShare() {

        }
    };
}
