// Stand-in for the cn.pelrito.ytcore share SDK, which can't be had here.
package cn.pelrito.ytcore.data;

public enum YtPlatform {
    PLATFORM_WECHATMOMENTS, PLATFORM_WECHAT, PLATFORM_QQ, PLATFORM_QZONE, PLATFORM_TENCENTWEIBO, PLATFORM_SINAWEIBO
}
