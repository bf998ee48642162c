/*
 * Extends BaseView with switches between the content, empty, general error and network error
 * states.
 */
package app.list.adapter;

public interface StatefulView extends BaseView {

    void showContent();

    void showEmpty();

    void showError();

    void showNetworkError();
}
