/*
 * Extension functions that convert between java.time and SDK Instant types.
 */
package unnamed

import java.time.Instant
import aws.smithy.kotlin.runtime.time.Instant as SdkInstant

fun SdkInstant.toInstant(): Instant = i()

fun Instant.fromInstant(): SdkInstant = SdkInstant(this)
