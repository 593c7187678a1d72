/*
 * Renders a leave-or-continue screen that crossfades between an empty initial view, an error view
 * with retry, and the main choice view, based on uiState.content. The public screen derives one
 * enabled flag from isLoading and wraps every callback so taps do nothing while loading. It then
 * draws a centered loading indicator over whatever content is shown. The main view stacks a ticket
 * menu, a centered message chosen by skipped, and two full-width buttons, with the continue label
 * picked from the free ticket count.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateRetryContent
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateLoadingIndicator
import unnamed.AppTheme
import unnamed.LeaveButton
import unnamed.LeaveButtonStyle
import unnamed.PrimaryButton
import unnamed.R
import unnamed.TicketMenu

/**
 * Draws the continue button. When hasTicket is true it shows a 20dp ticket icon, a 6dp gap and the
 * ticket label in a row; otherwise it shows only the plain label.
 */
@Composable
private fun ShotDateLeaveOrContinueButton(
  hasTicket: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  PrimaryButton(
    onClick,
    modifier,
  ) {
    if (hasTicket) {
      Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // contentDescription is null, so accessibility services read only the label beside the
        // icon.
        Icon(
          painter = painterResource(R.drawable.ic_ticket),
          contentDescription = null,
          modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
          text = stringResource(R.string.shot_date_leave_or_continue_continue_with_ticket),
        )
      }
    } else {
      Text(
        text = stringResource(R.string.shot_date_leave_or_continue_continue),
      )
    }
  }
}

@Composable
private fun ShotDateLeaveOrContinueIdeal(
  state: ShotDateLeaveOrContinueUiState.Ideal,
  onClickTicketMenu: () -> Unit,
  onClickContinue: () -> Unit,
  onClickLeave: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Aligned to End, the ticket menu sits at the top right, and it gets both counts and the click
    // callback unchanged.
    TicketMenu(
      onClickTicketMenu,
      state.paidTicketCount,
      state.freeTicketCount,
      Modifier.align(Alignment.End),
    )
    // weight(1f) gives this box all the height left over by the menu and buttons, so the message
    // is centered vertically and the buttons are pushed to the bottom.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f),
    ) {
      Column(
        modifier = Modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // When skipped is true, a title and a description appear 8dp apart; otherwise only the
        // default title appears.
        if (state.skipped) {
          Text(
            text = stringResource(R.string.shot_date_leave_or_continue_skipped_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
          )
          Spacer(modifier = Modifier.height(8.dp))
          Text(
            text = stringResource(R.string.shot_date_leave_or_continue_skipped_description),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
          )
        } else {
          Text(
            text = stringResource(R.string.shot_date_leave_or_continue_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
          )
        }
      }
    }
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // hasTicket is true exactly when freeTicketCount is 0. For example, 0 shows the ticket icon
      // variant, while 2 shows the plain label.
      ShotDateLeaveOrContinueButton(
        hasTicket = state.freeTicketCount == 0,
        onClick = onClickContinue,
        modifier = Modifier.fillMaxWidth(),
      )
      Spacer(modifier = Modifier.height(8.dp))
      LeaveButton(
        onClickLeave,
        Modifier.fillMaxWidth(),
        LeaveButtonStyle.default(),
      )
    }
  }
}

@Composable
fun ShotDateLeaveOrContinueScreen(
  uiState: ShotDateLeaveOrContinueUiState,
  onClickTicketMenu: () -> Unit,
  onClickContinue: () -> Unit,
  onClickLeave: () -> Unit,
  onClickRetry: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Computed on each recomposition and captured by every wrapped lambda below, so a click made
  // while isLoading is true is dropped, not queued.
  val enabled = !uiState.isLoading
  Surface(
    modifier = modifier,
  ) {
    Box {
      // Crossfade is keyed on content only, so toggling isLoading alone never fades; switching
      // between Initial, Error and Ideal does.
      Crossfade(
        targetState = uiState.content,
        modifier = Modifier.fillMaxSize(),
      ) { content ->
        when (content) {
          is ShotDateLeaveOrContinueUiState.Ideal -> ShotDateLeaveOrContinueIdeal(
            state = content,
            onClickTicketMenu = { if (enabled) onClickTicketMenu() },
            onClickContinue = { if (enabled) onClickContinue() },
            onClickLeave = { if (enabled) onClickLeave() },
            modifier = Modifier
              .fillMaxSize()
              .padding(16.dp),
          )
          is ShotDateLeaveOrContinueUiState.Error -> ShotDateRetryContent(
            modifier = Modifier.fillMaxSize(),
            onClick = { if (enabled) onClickRetry() },
          )
          is ShotDateLeaveOrContinueUiState.Initializing -> Box(modifier = Modifier.fillMaxSize())
        }
      }
      // Drawn after the Crossfade inside the same Box, so the indicator sits on top of the current
      // content, which stays visible beneath it.
      if (uiState.isLoading) {
        ShotDateLoadingIndicator(
          modifier = Modifier.align(Alignment.Center),
        )
      }
    }
  }
}
