package unnamed;

/**
 * True while registration prompts are left (the REGIS counter is above 0).
 */
public final class RegistrationState {
    public static boolean enabled;
}
