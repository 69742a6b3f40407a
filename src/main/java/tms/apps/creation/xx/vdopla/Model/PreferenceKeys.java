/*
 * Holds a preference key as a constant. SortCategoriesFragment writes the same text as a literal,
 * so a rename here must be matched there.
 */
package tms.apps.creation.xx.vdopla.Model;

public class PreferenceKeys {

    /**
     * The sort spinner of the Videos tab stores its position under this key.
     */
    public static final String searchOrdersKey = "SPINNER_POSITION_SORT";
}
