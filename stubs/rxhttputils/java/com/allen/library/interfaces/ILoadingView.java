// Stand-in for the RxHttpUtils library (not served by any registry here): a loading indicator.
package com.allen.library.interfaces;

public interface ILoadingView {

    void showLoadingView();

    void hideLoadingView();
}
