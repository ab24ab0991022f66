/*
 * Stand-in for the Tapjoy SDK's TapjoyConnectNotifier callback.
 */
package com.tapjoy;

public interface TapjoyConnectNotifier {
    void connectSuccess();
    void connectFail();
}
