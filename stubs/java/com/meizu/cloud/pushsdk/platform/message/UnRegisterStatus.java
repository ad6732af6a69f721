/*
 * Stand-in for Meizu push's UnRegisterStatus (com.meizu.cloud.pushsdk.platform.message), which no registry
 * serves: the result of unregistering.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
}
