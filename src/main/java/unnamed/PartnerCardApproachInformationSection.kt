/*
 * Draws the approach area on a partner card, picking a layout from the behavior, whether a message
 * exists and whether a community entry exists. With a message, it draws a like or look indicator
 * and then the message in the same box, with or without a photo. Without a message, it shows only
 * the community card when there is one, and otherwise nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PartnerCardApproachInformation(
    approachBehavior: PartnerBehavior,
    modifier: Modifier = Modifier,
) {
    when (approachBehavior) {
        is PartnerBehavior.BehaviorSet -> {
            val message = approachBehavior.messageBehavior
            val community = approachBehavior.communityBehavior
            when (message) {
                is PartnerStatus.Exist -> {
                    Box(
                        modifier = modifier.padding(horizontal = 16.dp),
                        contentAlignment = Alignment.o
                    ) {
                        // Only LikeBehavior and LookBehavior draw an indicator; any other
                        // BehaviorSet kind shows just the message.
                        when (approachBehavior) {
                            is PartnerBehavior.LikeBehavior -> {
                                LikeApproachIndicator()
                            }
                            is PartnerBehavior.LookBehavior -> {
                                LookApproachIndicator()
                            }
                        }
                        // Shared inner padding, so the message keeps the same inset whether or not
                        // a photo is shown.
                        val paddingValues = PaddingValues(
                            start = 16.dp,
                            top = 8.dp,
                            end = 12.dp,
                            bottom = 8.dp
                        )
                        // Without a community entry only the aligned text is drawn; with one, its
                        // icon URI is passed along with the message.
                        when (community) {
                            LikeState2.NotExist -> {
                                ApproachMessage(
                                    text = message.message,
                                    modifier = Modifier
                                        .align(Alignment.e)
                                        .padding(paddingValues)
                                )
                            }
                            is LikeState2.Exist -> {
                                ApproachMessageWithPhoto(
                                    photoUri = community.value.iconUri(),
                                    text = message.message,
                                    modifier = Modifier
                                        .padding(paddingValues)
                                )
                            }
                        }
                    }
                }
                // The wider 52dp horizontal padding applies only to the no-message case.
                PartnerStatus.Absent -> {
                    Box(
                        modifier = modifier.padding(horizontal = 52.dp),
                        contentAlignment = Alignment.o
                    ) {
                        when (community) {
                            is LikeState2.Exist -> {
                                partnerCardApproachLikeFromCommunity(
                                    photoUri = community.value.iconUri(),
                                    name = community.value.name(),
                                )
                            }
                            // No message and no community entry leave the box empty.
                            LikeState2.NotExist -> {
                            }
                        }
                    }
                }
            }
        }
        // NoBehavior emits no layout at all, not even the padded box.
        PartnerBehavior.NoBehavior -> {
            // nothing
        }
    }
}
