/*
 * Builds the onboarding agreement screen: a header image and logo, a set of agreement checkboxes,
 * and a proceed button whose enabled state is recomputed from those checkboxes. The AgreementInfo
 * passed in picks one of two layouts. Loading shows a legal-age checkbox plus fixed terms-of-use
 * and privacy-policy links. Success shows one checkbox per agreement item, each with its own
 * links, under a master checkbox. All checked flags live in remembered state inside
 * OnboardingAgreementPage; two LaunchedEffects keep the master flag and the button in step with
 * them, and link taps leave through the callbacks.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.onboarding.R
import jp.garrator.android.pairs.onboarding.domain.model.OnBoardingAgreementItem.AgreementType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import unnamed.AgreementInfo
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.CheckboxColorsDefault
import unnamed.CheckboxWithLabel
import unnamed.CheckboxWithLabelItem
import unnamed.ColorPalette
import unnamed.PrimaryButton
import unnamed.TextLinkItem
import unnamed.TextWithLink
import unnamed.asString
import unnamed.Mist
import androidx.compose.material.MaterialTheme

/**
 * Agreement checkbox with multiple text links.
 */
@Composable
private fun CheckboxWithMultipleTextLink(
    text: String,
    targets: ImmutableList<AgreementType>,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    colors: CheckboxColors = CheckboxColorsDefault.colors(),
    onLinkClick: (String) -> Unit
) {
    // One interaction source is shared by the row and the checkbox, so a press anywhere on the row
    // shows on the checkbox, while the row itself draws no indication.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Checkbox,
            onValueChange = onCheckedChange
        )
    ) {
        // The checkbox reports through the same callback as the toggleable row, so tapping either
        // one hands the caller the same new value.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.size(26.dp),
            enabled = enabled,
            interactionSource = interactionSource,
            colors = colors
        )
        Spacer(modifier = Modifier.size(8.dp))
        TextWithLink(
            text = text,
            style = MaterialTheme.typography.body2.copy(color = Mist),
            // Each agreement target is both the shown link text and its annotation.
            targets = persistentListOf<TextLinkItem>().mutate { links ->
                for (type in targets) {
                    // One link is added per target, in the order of targets; onClick then passes
                    // the tapped link's resolved string straight to onLinkClick.
                    links.add(
                        TextLinkItem(
                            text = TextResource.ofResourceId(type.target).asString(),
                            annotation = TextResource.ofResourceId(type.target).asString()
                        )
                    )
                }
            },
            onLinkClick = { target -> onLinkClick(target) }
        )
    }
}

/**
 * Agreement page for onboarding.
 */
@Composable
internal fun OnboardingAgreementPage(
    onClickTermsOfUse: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickDetailAgreement: (String) -> Unit,
    onProceed: () -> Unit,
    onBoardingAgreementInfo: AgreementInfo,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // Legal-age confirmation. Only the Loading layout shows a checkbox for it, and Success presets
    // it to true when the item list below is first built.
    var checkedConfirmedLegalAge by remember {
        mutableStateOf(false)
    }
    var checkedAgreedAllTerms by remember {
        mutableStateOf(false)
    }

    // Holds one flag per agreement item. It is built from the AgreementInfo on first composition,
    // and rebuilt whenever a later call passes a different layout or item count.
    val checkedAgreementItemList = remember(
        (onBoardingAgreementInfo as? AgreementInfo.Success)?.items?.size
    ) {
        mutableStateListOf<Boolean>().apply {
            addAll(when (onBoardingAgreementInfo) {
                is AgreementInfo.Loading -> emptyList<Boolean>()
                is AgreementInfo.Success -> {
                    // Setting this inside the remember block means the Success layout never asks
                    // for legal age, so the button then depends on the agreement items alone.
                    checkedConfirmedLegalAge = true
                    onBoardingAgreementInfo.items.map { false }
                }
            })
        }
    }

    // Only the first LaunchedEffect writes this, so the button follows the checkboxes after
    // composition rather than in the same pass.
    var submitEnabled by remember {
        mutableStateOf(false)
    }

    Surface(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(contentPadding),
        ) {
            Image(
                painter = painterResource(R.drawable.img_onboarding_agreement_header),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Spacer(
                modifier = Modifier.height(60.dp)
            )
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_app_logo),
                contentDescription = stringResource(R.string.icon_content_description),
                modifier = Modifier.align(Alignment.CenterHorizontally).scale(1.5f)
            )
            // The weighted column takes the height left between the logo and the button, and
            // stacks its checkboxes against its bottom edge.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(24.dp),
                verticalArrangement = Arrangement.Bottom
            ) {
                when (onBoardingAgreementInfo) {
                    is AgreementInfo.Loading -> {
                        // Loading layout: a legal-age checkbox labelled with the label carried by
                        // the AgreementInfo.
                        CheckboxWithLabel(
                            item = CheckboxWithLabelItem(
                                label = stringResource(
                                    id = R.string.item_confirm_legal_age,
                                    onBoardingAgreementInfo.label
                                ),
                                checked = checkedConfirmedLegalAge,
                            ),
                            onCheckedChange = { checkedConfirmedLegalAge = it },
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    is AgreementInfo.Success -> Unit
                }
                // Master checkbox. In Loading it is a plain flag. In Success it also sets every
                // item flag to its own value, after which the second effect recomputes it from
                // those items.
                CheckboxWithLabel(
                    item = CheckboxWithLabelItem(
                        label = stringResource(id = R.string.item_agree_terms),
                        checked = checkedAgreedAllTerms,
                    ),
                    onCheckedChange = { checked ->
                        checkedAgreedAllTerms = checked
                        when (onBoardingAgreementInfo) {
                            is AgreementInfo.Loading -> Unit
                            is AgreementInfo.Success -> {
                                // Assigning by index keeps the same state list, so the item
                                // checkboxes recompose and the effect keyed on the list's contents
                                // relaunches.
                                checkedAgreementItemList.forEachIndexed { index, _ ->
                                    checkedAgreementItemList[index] = checked
                                }
                            }
                        }
                    },
                )
                when (onBoardingAgreementInfo) {
                    is AgreementInfo.Loading -> {
                        Spacer(modifier = Modifier.height(8.dp))
                        // Fixed two-link caption. The text joins both titles with a separator, and
                        // each tap is matched by its annotation key, not by its text; any other
                        // annotation does nothing.
                        TextWithLink(
                            text = stringResource(R.string.terms_of_use) + " \uff5c " +
                                stringResource(R.string.privacy_policy),
                            style = AppTheme.typography.caption,
                            targets = persistentListOf(
                                TextLinkItem(
                                    text = stringResource(R.string.terms_of_use),
                                    annotation = "annotation_terms_of_use"
                                ),
                                TextLinkItem(
                                    text = stringResource(R.string.privacy_policy),
                                    annotation = "annotation_privacy_policy"
                                )
                            ),
                            modifier = Modifier.padding(start = 36.dp),
                            onLinkClick = { annotation ->
                                if (annotation == "annotation_terms_of_use") {
                                    onClickTermsOfUse()
                                } else if (annotation == "annotation_privacy_policy") {
                                    onClickPrivacyPolicy()
                                }
                            }
                        )
                    }
                    is AgreementInfo.Success -> {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(start = 24.dp)
                        ) {
                            // Items sit in a lazy list that wraps its content height inside the
                            // weighted column.
                            LazyColumn(
                                modifier = Modifier.wrapContentHeight()
                            ) {
                                // The list position index ties each row to the flag at the same
                                // index in checkedAgreementItemList, so both must have the same
                                // length and order.
                                itemsIndexed(onBoardingAgreementInfo.items) { index, item ->
                                    Spacer(modifier = Modifier.size(8.dp))
                                    // Per-item checkbox. Toggling it writes only its own flag, and
                                    // link taps forward the tapped target string to
                                    // onClickDetailAgreement.
                                    CheckboxWithMultipleTextLink(
                                        text = item.title.asString(),
                                        targets = item.agreement.agreementTypes.toPersistentList(),
                                        onCheckedChange = { checked ->
                                            checkedAgreementItemList[index] = checked
                                        },
                                        checked = checkedAgreementItemList[index],
                                        onLinkClick = { onClickDetailAgreement(it) },
                                    )
                                }
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            // onProceed can only be reached once submitEnabled is true.
            PrimaryButton(
                onClick = onProceed,
                modifier = Modifier.fillMaxWidth(),
                enabled = submitEnabled
            ) {
                Text(text = stringResource(id = R.string.onboarding_agreement_proceed))
            }
        }
    }

    // Relaunches whenever either flag changes. Example: Loading with legal age checked and terms
    // unchecked gives false; checking terms then gives true.
    LaunchedEffect(checkedConfirmedLegalAge, checkedAgreedAllTerms) {
        submitEnabled = checkedConfirmedLegalAge && (checkedAgreedAllTerms)
    }
    // Keyed on a copy of the list, so any changed element yields a new key and relaunches this
    // effect; the state list object itself would stay the same key.
    LaunchedEffect(checkedAgreementItemList.toList()) {
        when (onBoardingAgreementInfo) {
            is AgreementInfo.Loading -> Unit
            is AgreementInfo.Success -> {
                // Example: three items with flags [true, true, false] give false; checking the
                // third gives true, which then enables the button through the first effect. An
                // empty item list counts as all agreed, so with legal age preset the button is
                // enabled at once.
                checkedAgreedAllTerms = if (checkedAgreementItemList.isEmpty()) {
                    true
                } else {
                    checkedAgreementItemList.all { it }
                }
            }
        }
    }
}
