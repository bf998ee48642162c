package app.widget.banner.listener;

/**
 * Click on a banner page; position indexes the list given to the banner view.
 */
public interface OnBannerClickListener {

    void onBannerClick(int position);
}
