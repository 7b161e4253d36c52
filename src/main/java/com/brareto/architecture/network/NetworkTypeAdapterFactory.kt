/*
 * Wraps every adapter Gson asks this factory for, except String's; the wrapper changes only how a
 * JSON string is read into a non-text type.
 */
package com.brareto.architecture.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Lenient reading of server data: an empty string where a number, boolean or object is expected
 * reads as null (the field keeps its default) instead of failing the whole response.
 */
class NetworkTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null leaves String to Gson's own adapter.
        if (type.rawType == String::class.java) return null
        // The delegate is the adapter Gson would use without this factory, so the wrapper never
        // calls itself.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)

            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.STRING && !CharSequence::class.java.isAssignableFrom(type.rawType)
                    && !type.rawType.isEnum && type.rawType != Any::class.java) {
                    val text = reader.nextString()
                    if (text.isEmpty()) return null
                    // A non-empty string is re-read by the delegate as a primitive, so "12" for an
                    // Int field still gives 12.
                    return delegate.fromJsonTree(com.google.gson.JsonPrimitive(text))
                }
                return delegate.read(reader)
            }
        }
    }
}
