/*
 * An empty marker interface with no members, so it offers only a type check.
 */
package com.zenbezo.yestv.models

interface ToNoPreview
