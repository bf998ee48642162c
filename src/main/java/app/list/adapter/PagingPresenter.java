/*
 * Presenter base for paged screens, holding a fixed page size of 20, a current page that starts at
 * 1, and a flag for whether more pages exist.
 */
package app.list.adapter;

public abstract class PagingPresenter<T extends StatefulView> extends Presenter<T> {

    public static final int PAGE_SIZE = 20;

    public int currentPage = 1;
    public boolean hasMore;

}
