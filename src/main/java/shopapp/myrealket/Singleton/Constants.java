package shopapp.myrealket.Singleton;

public class Constants {
    /** Tells a screen that it was opened from NavigationActivity. */
    public static final String ACTIVITY_NAVIGATION = "navigation";
}
