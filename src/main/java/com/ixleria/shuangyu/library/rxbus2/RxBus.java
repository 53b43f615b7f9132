/*
 * An event bus over one serialized PublishSubject, plus a map holding the last sticky event of
 * each class. post and postSticky push into the subject and ofType filters it by class;
 * ofStickyType first replays the stored event of that class, then follows live events. getDefault
 * returns one shared instance, but each instance made with the constructor has its own subject and
 * map.
 */
package com.ixleria.shuangyu.library.rxbus2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能描述：基于 RxJava 的事件总线。post 发送普通事件，只有已订阅者收到；
 * postSticky 发送粘性事件，每种类型保留最后一个，之后用 ofStickyType 订阅的也能立即收到它。
 */
public class RxBus implements Bus {

    /**
     * volatile so that the double-checked lock in getDefault hands other threads a fully built
     * instance.
     */
    private static volatile RxBus defaultInstance;

    private final Subject<Object> bus;
    // 每种事件类型最后一个粘性事件
    private final Map<Class<?>, Object> stickyEvents;

    public RxBus() {
        // toSerialized lets several threads call onNext at once without emissions overlapping.
        bus = PublishSubject.create().toSerialized();
        stickyEvents = new ConcurrentHashMap<>();
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public void post(@NonNull Object o) {
        bus.onNext(o);
    }

    @Override
    public <T> Observable<T> ofType(final Class<T> eventType) {
        return bus.ofType(eventType);
    }

    @Override
    public boolean hasObservers() {
        return bus.hasObservers();
    }

    /**
     * 发送粘性事件：保存为该类型的最新事件，再发给当前订阅者
     */
    public void postSticky(@NonNull Object event) {
        synchronized (stickyEvents) {
            // Keyed by the event's exact runtime class, so ofStickyType of a parent class does not
            // find it; a later event of the same class replaces this one.
            stickyEvents.put(event.getClass(), event);
        }
        // Stored before it is sent, so a subscriber that reads the map in between still gets this
        // event.
        post(event);
    }

    /**
     * 订阅某类型事件：先收到该类型已保存的粘性事件（如果有），再收到之后的事件
     */
    public <T> Observable<T> ofStickyType(final Class<T> eventType) {
        synchronized (stickyEvents) {
            Observable<T> observable = bus.ofType(eventType);
            final Object event = stickyEvents.get(eventType);
            if (event != null) {
                // The replay source emits the stored event once on subscription and never
                // completes, so the merged stream stays open for live events.
                return observable.mergeWith(Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                        emitter.onNext(eventType.cast(event));
                    }
                }));
            }
            return observable;
        }
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            // Returns null when nothing is stored for that class.
            return eventType.cast(stickyEvents.get(eventType));
        }
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEvents) {
            // Live subscribers keep receiving new posts; only the stored events are dropped.
            stickyEvents.clear();
        }
    }
}
