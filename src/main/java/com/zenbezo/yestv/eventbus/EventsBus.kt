/*
 * A single shared bus keeps one observable per event type and passes each notified type, with an
 * optional payload, to every observer registered for it. Registering for a type first creates that
 * type's observable, so notifying a type that was never registered throws. The public methods that
 * read or change the map are synchronized on the bus instance.
 */
package com.zenbezo.yestv.eventbus

class EventsBus private constructor() {
    private val mObservableHashMap: HashMap<EventType, EventObservable>

    init {
        mObservableHashMap = HashMap()
    }

    @Synchronized
    fun registerEvent(eventType: EventType, eventObserver: EventObserver) {
        // A type's observable is created on its first registration and stays in the map after its
        // last observer leaves.
        var observable: EventObservable? = mObservableHashMap[eventType]
        if (observable == null) {
            observable = EventObservable()
            mObservableHashMap[eventType] = observable
        }

        try {
            // Registering the same observer twice for a type makes Observable throw
            // IllegalStateException; it is printed, and the observer stays registered once.
            observable.registerObserver(eventObserver)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    /**
     * Each type is registered on its own, so a duplicate for one type does not stop the others.
     */
    fun registerEvents(types: Array<EventType>, eventObserver: EventObserver) {
        for (type in types) {
            registerEvent(type, eventObserver)
        }
    }

    @Synchronized
    fun unregisterEvent(eventType: EventType, eventObserver: EventObserver) {
        val observable = mObservableHashMap[eventType]
        if (observable != null) {
            try {
                // Removing an observer that is not registered for this type throws
                // IllegalStateException, which is printed and ignored.
                observable.unregisterObserver(eventObserver)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        }
    }

    @Synchronized
    fun unregisterEventTotally(eventType: EventType) {
        val observable = mObservableHashMap[eventType]
        if (observable != null) {
            try {
                // Clears the observers but keeps the map entry, so later notifies for this type
                // reach nobody instead of throwing.
                observable.unregisterAll()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        }
    }

    fun unregisterEvents(types: Array<EventType>, eventObserver: EventObserver) {
        for (type in types) {
            unregisterEvent(type, eventObserver)
        }
    }

    @Synchronized
    fun notifyEvent(eventType: EventType) {
        // Throws only when this type never had a registration.
        val observable = mObservableHashMap[eventType] ?: throw IllegalStateException("Event observable for event " + eventType + " does not exist")
        observable.notifyEvent(eventType)
    }

    @Synchronized
    fun notifyEvent(eventType: EventType, o: Any?) {
        val observable = mObservableHashMap[eventType] ?: throw IllegalStateException("Event observable for event " + eventType + " does not exist")
        observable.notifyEvent(eventType, o)
    }

    @Synchronized
    fun hasListeners(eventType: EventType): Boolean {
        // Checks for a map entry, not for observers, so this stays true after every observer of
        // the type is removed.
        return mObservableHashMap.containsKey(eventType)
    }

    @Synchronized
    fun hasMultipleListeners(eventType: EventType): Boolean {
        val observable = mObservableHashMap[eventType]
        // False for a type never registered; true only with two or more observers.
        return observable?.hasMultipleObservers() ?: false
    }

    companion object {
        @JvmField
        val instance = EventsBus()

        @JvmStatic
        fun getInstance(): EventsBus = instance
    }
}
