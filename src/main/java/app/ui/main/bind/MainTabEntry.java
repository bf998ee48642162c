package app.ui.main.bind;

import f.h.a.b.a_2;

/**
 * Holds one tab's title and icons; a() yields the selected icon, c() the unselected one.
 */
public class MainTabEntry implements a_2 {
    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public MainTabEntry(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int a() {
        return selectedIcon;
    }

    @Override
    public String b() {
        return title;
    }

    @Override
    public int c() {
        return unselectedIcon;
    }
}
