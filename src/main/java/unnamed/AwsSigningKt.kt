/*
 * Builds the credential scope strings used in AWS Signature Version 4 signing and exposes one
 * shared default signer.
 */
package unnamed

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigner
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import aws.smithy.kotlin.runtime.auth.awssigning.DefaultAwsSignerImpl
import aws.smithy.kotlin.runtime.time.TimestampFormat

public val defaultSigner: AwsSigner = DefaultAwsSignerImpl()

/**
 * Compute the credential scope from the given config
 */
internal fun credentialScope(config: AwsSigningConfig): String {
    val accessKeyId = config.credentials.accessKeyId
    val scope = config.dateRegionServiceScope()
    // Produces "<accessKeyId>/<yyyyMMdd>/<region>/<service>/aws4_request".
    return "$accessKeyId/$scope"
}

/**
 * Compute the date/region/service scope from the given config (the credential scope *without* the access key)
 */
internal fun AwsSigningConfig.dateRegionServiceScope(): String {
    // The condensed ISO 8601 date keeps only year, month and day with no separators and no time
    // part.
    val date = signingDate.format(TimestampFormat.ISO_8601_CONDENSED_DATE)
    val rest = "$region/$service/aws4_request"
    return "$date/$rest"
}
