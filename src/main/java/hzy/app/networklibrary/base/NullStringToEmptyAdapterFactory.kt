/*
 * A Gson TypeAdapterFactory that handles only String: a JSON null is read as an empty string, and
 * a null String is written out as an empty string.
 */
package hzy.app.networklibrary.base

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 字符串为null时转为""
 */
class NullStringToEmptyAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null for any other type tells Gson to fall back to its other factories.
        if (type.rawType != String::class.java) return null
        return StringNullAdapter() as TypeAdapter<T>
    }

    class StringNullAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            // nextString also accepts JSON numbers, so a value such as 12 is read as the string
            // 12.
            return reader.nextString()
        }

        override fun write(writer: JsonWriter, value: String?) {
            writer.value(value ?: "")
        }
    }
}
