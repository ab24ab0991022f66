/*
 * Stand-in for the PlayHaven SDK's content unit.
 */
package com.playhaven.src.publishersdk.content;

public class PHContent {
}
