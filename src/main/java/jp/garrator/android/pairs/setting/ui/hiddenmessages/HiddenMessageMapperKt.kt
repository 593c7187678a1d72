/*
 * Turns entries of the external unnamed.HiddenMessage type into the screen's HiddenMessage model,
 * and can rewrite the isUnHiding flag of an existing model. Mapping always starts each entry with
 * isUnHiding set to false. withUnHiding then returns a copy with the flag changed.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

/**
 * Partner id, gender and age come from the partner, and residence state from its profile. Both
 * kinds turn the image into a string with toString.
 */
internal fun unnamed.HiddenMessage.toHiddenMessage(): HiddenMessage {
    return when (val hiddenMessage = this) {
        is unnamed.HiddenMessage.HiddenPartnerMessage -> {
            HiddenMessage.PartnerMessage(
                partnerDetail = HiddenMessage.PartnerMessage.Partner(
                    id = hiddenMessage.partner.id,
                    gender = hiddenMessage.partner.gender,
                    age = hiddenMessage.partner.age,
                    residenceState = hiddenMessage.partner.profile.residenceState,
                ),
                hiddenAt = hiddenMessage.hiddenAt,
                image = hiddenMessage.image.toString(),
                name = hiddenMessage.partnerName,
                isUnHiding = false,
            )
        }

        is unnamed.HiddenMessage.HiddenOfficialMessage -> {
            HiddenMessage.OfficialMessage(
                image = hiddenMessage.image.toString(),
                name = hiddenMessage.name,
                hiddenAt = hiddenMessage.hiddenAt,
                isUnHiding = false,
            )
        }
    }
}

/**
 * Each branch calls its own data class copy, since the sealed interface has none; all other fields
 * stay the same.
 */
internal fun HiddenMessage.withUnHiding(isUnHiding: Boolean): HiddenMessage {
    return when (val hiddenMessage = this) {
        is HiddenMessage.OfficialMessage -> hiddenMessage.copy(isUnHiding = isUnHiding)
        is HiddenMessage.PartnerMessage -> hiddenMessage.copy(isUnHiding = isUnHiding)
    }
}
