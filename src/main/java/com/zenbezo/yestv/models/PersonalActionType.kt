/*
 * Lists the kinds of personal action; deletion is the only one defined.
 */
package com.zenbezo.yestv.models

enum class PersonalActionType {
    DELETE;
}
