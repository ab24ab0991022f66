/*
 * Stand-in for the Facebook SDK 3 token cache: sessions here keep their token in the saved
 * instance state only.
 */
package com.facebook;

public abstract class TokenCachingStrategy {
}
