package com.rennetia.scnews.wxapi;

/**
 * 微信分享回调activity
 */
public class WXEntryActivity extends cn.pelrito.ytcore.wxapi.WXEntryActivity {

}
