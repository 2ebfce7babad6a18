package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Weex SDK's page instance (the Weex engine and renderer are not served here).
 * It keeps the bundle URL it is asked to render and draws nothing; the modules a script calls on
 * this page are created once and kept here, as the engine keeps them per instance.
 */
public class WXSDKInstance {
    private final Context mContext;
    private String mBundleUrl;
    final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        mBundleUrl = url;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }
}
