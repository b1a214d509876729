/*
 * Declares an empty marker interface with no members to implement.
 */
package com.zenbezo.yestv.models

interface RefreshCell
