/*
 * Stand-in for the T-store in-app purchase library's ItemUse record.
 */
package com.feelingk.iap.net;

public class ItemUse {
}
