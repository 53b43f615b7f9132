package com.ixleria.shuangyu.library.rxbus2;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

/**
 * Event bus contract. Events are delivered by type through ofType, so a subscriber only gets
 * events assignable to the class it asked for. Posting does not need any observers to be present.
 */
public interface Bus {
    /**
     * Receives an object. Subscribers get all subscribed types of objects and can react
     * appropriately.
     *
     * @param o object
     */
    void post(@NonNull Object o);

    /**
     * @param eventType contains the type of event class
     * @param <T>       type
     * @return Observable<T> of RxBus
     */
    <T> Observable<T> ofType(final Class<T> eventType);

    /**
     * Checks if the events are observed
     *
     * @return true, if the Subject has Observers
     */
    boolean hasObservers();
}
