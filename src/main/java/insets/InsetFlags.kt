package insets

/** Which system-bar insets a screen pads itself for: first = top, second = bottom. */
class InsetFlags(val first: Boolean, val second: Boolean)
