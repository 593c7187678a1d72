package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessagesUiModel

// Hidden partner message item filled with sample data.
val HiddenMessageItem: @Composable () -> Unit = {
    HiddenPartnerMessageItem(
        HiddenMessagesUiModel.PartnerMessage(
            HiddenMessagesUiModel.PartnerMessage.Partner("1", Gender.Male, 20, "aa"),
            Instant.now(),
            "https://media.sproutsocial.com/uploads/2017/02/10x-featured-social-media-image-size.png",
            "Sample Partner",
            false,
        ),
        {},
        Modifier.fillMaxWidth(),
    )
}

// Label shown inside the outlined selection button.
val OutlinedSelectionButton: @Composable if3.() -> Unit = {
    Text(stringResource(StringIds.hiddenPartnerMessageButton))
}
