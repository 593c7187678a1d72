/*
 * Decodes one TextPair by describing its two text fields, then reading fields in whatever order
 * the deserializer yields them until the struct ends.
 */
package unnamed

fun readTextPairs(deserializer: Deserializer): TextPair {
    val builder = TextPair.Builder()
    val sourcetextdesc = ElementDescriptor(FieldKind.Text, ElementName("SourceText"))
    val targettextdesc = ElementDescriptor(FieldKind.Text, ElementName("TargetText"))
    val descriptorBuilder = StructDescriptor.Builder()
    descriptorBuilder.append(sourcetextdesc)
    descriptorBuilder.append(targettextdesc)
    val composite = deserializer.read(descriptorBuilder.build())

    // Unknown indices are skipped rather than rejected. Only the null index, meaning the end of
    // the struct, exits the loop.
    while (true) {
        val index = composite.nextIndex()
        when {
            index == sourcetextdesc.getIndex() ->
                builder.setSourceText(value = composite.readString())
            index == targettextdesc.getIndex() ->
                builder.setTargetText(value = composite.readString())
            // No more fields in the struct
            index == null -> {
                // Validation runs before build, so a pair that is missing a required field fails
                // here.
                builder.validate()
                return builder.build()
            }
            else ->
                composite.skip()
        }
    }
}
