/*
 * Writes a MaxDominantColors value as a structure with one integer field, which is left out
 * entirely when its value is zero.
 */
package unnamed

internal fun serialize(serializer: SerialEncoder2, input: MaxDominantColors) {
    // The same descriptor both declares the field and is used to write it.
    val d1 = EnumDescriptor(
        FieldKind.Integer,
        FieldName("MaxDominantColors")
    )
    serializer.beginStructure(ProtocolStructDescriptor.build {
        field(d1)
    }).apply {
        // Zero is the unset value and is not written
        if (input.value != 0) {
            encodeIntField(d1, input.value)
        }
    }.endStructure()
}
