/*
 * Stand-in for Meizu push's SubAliasStatus (com.meizu.cloud.pushsdk.platform.message), which no registry
 * serves: the result of subscribing an alias.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {
}
