/*
 * Maps one X.509 certificate to another; as a fun interface, it can be given as a lambda.
 */
package unnamed

import java.security.cert.X509Certificate

fun interface CertificateTransformer {
    fun transformCertificate(certificate: X509Certificate): X509Certificate
}
