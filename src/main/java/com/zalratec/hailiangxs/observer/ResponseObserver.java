package com.zalratec.hailiangxs.observer;

import com.zalratec.hailiangxs.bean.BaseBean;
import com.zalratec.hailiangxs.utils.ResultChecker;

import rx.Subscriber;

/**
 * The subscriber every request reports to. Every answer that arrives reaches the success hooks, whatever its code:
 * the callers test the code themselves. The failure hooks get the message of a request that failed, and the finish
 * hooks run last with the outcome (an answer succeeds when its bean carries a success code; a bean without a code
 * succeeds when it arrived). Subclasses override the hooks they need.
 */
public class ResponseObserver<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        // All four success hooks run for every answer, in this order, before the finish hooks; a
        // refusal code lands here too.
        onSuccess(t);
        onResult(t);
        onResponse(t);
        onUploadSuccess(t);
        // Example: a BaseBean with a failing code finishes with success false. A non-null answer
        // of another type finishes with true.
        finish(t != null && (!(t instanceof BaseBean) || ResultChecker.isSuccess(((BaseBean) t).code)), t, null);
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable yields a null message.
        String message = e == null ? null : e.getMessage();
        onFailure(message);
        onFailed(message);
        onError(message);
        onUploadError(message);
        // The finish hooks get a null answer and the throwable.
        finish(false, null, e);
    }

    @Override
    public void onCompleted() {
    }

    private void finish(boolean success, T t, Throwable e) {
        onFinish(success, t, e);
        onComplete(success, t, e);
        onResult(success, t, e);
        onFinished(success, t, e);
        onUploadComplete(success, t, e);
    }

    public void onSuccess(T t) {
    }

    public void onResult(T t) {
    }

    public void onResponse(T t) {
    }

    public void onUploadSuccess(T t) {
    }

    public void onFailure(String message) {
    }

    public void onFailed(String message) {
    }

    public void onError(String message) {
    }

    public void onUploadError(String message) {
    }

    public void onFinish(boolean success, T t, Throwable e) {
    }

    public void onComplete(boolean success, T t, Throwable e) {
    }

    public void onResult(boolean success, T t, Throwable e) {
    }

    public void onFinished(boolean success, T t, Throwable e) {
    }

    public void onUploadComplete(boolean success, T t, Throwable e) {
    }
}
