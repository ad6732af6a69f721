/*
 * Stand-in for vivo push's IPushActionListener (com.vivo.push), which no registry serves:
 * the result of a PushClient action, 0 = success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
