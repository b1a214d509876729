/*
 * Names two tab width states, NORMAL and WIDE.
 */
package com.zenbezo.yestv.views

enum class TabsWidthState { NORMAL, WIDE }
