/*
 * Carries a field's serial name as a binding that element descriptors can attach.
 */
package unnamed

public data class XmlSerialName(val name: String) : FieldBinding
