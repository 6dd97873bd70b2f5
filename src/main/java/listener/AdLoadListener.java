package listener;

/** Told by the video maker's ad loaders when a full-screen ad closes or a load fails. */
public interface AdLoadListener {
    void onAdDismissed();

    void onLoadFailed();
}
