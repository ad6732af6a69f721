/*
 * Stand-in for Meizu push's SubTagsStatus (com.meizu.cloud.pushsdk.platform.message), which no registry
 * serves: the result of subscribing tags.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {
}
