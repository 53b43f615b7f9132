/*
 * Reports a network request's outcome: a typed result or a CommonException.
 */
package net.ixleria.lib.net.callback;

import net.ixleria.lib.net.CommonException;

/**
 * 网络请求的回调
 */
public interface NetworkCallback<T> {
    public void onSuccess(T result);

    public void onFailure(CommonException commonException);
}
