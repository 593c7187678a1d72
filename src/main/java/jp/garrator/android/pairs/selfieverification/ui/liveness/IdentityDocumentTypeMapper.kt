/*
 * The document type of selfie verification for the identity verification screen's document type
 * (the same five documents).
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.selfieverification.value.DocumentType

object IdentityDocumentTypeMapper {
    fun toDocumentType(type: IdentityVerificationDocumentType): DocumentType? = when (type) {
        IdentityVerificationDocumentType.Driver -> DocumentType.Driver
        IdentityVerificationDocumentType.MyNumber -> DocumentType.MyNumber
        IdentityVerificationDocumentType.HealthInsurance -> DocumentType.HealthInsurance
        IdentityVerificationDocumentType.Passport -> DocumentType.Passport
        IdentityVerificationDocumentType.Residence -> DocumentType.Residence
    }
}
