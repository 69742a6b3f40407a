package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab library's entity (the library is not served): a tab's title and the icons
 * of its selected and unselected states.
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
