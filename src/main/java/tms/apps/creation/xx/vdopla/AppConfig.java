/*
 * Static settings shared across the app; VideoViewActivity reads sleepModeOff, portraitModeOff and
 * switchToNextVideo each time it is created.
 */
package tms.apps.creation.xx.vdopla;

/**
 * Settings that MyApp.init loads at startup and the rest of the app reads.
 */
public class AppConfig {

    public static boolean mainVideoViewer;
    public static boolean switchToNextVideo;
    public static boolean portraitModeOff;
    public static boolean sleepModeOff;
    public static int searchOrder;
    public static int layoutType;
}
