package utils;

/**
 * State shared between the screens.
 */
public class AppState {
    /** True once MainActivity's AdMob interstitial failed to load; a Facebook one is asked for then. */
    public static boolean interstitialPending;
    /** The list position of the last tapped caller; 0 to 2 are the built-ins. */
    public static int selectedPosition;
}
