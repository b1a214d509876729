/*
 * The sealed root of top-menu entries, so a when over its subtypes can be exhaustive without an
 * else branch.
 */
package com.zenbezo.yestv.models

sealed class TopMenuTweensObject
