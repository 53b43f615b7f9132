package com.ixleria.shuangyu.library.rxbus2.annotation;

import com.ixleria.shuangyu.library.rxbus2.util.EventThread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * Rx Event Subscription Annotation <br /><br />
 * 
 * Usage: add this annotation to your target subscribe method, like: <br />
 * {@code @RxSubscribe(observeOnThread = EventThread.MAIN, isSticky = false) }
 * 
 * 功能描述：RxBus事件订阅注解
 */
@Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) public @interface RxSubscribe {
	/** Indicate which thread you'd like to observe event <b>Default - EventThread.IO</b> */
	EventThread observeOnThread() default EventThread.IO;
	/** Indicate you'd like to use sticky method <b>Default - false.</b> */
	boolean isSticky() default false;
}
