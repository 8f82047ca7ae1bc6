package com.solletra.mobile.networking

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Lenient string list (e.g. `backdrop_path`): an array keeps its non-blank text items, a single
 * non-blank string or number becomes a one-item list; null, blank and objects give null.
 */
internal object FlexibleStringList : KSerializer<List<String>?> {
    override val descriptor: SerialDescriptor = ListSerializer(String.serializer()).descriptor.nullable

    override fun deserialize(decoder: Decoder): List<String>? =
        when (val element = decoder.asJson().decodeJsonElement()) {
            is JsonArray -> element.mapNotNull { it.textOrNull() }
            else -> element.textOrNull()?.let { listOf(it) }
        }

    override fun serialize(encoder: Encoder, value: List<String>?) {
        encoder.asJson().encodeJsonElement(value?.let { list -> JsonArray(list.map { JsonPrimitive(it) }) } ?: JsonNull)
    }

    private fun JsonElement.textOrNull(): String? =
        (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.takeIf { it.isNotBlank() }
}
