package fi.selbenix.editions.internal.provider

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/* Reads a JSON value as its raw JSON text and writes such text back unchanged */
internal class RawJsonAdapter : TypeAdapter<String>() {
	override fun write(out: JsonWriter?, value: String?) {
		out?.jsonValue(value)
	}

	override fun read(`in`: JsonReader?): String {
		// Parsing and re-serializing the tree drops the input's original whitespace and
		// formatting.
		return JsonParser.parseReader(`in`).toString()
	}
}
