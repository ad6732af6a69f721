/*
 * Stand-in for HMS Core's ApiException (com.huawei.hms.common), which no registry serves:
 * a failed HMS call and its status code.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
