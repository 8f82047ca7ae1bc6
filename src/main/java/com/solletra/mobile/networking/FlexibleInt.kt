package com.solletra.mobile.networking

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Lenient Int for Xtream JSON: a number or a numeric string ("12", " 12 ", "12.0").
 * Null, empty strings and anything else unparsable (or out of Int range) become null.
 */
object FlexibleInt : KSerializer<Int?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FlexibleInt", PrimitiveKind.INT).nullable

    override fun deserialize(decoder: Decoder): Int? =
        decoder.asJson().decodeJsonElement().toFlexibleLong()
            ?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }
            ?.toInt()

    override fun serialize(encoder: Encoder, value: Int?) {
        encoder.asJson().encodeJsonElement(JsonPrimitive(value))
    }
}
