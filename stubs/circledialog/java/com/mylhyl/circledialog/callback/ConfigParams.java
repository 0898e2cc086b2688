// Stand-in for the CircleDialog library (not served by any registry here): callback that edits a params object.
package com.mylhyl.circledialog.callback;

public interface ConfigParams<P> {
    void onConfig(P params);
}
