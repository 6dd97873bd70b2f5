package adstate

/** Whether an interstitial ad is on screen now. */
object InterstitialAdState {
    @JvmStatic
    var isInterstitialAdShow = false
}
