/*
 * Names the two states of a transition to an item page: InProgress and Completed.
 */
package com.zenbezo.yestv.enums

enum class TransitionToItemPageState {
    InProgress,
    Completed
}
