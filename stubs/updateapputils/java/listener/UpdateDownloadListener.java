// Stand-in for the UpdateAppUtils library (not served by any registry here): download progress callbacks.
package listener;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
