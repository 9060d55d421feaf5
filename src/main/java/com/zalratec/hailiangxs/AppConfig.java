package com.zalratec.hailiangxs;

/**
 * 应用配置常量类
 */
public final class AppConfig {
    
    // ========== 应用基础信息 ==========
    /** 包名 */
    public static final String PACKAGE_NAME = "com.example.wawashuwu";
    
    /** 短名称 */
    public static final String SHORT_APP_NAME = "wwsw";
    
    /** 版本号 */
    public static final int VERSION_CODE = 5;
    
    /** 版本名 */
    public static final String VERSION_NAME = "1.0.4";
    
    // ========== 构建信息 ==========
    /** 渠道名 */
    public static final String CHANNEL = "baidu";
    
    /** 渠道flavor名称 */
    public static final String FLAVOR_CHANNEL = "wwswBaidu";
    
    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
    
    // ========== 调试标志 ==========
    /** 调试标志 */
    public static final boolean IS_DEBUG = false;
    
    /** 功能标志 */
    public static final boolean FEATURE_FLAG = true;

}
