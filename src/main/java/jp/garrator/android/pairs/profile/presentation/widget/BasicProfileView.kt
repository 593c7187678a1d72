/*
 * Fills a partner's basic profile area in a view binding that is created in init and attached to
 * this layout. setBasicProfile takes the detail partner when one exists, otherwise the summary
 * partner. In private mode it only hides the info areas and badges. Otherwise it sets nickname,
 * age, distance or residence, the new label, last login, like count, badges and the
 * committed-option title. Taps on the profile area, the badges and the last-login container are
 * passed to the hosting fragment only when that fragment implements ProfileActionListener.
 */
package jp.garrator.android.pairs.profile.presentation.widget

import android.content.Context
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.BadgeUiModel
import unnamed.CollectionUtils
import unnamed.ContentResult
import unnamed.ResidenceOrDistance
import unnamed.toStableList
import unnamed.FragmentViewUtils
import unnamed.PairsTheme
import unnamed.StatusBadges
import unnamed.StringResources2
import unnamed.TextGradientFactory
import unnamed.ViewBasicProfileBinding

/**
 * プロフィールエリアウィジェット
 */
class BasicProfileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The view finds the fragment that holds it and calls these methods only when that fragment
     * implements this interface; if it does not, clicks do nothing.
     */
    interface ProfileActionListener {
        fun onProfileClick()
        fun onLastLoginClick()
    }
	
	val binding: ViewBasicProfileBinding

    init {

		// Inflating with attachToParent true makes the layout's views children of this
		// RelativeLayout, so the binding can be used right after construction.
		binding = ViewBasicProfileBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Puts the like count into ranges: 3 shows the less-than text with "5", 120 shows "120", 800
     * shows the more-than text with "500", and a negative count throws IllegalStateException. A
     * viewer whose canLookLikeCount is false gets the unavailable text instead.
     */
    private fun setLikeCountText(lk: ViewBasicProfileBinding, me: Me, partner: Partner) {
        // This holds the root view's Context and is used only to look up strings.
        val resources = lk.root.context
        val gotLikeText = if (me.canLookLikeCount) {
            val baseString = if (partner is Partner.DetailPartner) {
                val count = partner.gotLike
                when (count) {
                    in 0..4 -> resources.getString(StringResources2.likeCountLessThan, "5")
                    in 5..500 -> resources.getString(StringResources2.likeCountFormat, count.toString())
                    in 501..Int.MAX_VALUE -> resources.getString(StringResources2.likeCountMoreThan, "500")
                    else -> throw IllegalStateException("gotLikeCount is invalid. count = " +  partner.gotLike)
                }
            } else {
                resources.getString(StringResources2.likeCountLessThan, "5") // サマリーの時は最小値を表示する
            }
            baseString
        } else {
            resources.getString(StringResources2.likeCountUnavailable)
        }
        lk.likeCount.text = gotLikeText
        // The container becomes visible whichever branch produced the text.
        lk.likeCountContainer.visibility = View.VISIBLE
    }

    /**
     * The private branch changes only visibility, so nickname, age and the other fields keep what
     * an earlier call set, and no listeners are attached.
     */
    fun setBasicProfile(me: Me, container: ContentResult, badgeUiModelList: List<BadgeUiModel>) {
		val model = container.value.partner
		val partner = if ( model.isDetailLoaded ) model.toDetailPartner() else model.toSummaryPartner()
		
		if ( partner.state.privateMode() ) {

			// INVISIBLE keeps the space these views take up, while GONE below collapses the badge
			// row.
			binding.newLabel.visibility = View.INVISIBLE
			binding.basicInfoContainer.visibility = View.INVISIBLE
			binding.detailInfoContainer.visibility = View.INVISIBLE
			binding.statusBadges.visibility = View.GONE
		} else {

			binding.basicInfoContainer.visibility = View.VISIBLE
			binding.detailInfoContainer.visibility = View.VISIBLE
			// バッジ
			if (badgeUiModelList.isNotEmpty()) {
				// Compose content is set only for a non-empty list; for an empty list the old
				// content remains, but the row is hidden below.
				binding.statusBadges.setContent {
					PairsTheme {
						StatusBadges(
                            uiModel = badgeUiModelList.toStableList(),
							onClick = {
								val fragment = FragmentViewUtils.findFragmentForView(this@BasicProfileView)
								if (fragment is ProfileActionListener) {
									// A badge tap reports onProfileClick, the same callback as a
									// tap on the profile area.
									fragment.onProfileClick()
								}
							})
					}
				}
			}
            binding.statusBadges.visibility = if (badgeUiModelList.isNotEmpty()) View.VISIBLE else View.GONE
			// Only detail partners get a profile-area click listener.
			if (partner is Partner.SummaryPartner) {
			} else if (partner is Partner.DetailPartner) {
				binding.profileArea.setOnClickListener {
					notifyProfileClick(this@BasicProfileView, it)
				}
			}
			// ニックネーム、年齢
			binding.nickname.text = partner.nickname
			binding.age.text = context.getString(StringResources2.ageFormat, partner.age.toString())
			// 距離、居住地
            // The distance shows where the server sent one (a distance id other than 0), else
            // the residence alone.
            when (val distanceMode = ResidenceOrDistance.of(
                showDistance = true,
                distanceId = partner.profile.distanceId,
                distance = partner.profile.distanceByMeter,
                residenceId = partner.profile.residenceStateId
            )) {
                is ResidenceOrDistance.Distance -> {
                    binding.distance.text = distanceMode.distance + distanceMode.unit // 距離の表示
                    // The note label is shown only for a non-zero metre distance.
                    binding.distanceNote.text = if (partner.profile.distanceByMeter != 0) {
						context.getString(StringResources2.distanceLabel)
                    } else {
                        ""
                    }
					binding.residenceState.text = partner.profile.residenceState // 居住地の表示
					binding.residenceState.visibility = View.VISIBLE
					binding.distanceContainer.visibility = View.VISIBLE
                }
                is ResidenceOrDistance.Residence -> {
                    binding.residenceState.text = partner.profile.residenceState // 居住地の表示
                    binding.residenceState.visibility = View.VISIBLE
					// In residence-only mode the distance container is always hidden.
					binding.distanceContainer.visibility = View.GONE // 距離の表示有無
                }
            }

			// 新着
			binding.newLabel.visibility = if (partner.isNew) {
				View.VISIBLE
			} else {
				View.GONE
			}
			// 最終ログイン日時
			when (GetProfileLastLoginResourceBehavior.fromPartner(partner)) {
				GetProfileLastLoginResourceBehavior.Nothing -> {
					// The Nothing state hides the container, the icon and the text together.
					binding.lastLoginContainer.visibility = View.GONE
					binding.lastLoginIcon.visibility = View.GONE
					binding.lastLogin.visibility = View.GONE
				}
				GetProfileLastLoginResourceBehavior.OnLineNow,
				GetProfileLastLoginResourceBehavior.OnLineStay,
				GetProfileLastLoginResourceBehavior.OffLine -> {
					binding.lastLoginContainer.visibility = View.VISIBLE
					binding.lastLoginIcon.visibility = View.VISIBLE
					binding.lastLogin.visibility = View.VISIBLE
					// This maps the same partner again, so it yields the state matched above and
					// that state's drawable.
					binding.lastLoginIcon.setBackgroundResource(GetProfileLastLoginResourceBehavior.fromPartner(partner).icon)
					binding.lastLogin.text = partner.profile.lastLogin
					// The click listener is attached only when last login is shown.
					binding.lastLoginContainer.setOnClickListener {
						notifyLastLoginClick(this@BasicProfileView, it)
					}
				}
			}
			setLikeCountText(binding, me, partner)
			// コミットオプション表示
			if (partner.canShowCommittedOption() && me.isCommittedOptionEnabled) {
				// The option is shown only when the partner allows it and the viewer has it
				// enabled.
				binding.committedOptionContainer.visibility = View.VISIBLE
				val text: TextView = binding.titleCommittedOption
				val paint = text.paint
				val shader: Shader? = TextGradientFactory.createTextGradient(context, text)
				// Setting the paint's shader draws the title in the gradient; a null shader leaves
				// the text without a shader.
				paint.shader = shader
			} else {
				binding.committedOptionContainer.visibility = View.GONE
			}
		}
    }

	companion object {
        private fun notifyProfileClick(v: View, clickedView: View) {
            // If no fragment holds this view, the tap is dropped.
            val fragment = FragmentViewUtils.findFragmentForView(v) ?: return
            if (fragment is ProfileActionListener) {
                fragment.onProfileClick()
            }
        }

        private fun notifyLastLoginClick(v: View, clickedView: View) {
            val fragment = FragmentViewUtils.findFragmentForView(v) ?: return
            if (fragment is ProfileActionListener) {
                fragment.onLastLoginClick()
            }
        }
	}
}
