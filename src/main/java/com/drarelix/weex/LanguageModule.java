/*
 * Reports the default locale to the script as language-country, for example "en-US". As a side
 * effect it points the shared AppConfig remote URL keys at either their "_hk" variants or their
 * plain variants.
 */
package com.drarelix.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.commons.util.AppConfig;

import java.util.Locale;

/**
 * 语言设置
 */
public class LanguageModule extends WXModule {
    @JSMethod(uiThread = false)
    public void getLanguage(JSCallback jsCallback) {
        String result = "";
        try {
            Locale locale = Locale.getDefault();
            String country = locale.getCountry();
            String language = locale.getLanguage();
            result = language + "-" + country;
            // Any language code containing "en" selects the "_hk" keys. A zh_CN locale, for
            // example, yields "zh-CN" and the plain keys.
            if (locale.getLanguage().contains("en")){
                AppConfig.REMOTE_URL = "remote_url_hk";
                AppConfig.REMOTE_UPDATE_URL = "remote_update_url_hk";
                System.out.println("LanguageModule:>>> en");
            }else {
                AppConfig.REMOTE_URL = "remote_url";
                AppConfig.REMOTE_UPDATE_URL = "remote_update_url";
                System.out.println("LanguageModule:>>> zh");
            }
        } catch (Exception localException) {
            // On an exception the script receives an empty string instead of a locale tag.
            result = "";
        }
        jsCallback.invoke(result);
    }


}
