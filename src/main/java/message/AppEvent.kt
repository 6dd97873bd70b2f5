package message

/** App-wide EventBus event: 1001 open the player, 1002 re-select the tab, 1003/1005 reward granted, 1004 open downloads, 1006 refresh the menu. */
class AppEvent(val type: Int)
