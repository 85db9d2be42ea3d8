/*
 * Stand-in for the neiquan okhttp helper library (not served by any registry): the callback that
 * OkHttpUtils answers on the Android main thread. onSuccess gets the envelope's code and message
 * and a never-null ResultModel; onFail gets the code twice (args 1 and 2) and the message, or
 * "404", "404", "" when the server could not be reached or answered a non-2xx status.
 */
package net.neiquan.okhttp;

public abstract class NetCallBack<T> {

    public abstract void onSuccess(String code, String msg, ResultModel<T> model);

    public abstract void onFail(String code, String info, String msg);
}
