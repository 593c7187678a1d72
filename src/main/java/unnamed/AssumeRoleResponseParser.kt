package unnamed

/**
 * Reads an XML AssumedRoleUser element into an AssumeRoleResponse by declaring its two text
 * fields, walking the element's fields and building the result.
 */
object AssumeRoleResponseParser {
    @JvmStatic
    fun parse(deserializer: Deserializer): AssumeRoleResponse = with(AssumeRoleResponse.Builder()) {
            val arnIndex = FieldDescriptor(
                FieldKind.Text,
                arrayOf(XmlNameField("Arn"))
            )
            val assumedRoleIdIndex = FieldDescriptor(
                FieldKind.Text,
                arrayOf(XmlNameField("AssumedRoleId"))
            )
            // The scope describes the enclosing element name and namespace, and registers both
            // fields so the deserializer can report them by index.
            val parseScope = DescriptorSet.Builder().apply {
                addTrait(XmlNameField("AssumedRoleUser"))
                addTrait(XmlNamespace("https://sts.amazonaws.com/doc/2011-06-15/"))
                addField(arnIndex)
                addField(assumedRoleIdIndex)
            }.build()
            val fieldInfo = deserializer.readStruct(parseScope)
            var done = false
            // The loop stops when nextFieldIndex returns null. For example, Arn, an unknown
            // element and then AssumedRoleId read, skip and read before null ends it.
            while (!done) {
                when (fieldInfo.nextFieldIndex()) {
                    arnIndex.index() -> arnBuilder(fieldInfo.readString())
                    assumedRoleIdIndex.index() -> assumedRoleIdBuilder(fieldInfo.readString())
                    null -> done = true
                    else -> fieldInfo.skipValue()
                }
            }
            // Fields that never appeared remain unset on the builder when build runs.
            prepareBuild()
            build()
        }
}
