// Stand-in for the cn.pelrito.ytcore share SDK, which can't be had here.
package cn.pelrito.ytcore;

public interface YtShareListener {
    void onPreShare();
    void onSuccess(ErrorInfo info);
    void onError(ErrorInfo info);
    void onCancel();
}
