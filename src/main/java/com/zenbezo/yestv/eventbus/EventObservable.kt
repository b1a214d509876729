package com.zenbezo.yestv.eventbus

import android.database.Observable
import java.util.ConcurrentModificationException

internal class EventObservable : Observable<EventObserver>() {

    fun notifyEvent(eventType: EventType) {
        try {
            synchronized(mObservers) {
                // A copy is walked, so an observer that registers or unregisters during onEvent
                // does not end the loop; one registered meanwhile hears the next event.
                for (observer in ArrayList(mObservers)) {
                    observer.onEvent(eventType, null)
                }
            }
        } catch (e: ConcurrentModificationException) {
        }

    }

    fun notifyEvent(eventType: EventType, o: Any?) {
        try {
            synchronized(mObservers) {
                for (observer in ArrayList(mObservers)) {
                    observer.onEvent(eventType, o)
                }
            }
        } catch (e: ConcurrentModificationException) {
        }

    }

    fun hasMultipleObservers() : Boolean {
        try {
            synchronized(mObservers) {
                // True only with two or more observers registered.
                return mObservers != null && mObservers.size > 1
            }
        } catch (e: ConcurrentModificationException) {
            return false
        }
    }
}
