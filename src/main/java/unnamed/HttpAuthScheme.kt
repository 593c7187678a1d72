/*
 * Auth scheme whose id comes from ItemKind.defaultId and whose signer is NoOpSuspendAction; its
 * resolver method returns DefaultResolver2 whatever config it receives.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.auth.a

object HttpAuthScheme : a {
    private val schemeId: String = ItemKind.defaultId

    private val signer: ConsentEventListener = NoOpSuspendAction

    override fun a(identityProviderConfig: AuthSchemeResolver): AuthScheme = DefaultResolver2

    override fun b(): String = schemeId

    override fun c(): ConsentEventListener = signer
}
