/*
 * Describes ProvidedContext as a structure with two text fields, then writes each field between
 * beginStructure and endStructure only when its value is non-null. The descriptors are rebuilt on
 * every call. The fields are declared assertion first but written ARN first.
 */
package unnamed

/**
 * Writes [input] as a `ProvidedContext` structure with its `ProviderArn` and `ContextAssertion` fields.
 */
fun encodeProvidedContext(serializer: RequestSerializer, input: ProvidedContext) {
    val contextAssertionDescriptor = FieldDescriptor(FieldKind.Text, SerialNameTrait("ContextAssertion"))
    val providerArnDescriptor = FieldDescriptor(FieldKind.Text, SerialNameTrait("ProviderArn"))
    val objectDescriptor = ObjectDescriptor.Builder().apply {
        trait(SerialNameTrait("ProvidedContext"))
        field(contextAssertionDescriptor)
        field(providerArnDescriptor)
    }.build()

    val structSer = serializer.beginStructure(objectDescriptor)

    input.providerArn?.let {
        structSer.field(providerArnDescriptor, it)
    }

    input.contextAssertion?.let {
        structSer.field(contextAssertionDescriptor, it)
    }

    structSer.endStructure()
}
