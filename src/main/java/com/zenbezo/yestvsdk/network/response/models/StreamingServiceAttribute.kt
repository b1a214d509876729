/*
 * Holds one streaming service attribute as nullable strings, which Java object serialization can
 * write because the class is Serializable.
 */
package com.zenbezo.yestvsdk.network.response.models

import java.io.Serializable

data class  StreamingServiceAttribute(
     val custConsentFlag : String?,
     val streamSvcAttType: String?,
     val uniqueFlag : String?,
     val defaultValue : String?,
     val streamSvcAttValue : String?,
     val streamSvcAttDescr : String?,
     val mandatoryFlag : String?,
     val streamSvcAttCode : String?,
) : Serializable
