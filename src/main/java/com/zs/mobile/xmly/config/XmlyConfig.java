package com.zs.mobile.xmly.config;

/**
 * Description: 配置信息
 */
public class XmlyConfig {
    //喜马拉雅app secret
    public static final String XMLY_APPSECRET = "YOUR_APP_SECRET";
}
