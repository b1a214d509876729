/*
 * A subtype of ExternalAppItem that declares no fields of its own.
 */
package com.zenbezo.yestvsdk.network.response.models

class ExternalAppContent : ExternalAppItem()
