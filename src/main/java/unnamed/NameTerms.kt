/*
 * Builds a TermsResponse by reading a two-field structure from a Deserializer: a Name value and a
 * Terms list. Fields are read in whatever order the input gives them, until the input reports no
 * further elements.
 */
package unnamed

import unnamed.ClassDesc.ClassDescBuilder

internal fun deserialize(deserializer: Deserializer): TermsResponse {
    val builder = TermsResponse.Builder()

    with(deserializer) {
        val nameDescriptor = PrimitiveClassDesc(PropKind.Object, ElementKey("Name"))
        val termsDescriptor = PrimitiveClassDesc(PropKind.List, ElementKey("Terms"))
        val descriptor = ClassDescBuilder().apply {
            add(nameDescriptor)
            add(termsDescriptor)
        }.build()
        val beginStructure = beginStructure(descriptor)
        loop@ while (true) {
            // Indexes that match neither field are skipped, so unknown fields don't stop decoding;
            // null ends the loop.
            when (beginStructure.nextElementIndex()) {
                nameDescriptor.index -> {
                    builder.name = beginStructure.readValue()
                }
                termsDescriptor.index -> {
                    val termsCursor = deserializeList(termsDescriptor)
                    val terms: MutableList<Term> = mutableListOf()
                    while (termsCursor.hasNext()) {
                        // Null list entries are skipped and never added, so terms holds only
                        // decoded Term values.
                        if (termsCursor.nextHasValue()) {
                            terms.add(decodeSerializable(deserializer))
                        } else {
                            termsCursor.skipNull()
                        }
                    }
                    builder.terms = terms
                }
                null -> break@loop
                else -> beginStructure.skipValue()
            }
        }
    }
    builder.finish()
    return builder.build()
}
