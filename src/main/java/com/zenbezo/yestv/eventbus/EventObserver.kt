/*
 * Receives each notified event type with its payload, null when none is given.
 */
package com.zenbezo.yestv.eventbus

interface EventObserver {
    fun onEvent(eventType: EventType, data: Any?)
}
