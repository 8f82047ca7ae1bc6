/*
 * Lenient kotlinx.serialization reader for Long values. It also holds the helpers shared with
 * FlexibleInt: toFlexibleLong does the parsing for both, and asJson limits both to the JSON
 * format.
 */
package com.solletra.mobile.networking

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/** Lenient Long (timestamps): same rules as [FlexibleInt]. */
object FlexibleLong : KSerializer<Long?> {
    /**
     * A nullable LONG descriptor, so properties typed Long? can use this serializer.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FlexibleLong", PrimitiveKind.LONG).nullable

    /**
     * Reads the raw element instead of calling decodeLong, so that strings and null are accepted.
     */
    override fun deserialize(decoder: Decoder): Long? = decoder.asJson().decodeJsonElement().toFlexibleLong()

    /**
     * Always writes a JSON number or null, never the string form it can also read.
     */
    override fun serialize(encoder: Encoder, value: Long?) {
        encoder.asJson().encodeJsonElement(JsonPrimitive(value))
    }
}

/**
 * A JSON number or numeric string ("12", " 12 ", "12.0") as a Long; null, blank, fractional,
 * non-numeric values, objects and arrays give null.
 */
internal fun JsonElement.toFlexibleLong(): Long? {
    val primitive = this as? JsonPrimitive ?: return null
    // JsonNull is itself a JsonPrimitive, so it is rejected before its content is parsed.
    if (primitive is JsonNull) return null
    val text = primitive.content.trim()
    // Worked cases: "12" gives 12 directly. "12.0" fails toLongOrNull, then parses as 12.0 with
    // remainder 0, giving 12. "12.5" leaves a remainder and gives null. "1e3" gives 1000.
    return text.toLongOrNull()
        ?: text.toDoubleOrNull()?.takeIf { it.isFinite() && it % 1.0 == 0.0 }?.toLong()
}

/**
 * Throws for any non-JSON format, since the lenient parsing needs whole JSON elements.
 */
internal fun Decoder.asJson(): JsonDecoder =
    this as? JsonDecoder ?: throw SerializationException("Only JSON is supported")

internal fun Encoder.asJson(): JsonEncoder =
    this as? JsonEncoder ?: throw SerializationException("Only JSON is supported")
