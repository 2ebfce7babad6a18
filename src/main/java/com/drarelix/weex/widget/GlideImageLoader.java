package com.drarelix.weex.widget;

import com.m7.imkfsdk.ImageLoader;

/**
 * 客服聊天的图片加载器
 */
public class GlideImageLoader implements ImageLoader {
}
