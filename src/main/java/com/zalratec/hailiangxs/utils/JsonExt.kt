/*
 * Adds lenient readers to fastjson's JSONObject and JSONArray that return a fallback instead of
 * null, plus small builders that make a JSONObject or an Android Bundle from key-value pairs. Each
 * reader calls the fastjson member of the same name with one argument, and Kotlin resolves that
 * call to the member rather than back to these extensions. With safe true a reader checks for the
 * key first; with safe false it calls the member directly. Every reader except the getString pair
 * and getJSONObjectArray catches any exception and falls back to its default, so a value that
 * fails conversion reads as the default.
 */
package com.zalratec.hailiangxs.utils

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 * When [safe] is true the key is only read if it is present, and an empty value is treated as missing.
 */
fun JSONObject.getString(key: String, safe: Boolean): String {
    var value = ""
    if (safe) {
        if (containsKey(key)) {
            // In safe mode a missing key and an empty string both give "", so {"k":""} and {}
            // return the same result.
            val datum = getString(key)
            if (!TextUtils.isEmpty(datum)) {
                value = datum
            }
        }
    } else {
        // Unsafe mode keeps an empty string and replaces only null. Nothing here catches an
        // exception thrown by the member call.
        val datum = getString(key)
        if (datum != null) {
            value = datum
        }
    }
    return value
}

/**
 * Works like the two-argument form but falls back to default. For example, with default "x" and
 * {"k":""}, safe true returns "x" and safe false returns "".
 */
fun JSONObject.getString(key: String, safe: Boolean, default: String): String {
    var value = default
    if (safe) {
        if (containsKey(key)) {
            val datum = getString(key)
            if (!TextUtils.isEmpty(datum)) {
                value = datum
            }
        }
    } else {
        val datum = getString(key)
        if (datum != null) {
            value = datum
        }
    }
    return value
}

fun JSONObject.getInteger(key: String, safe: Boolean): Int {
    // Stays 0 when the key is missing, when its value is null, or when the member getInteger
    // throws on conversion, because the catch swallows that exception.
    var value = 0
    try {
        if (safe) {
            if (containsKey(key)) {
                val datum = getInteger(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getInteger(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}


fun JSONObject.getInteger(key: String, safe: Boolean, default: Int): Int {
    // A value that cannot be converted to an Int ends in the catch with value still equal to
    // default.
    var value = default
    try {
        if (safe) {
            if (containsKey(key)) {
                val datum = getInteger(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getInteger(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

fun JSONObject.getBoolean(key: String, safe: Boolean): Boolean {
    // Returns false unless a present value converts to a Boolean. A conversion failure lands in
    // the catch and leaves false.
    var value = false
    try {
        if (safe) {
            if (containsKey(key)) {
                val datum = getBoolean(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getBoolean(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

fun JSONObject.getBoolean(key: String, safe: Boolean, default: Boolean): Boolean {
    var value = default
    try {
        if (safe) {
            if (containsKey(key)) {
                val datum = getBoolean(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getBoolean(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

/**
 * Here default is a parameter default, so leaving it out gives 0.0. getFloat below uses 0.0F the
 * same way.
 */
fun JSONObject.getDouble(key: String, safe: Boolean, default: Double = 0.0): Double {
    var value = default
    try {
        if (safe) {
            if (containsKey(key)) {
                val datum = getDouble(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getDouble(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

fun JSONObject.getFloat(key: String, safe: Boolean, default: Float = 0.0F): Float {
    var value = default
    try {
        if (safe) {
            if (containsKey(key)) {
                val datum = getFloat(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getFloat(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

/**
 * Both branches make the same lookup, so the result does not depend on safe. An index the array
 * cannot serve throws inside the try and yields default. The default JSONObject() is built anew on
 * each call that omits it, so no two callers share one instance.
 */
fun JSONArray.getJSONObject(index: Int, safe: Boolean, default: JSONObject = JSONObject()): JSONObject {
    var value = default
    try {
        if (safe) {
            val jsonObject = getJSONObject(index)
            if (jsonObject != null) {
                value = jsonObject
            }
        } else {
            val jsonObject = getJSONObject(index)
            if (jsonObject != null) {
                value = jsonObject
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

/**
 * The default is a fresh empty JSONArray on each call. A value that is present but is not an array
 * ends in the catch and returns that default.
 */
fun JSONObject.getJSONArray(key: String, safe: Boolean, default: JSONArray = JSONArray()): JSONArray {
    var value = default
    try {
        if (safe) {
            if (contains(key)) {
                val datum = getJSONArray(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getJSONArray(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

fun JSONObject.getJSONObject(key: String, safe: Boolean, default: JSONObject = JSONObject()): JSONObject {
    var value = default
    try {
        if (safe) {
            if (contains(key)) {
                val datum = getJSONObject(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getJSONObject(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

fun JSONObject.getLong(key: String, safe: Boolean): Long {
    // Stays 0L for a missing key, a null value, or a value the member getLong fails to convert.
    var value = 0L
    try {
        if (safe) {
            if (containsKey(key)) {
                val datum = getLong(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getLong(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

fun JSONObject.getLong(key: String, safe: Boolean, default: Long): Long {
    var value = default
    try {
        if (safe) {
            if (containsKey(key)) {
                val datum = getLong(key)
                if (datum != null) {
                    value = datum
                }
            }
        } else {
            val datum = getLong(key)
            if (datum != null) {
                value = datum
            }
        }
    } catch (ignore: Exception) {

    }
    return value
}

/**
 * Returns null only when the member getJSONArray returns null. An array with no objects gives an
 * empty list. Elements that are not JSONObject, such as numbers, strings, nested arrays or nulls,
 * are dropped, so the list can be shorter than the array. Exceptions are not caught here.
 */
fun JSONObject.getJSONObjectArray(key: String): List<JSONObject>? {
    val jsonArray = getJSONArray(key) ?: return null
    val output: MutableList<JSONObject> = ArrayList()
    for (anyJson in jsonArray) {
        if (anyJson is JSONObject) {
            output.add(anyJson)
        }
    }
    return output
}

/**
 * The member getIntValue returns a primitive, so no null check is needed. In unsafe mode a missing
 * key yields whatever that member returns for it.
 */
fun JSONObject.getIntValue(key: String, safe: Boolean): Int {
    var value = 0
    try {
        if (safe) {
            if (containsKey(key)) {
                value = getIntValue(key)
            }
        } else {
            value = getIntValue(key)
        }
    } catch (ignore: Exception) {
    }
    return value
}


/**
 * With safe true a missing key keeps default. With safe false it does not, because the member call
 * still overwrites value.
 */
fun JSONObject.getIntValue(key: String, safe: Boolean, default: Int): Int {
    var value = default
    try {
        if (safe) {
            if (containsKey(key)) {
                value = getIntValue(key)
            }
        } else {
            value = getIntValue(key)
        }
    } catch (ignore: Exception) {
    }
    return value
}


fun createJsonObject(): JSONObject {
    return JSONObject()
}

/**
 * Pairs are put in order, so a repeated key keeps its last value.
 */
fun toJsonObject(vararg pairs: Pair<String, Any?>): JSONObject {
    return JSONObject().apply {
        pairs.forEach {
            put(it.first, it.second)
        }
    }
}

/**
 * Only String, Int and Boolean values are stored. Any other type, including null, reaches the else
 * branch and throws, and the Bundle being filled is never returned.
 */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
    return Bundle().apply {
        pairs.forEach {
            when (val value = it.second) {
                is String -> {
                    putString(it.first, value)
                }

                is Int -> {
                    putInt(it.first, value)
                }

                is Boolean -> {
                    putBoolean(it.first, value)
                }

                else -> {
                    throw Throwable("Please impl other types yourself.")
                }
            }
        }
    }
}
