package unnamed

object StateReducer {
  fun reduce(state: PartnerState.LoggedInState, action: AppAction.PartnerAction): PartnerState.LoggedInState {
    return when (action) {
      is AppAction.PartnerAction.PartnerDataAction -> {
        state.copy(domain = ScreenReducers.reduce(state.domain, action))
      }
      is AppAction.PartnerAction.ChatAction -> {
        state.copy(presentation = ListReducers.reduce(state.presentation, action))
      }
    }
  }

  fun reduceLite(state: PartnerState.LoggedOutState, action: AppAction.PartnerAction): PartnerState.LoggedOutState {
    return when (action) {
      is AppAction.PartnerAction.PartnerDataAction -> {
        state.copy(domain = ScreenReducers.reduceLite(state.domain))
      } else -> {
        state
      }
    }
  }
}
