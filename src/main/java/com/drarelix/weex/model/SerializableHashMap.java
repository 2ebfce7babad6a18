/*
 * Wraps a string map in a Serializable holder so it can travel as an Intent extra.
 */
package com.drarelix.weex.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用于在Intent中传递HashMap
 */
public class SerializableHashMap implements Serializable {
    private HashMap<String, String> map;

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
