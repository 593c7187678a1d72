/*
 * Gives the access key ID string its own distinct type.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class AwsAccessKeyId(val value: String)
