/*
 * Sends every message to standard output. print and both write overloads differ only in their
 * argument, and an exception is printed through its toString.
 */
package unnamed;

/**
 * Console log.
 */
public final class Log {
    public static void print(String message) {
        System.out.println(message);
    }

    public static void write(String message) {
        System.out.println(message);
    }

    public static void write(Exception exception) {
        System.out.println(exception.toString());
    }
}
