/*
 * Stand-in for Meizu push's PushSwitchStatus (com.meizu.cloud.pushsdk.platform.message), which no registry
 * serves: the result of switching push on or off.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
}
