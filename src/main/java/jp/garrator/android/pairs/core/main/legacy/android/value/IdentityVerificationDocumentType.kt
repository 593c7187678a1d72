/*
 * Pairs each document type with a fixed integer idType, 1 to 5.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class IdentityVerificationDocumentType(val idType: Int) {
    Driver(1),
    MyNumber(2),
    Passport(3),
    Residence(4),
    HealthInsurance(5);
}
