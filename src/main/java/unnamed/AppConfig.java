package unnamed;

/**
 * Settings read at start from the application descriptor.
 */
public final class AppConfig {
    public static String distributor;
}
