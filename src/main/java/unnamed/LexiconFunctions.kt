/*
 * Reads a lexicon response from a Deserializer into a builder. It first declares six named field
 * descriptors and registers them in one descriptor set. It then opens the structure and loops over
 * field indexes in whatever order the input supplies them. Each index is matched to its descriptor
 * and read with the matching reader. The value then goes to the matching builder setter. Unknown
 * indexes are skipped, and a null index finishes the builder and returns the result.
 */
package unnamed

fun deserializeLexicon(deserializer: Deserializer): LexiconResponse {
    val builder = LexiconResponse.LexiconResponseBuilder()
    val alphabetDescriptor = FieldDescriptor(FieldKind.ObjectKindObject, SerialNameTrait("Alphabet"))
    val languageCodeDescriptor = FieldDescriptor(FieldKind.PolymorphicKindObject, SerialNameTrait("LanguageCode"))
    val lastModifiedDescriptor = FieldDescriptor(FieldKind.TupleKindObject, SerialNameTrait("LastModified"))
    val lexemesCountDescriptor = FieldDescriptor(FieldKind.EnumKindObject, SerialNameTrait("LexemesCount"))
    val lexiconArnDescriptor = FieldDescriptor(FieldKind.ObjectKindObject, SerialNameTrait("LexiconArn"))
    val sizeDescriptor = FieldDescriptor(FieldKind.EnumKindObject, SerialNameTrait("Size"))
    val descriptorBuilder = DescriptorSet.DescriptorSetBuilder()
    descriptorBuilder.add(alphabetDescriptor)
    descriptorBuilder.add(languageCodeDescriptor)
    descriptorBuilder.add(lastModifiedDescriptor)
    descriptorBuilder.add(lexemesCountDescriptor)
    descriptorBuilder.add(lexiconArnDescriptor)
    descriptorBuilder.add(sizeDescriptor)
    // The loop below compares each read index with a descriptor's getIndex, so every field handled
    // there must be registered in this set.
    val fields = deserializer.beginStructure(descriptorBuilder.build())
    while (true) {
        val index = fields.readIndex()
        // Each nested level falls through to the next descriptor when the index is null or
        // different. For example, an index equal to sizeDescriptor's passes the first five checks
        // and is read as an Int.
        if (index == null || index != alphabetDescriptor.getIndex()) {
            if (index == null || index != languageCodeDescriptor.getIndex()) {
                if (index == null || index != lastModifiedDescriptor.getIndex()) {
                    if (index == null || index != lexemesCountDescriptor.getIndex()) {
                        if (index == null || index != lexiconArnDescriptor.getIndex()) {
                            if (index == null || index != sizeDescriptor.getIndex()) {
                                // Unknown fields are skipped; a null index ends the structure
                                if (index != null) {
                                    fields.skip()
                                    continue
                                }
                                // finish is called before build so the builder is completed before
                                // the response is produced.
                                builder.finish()
                                return builder.build()
                            } else {
                                val size = fields.readInt()
                                builder.setSize(size)
                            }
                        } else {
                            val lexiconArn = fields.readString()
                            builder.setLexiconArn(lexiconArn)
                        }
                    } else {
                        val lexemesCount = fields.readInt()
                        builder.setLexemesCount(lexemesCount)
                    }
                } else {
                    val lastModified = fields.readString()
                    // LastModified arrives as a string and is converted to a timestamp by the
                    // runtime's time helper before it is stored.
                    val timestamp = aws.smithy.kotlin.runtime.time.b_2.b.b(lastModified)
                    builder.setLastModified(timestamp)
                }
            } else {
                val languageCodeValue = fields.readString()
                // The raw string is converted through LanguageCode.fromValue rather than stored as
                // text.
                val languageCode = LanguageCode.fromValue(languageCodeValue)
                builder.setLanguageCode(languageCode)
            }
        } else {
            // A field that repeats in the input calls its setter again on each occurrence.
            val alphabet = fields.readString()
            builder.setAlphabet(alphabet)
        }
    }
}
