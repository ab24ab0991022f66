/*
 * Stand-in for the T-store in-app purchase library's ItemAuth record.
 */
package com.feelingk.iap.net;

public class ItemAuth {
}
