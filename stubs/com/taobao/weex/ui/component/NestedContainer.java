package com.taobao.weex.ui.component;

/**
 * Stand-in for the Weex SDK's nested page container (not served here).
 */
public interface NestedContainer {
}
