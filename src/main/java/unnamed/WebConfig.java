package unnamed;

/**
 * The query parameters every H5 page of the app is opened with.
 */
public class WebConfig {
    /**
     * Already in key=value form, ready for WebNavigator.appendParam.
     */
    public static String commonParam = "platform=android";
}
