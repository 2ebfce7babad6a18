/*
 * Declares an empty interface with no methods, constants or nested types.
 */
package com.drarelix.weex.aidl;

public interface ProcessConnection {
}
