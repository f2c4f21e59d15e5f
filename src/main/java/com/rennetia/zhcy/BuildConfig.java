package com.rennetia.zhcy;

/**
 * 用以保存与构建相关的信息
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
