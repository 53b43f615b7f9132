/*
 * Maps each EventThread constant to an RxJava 2 Scheduler, so a subscriber can name the thread its
 * events are observed on. getScheduler is a static lookup that keeps no state.
 */
package com.ixleria.shuangyu.library.rxbus2.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能描述：事件在哪个线程上被观察（RxSubscribe.observeOnThread）
 */
public enum EventThread {
    /** 主线程 */
    MAIN,
    /** IO 线程池 */
    IO,
    /** 新线程 */
    NEW_THREAD,
    /** 计算线程池 */
    COMPUTATION,
    /** 当前线程 */
    TRAMPOLINE;

    /**
     * A null argument makes the enum switch throw NullPointerException before any case is reached.
     */
    public static Scheduler getScheduler(EventThread thread) {
        switch (thread) {
            case MAIN:
                return AndroidSchedulers.mainThread();
            case NEW_THREAD:
                return Schedulers.newThread();
            case COMPUTATION:
                return Schedulers.computation();
            case TRAMPOLINE:
                return Schedulers.trampoline();
            // IO shares its branch with default, so any constant without a case of its own also
            // gets the io scheduler.
            case IO:
            default:
                return Schedulers.io();
        }
    }
}
