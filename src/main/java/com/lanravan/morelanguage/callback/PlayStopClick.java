/*
 * Generic one-argument callback delivering a value of type T to its listener.
 */
package com.lanravan.morelanguage.callback;

public interface PlayStopClick<T> {
    void onPlayStopClick(T t);
}
