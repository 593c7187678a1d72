/*
 * Reads an AWS STS Credentials element into a Credentials object. It describes the element's name,
 * namespace and four fields, lets the deserializer hand back fields by descriptor index in
 * whatever order they come, and builds only after validation.
 */
@file:JvmName("CredentialsDeserializer")

package unnamed

import aws.smithy.kotlin.runtime.time.Instant

fun deserialize(deserializer: Deserializer): Credentials {
  val builder = Credentials.Builder()
  val accessKeyIdDescriptor = SdkFieldDescriptor(SerialKind.Text, XmlSerialName("AccessKeyId"))
  val expirationDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, XmlSerialName("Expiration"))
  val secretAccessKeyDescriptor = SdkFieldDescriptor(SerialKind.Text, XmlSerialName("SecretAccessKey"))
  val sessionTokenDescriptor = SdkFieldDescriptor(SerialKind.Text, XmlSerialName("SessionToken"))
  val descriptorBuilder = SdkObjectDescriptor.Builder()
  descriptorBuilder.trait(XmlSerialName("Credentials"))
  descriptorBuilder.trait(XmlNamespace("https://sts.amazonaws.com/doc/2011-06-15/"))
  descriptorBuilder.field(accessKeyIdDescriptor)
  descriptorBuilder.field(expirationDescriptor)
  descriptorBuilder.field(secretAccessKeyDescriptor)
  descriptorBuilder.field(sessionTokenDescriptor)
  val iterator = deserializer.deserializeStruct(descriptorBuilder.build())
  // Ends when findNextFieldIndex returns null; unknown fields are skipped rather than failing, and
  // a repeated field overwrites its earlier value.
  loop@while (true) {
    when (iterator.findNextFieldIndex()) {
      accessKeyIdDescriptor.index -> builder.accessKeyId = iterator.deserializeString()
      // Expiration is read as text and passed through Instant.Companion.d before it is stored.
      expirationDescriptor.index -> builder.expiration = Instant.Companion.d(iterator.deserializeString())
      secretAccessKeyDescriptor.index -> builder.secretAccessKey = iterator.deserializeString()
      sessionTokenDescriptor.index -> builder.sessionToken = iterator.deserializeString()
      null -> break@loop
      else -> iterator.skipValue()
    }
  }

  // Runs once after the loop, so it sees every field the input supplied.
  builder.validate()
  return builder.build()
}
