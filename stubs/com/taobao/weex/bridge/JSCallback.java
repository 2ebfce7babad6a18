package com.taobao.weex.bridge;

/**
 * Stand-in for the Weex SDK's callback (not served here): the script's function a module answers.
 */
public interface JSCallback {
    void invoke(Object data);
}
