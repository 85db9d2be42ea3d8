/*
 * Generic one-method callback that hands a value of type T to its listener.
 */
package com.lanravan.morelanguage.callback;

public interface CallbackResult<T> {
    void OnBackResult(T t);
}
