/*
 * One static switch that SortCategoriesFragment checks before it sets up its interstitial ad.
 */
package tms.apps.creation.xx.vdopla;

public class FeatureFlags {

    /**
     * Turns the interstitial ad code on.
     */
    public static boolean enabled = true;
}
