/*
 * Stand-in for Meizu push's BasicPushStatus (com.meizu.cloud.pushsdk.platform.message), which no
 * registry serves: the base of the status callbacks' results.
 */
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class BasicPushStatus implements Serializable {
}
