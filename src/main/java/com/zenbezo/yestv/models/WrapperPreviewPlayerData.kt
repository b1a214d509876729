/*
 * Empty interface that declares no members for implementers to provide.
 */
package com.zenbezo.yestv.models

interface WrapperPreviewPlayerData
