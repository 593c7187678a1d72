/*
 * Describes credentials by their provider attributes and an optional expiry instant, where null
 * means no expiry is given.
 */
package unnamed

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.time.Instant

interface Credentials3 {
  val provider: Attributes

  /**
   * The time at which the given credentials expire and are no longer valid.
   */
  val expiration: Instant?
}
