/*
 * Lacks the library's onTabReselect callback, so only selection is reported.
 */
package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab library's listener (the library is not served).
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);
}
