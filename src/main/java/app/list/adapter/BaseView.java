/*
 * Screen contract that presenters use to start data setup, show toasts, and show or hide a loading
 * indicator.
 */
package app.list.adapter;

public interface BaseView {

    void initData();

    void showToast(CharSequence content);

    void showLoading();

    void showLoadingMessage(String message);

    void hideLoading();
}
