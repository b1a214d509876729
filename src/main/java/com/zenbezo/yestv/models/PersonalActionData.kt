/*
 * Holds a nullable content id and an optional action type that defaults to null.
 */
package com.zenbezo.yestv.models

data class PersonalActionData(
    val contentId: String?,
    val type: PersonalActionType? = null
)
