/*
 * Groups a role ARN with an optional session name and an optional external ID, either of which may
 * be null.
 */
package unnamed

public data class RoleArn(
  val roleArn: String,
  val sessionName: String?,
  val externalId: String?,
)
