/*
 * Callback that receives a text message, such as an authorisation outcome.
 */
package com.drarelix.weex.observer;

/**
 * 观察者，接收消息
 */
public interface Observer {
    void update(String message);
}
