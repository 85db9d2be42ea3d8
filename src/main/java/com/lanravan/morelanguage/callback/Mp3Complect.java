/*
 * Callback with no arguments; implementers react whenever Mp3ComplectNotify is called.
 */
package com.lanravan.morelanguage.callback;

public interface Mp3Complect {
    void Mp3ComplectNotify();
}
