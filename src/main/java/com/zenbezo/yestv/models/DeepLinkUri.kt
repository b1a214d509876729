/*
 * Wraps a deep-link Uri, taking as host the text after /dl/ up to any ?, and copying each query
 * parameter into fields in order. Parsing runs only when a Uri is set.
 */
package com.zenbezo.yestv.models

import android.net.Uri

/**
 * A holder for the   URI that came to us from the deep-link then parse the URI to following sections
 *  1.host (String)
 *  2.fields (LinkedHashMap)
 */

class DeepLinkUri {
    var uri: Uri? = null
    var host: String? = null
        private set
    var fields = LinkedHashMap<String, String>()

    constructor() {}

    constructor(uri: Uri?) {
        this.uri = uri
        getDataFromUri()
    }

    /**
     * The uri is still null here, so the parse call leaves host as given.
     */
    constructor(host: String) {
        this.host = host
        getDataFromUri()
    }

    constructor(host: String, hashMap: LinkedHashMap<String, String>) {
        this.host = host
        this.fields = hashMap
    }

    fun getDataFromUri() {

        if (uri != null) {
            getHostFromURI(uri!!)
            fields =  LinkedHashMap<String, String>()
            extractParams(uri!!.queryParameterNames)

        }

    }

    private fun getHostFromURI(uri: Uri) {
        val uriStr = uri.toString()
        var data = ""
        if (uriStr.contains("/dl/")) {
            data = uriStr.substring(uriStr.indexOf("/dl/") + 4)

            if (data.contains("?")) {
                data = data.substring(0, data.indexOf("?"))
            }
            host = data;
        }
        else
        {
            host = null;
        }


    }

    private fun extractParams(keys: Set<String>) {
        for (key in keys) {
            // Only the first value of a repeated key is kept.
            uri?.getQueryParameter(key)?.let { fields.put(key, it) }
        }
    }

}
