// Stand-in for Firebase Realtime Database: reads the JSON tree from the local file named by the
// system property "customstickers.database.file"; not the real SDK. The file is read each time a
// listener is attached, on the calling thread. Values are converted with Gson.
package com.google.firebase.database

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.File

class FirebaseDatabase private constructor() {

    val reference: DatabaseReference
        get() = DatabaseReference(emptyList())

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

class DatabaseReference internal constructor(private val path: List<String>) {

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(path + pathString.split('/').filter { it.isNotEmpty() })

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        val root = try {
            readTree()
        } catch (e: Exception) {
            listener.onCancelled(DatabaseError("Cannot read the database: ${e.message}", e))
            return
        }
        listener.onDataChange(DataSnapshot(path.fold(root, ::childOf)))
    }

    private fun readTree(): JsonElement {
        val fileName = System.getProperty(FILE_PROPERTY)
            ?: throw IllegalStateException("system property $FILE_PROPERTY is not set")
        JsonReader(File(fileName).bufferedReader()).use { reader ->
            val tree = gson.getAdapter(JsonElement::class.java).read(reader)
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonParseException("$fileName has data after the JSON value")
            }
            return tree
        }
    }

    private fun childOf(node: JsonElement, key: String): JsonElement = when {
        node.isJsonObject -> node.asJsonObject.get(key) ?: JsonNull.INSTANCE
        node.isJsonArray -> {
            val array = node.asJsonArray
            val index = key.toIntOrNull()
            if (index != null && index in 0 until array.size()) array.get(index) else JsonNull.INSTANCE
        }
        else -> JsonNull.INSTANCE
    }
}

// Like Firebase, a JSON null is no node: it is neither a child nor counted.
class DataSnapshot internal constructor(private val json: JsonElement) {

    val children: Iterable<DataSnapshot>
        get() = when {
            // Keeps the file's key order, whereas Firebase sorts children, by key when no
            // priorities are set.
            json.isJsonObject -> json.asJsonObject.entrySet().map { it.value }
            json.isJsonArray -> json.asJsonArray.toList()
            else -> emptyList()
        }.filter { !it.isJsonNull }.map { DataSnapshot(it) }

    val childrenCount: Long
        get() = children.count().toLong()

    // Null when the node is missing or does not convert to the class.
    fun <T> getValue(valueType: Class<T>): T? = try {
        // Firebase's getValue throws DatabaseException when a value does not convert; this one
        // gives null.
        gson.fromJson(json, valueType)
    } catch (e: JsonParseException) {
        null
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError internal constructor(private val message: String, private val cause: Throwable?) {

    fun toException(): DatabaseException = DatabaseException(message, cause)

    override fun toString(): String = "DatabaseError: $message"
}

class DatabaseException internal constructor(message: String, cause: Throwable?) : RuntimeException(message, cause)

private const val FILE_PROPERTY = "customstickers.database.file"

private val gson = Gson()
