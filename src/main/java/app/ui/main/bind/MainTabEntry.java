package app.ui.main.bind;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Holds one tab's title and icons; getTabSelectedIcon() yields the selected icon, getTabUnselectedIcon() the unselected one.
 */
public class MainTabEntry implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public MainTabEntry(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
