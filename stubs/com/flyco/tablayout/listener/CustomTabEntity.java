package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab library's entity (the library is not served): a() the title, b() the
 * selected icon, c() the unselected icon.
 */
public interface CustomTabEntity {

    String a();

    int b();

    int c();
}
