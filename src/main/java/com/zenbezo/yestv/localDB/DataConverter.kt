/*
 * Room type converters that store string lists and string maps as JSON text and read them back,
 * using a new Gson for each call. The anonymous TypeToken subclasses keep the generic type, so
 * Gson rebuilds List<String> and HashMap<String, String> rather than untyped collections.
 */
package com.zenbezo.yestv.localDB

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DataConverter {
    @TypeConverter
    fun fromListToString(list: List<String>): String? {
        return Gson().toJson(list, object : TypeToken<List<String>>() {}.type)
    }

    @TypeConverter
    fun fromStringToList(json: String): List<String> {
        return Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
    }

    @TypeConverter
    fun fromHashMapToString(hm: HashMap<String, String>): String? {
        return Gson().toJson(hm, object : TypeToken<HashMap<String, String>>() {}.type)
    }

    @TypeConverter
    fun fromStringToHashMap(json: String): HashMap<String, String> {
        // Gson returns null for empty JSON text, even though the declared return type is non-null.
        return Gson().fromJson(json, object: TypeToken<HashMap<String, String>>() {}.type)
    }
}
