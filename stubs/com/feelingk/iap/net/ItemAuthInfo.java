/*
 * Stand-in for the T-store in-app purchase library's ItemAuthInfo record.
 */
package com.feelingk.iap.net;

public class ItemAuthInfo {
}
