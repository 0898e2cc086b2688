// Stand-in for the UpdateAppUtils library (not served by any registry here): md5 check result callback.
package listener;

public interface Md5CheckResultListener {
    void onResult(boolean result);
}
