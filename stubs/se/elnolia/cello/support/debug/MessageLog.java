// Stand-in for the node platform's trace log: prints one line per call on standard error.
package se.elnolia.cello.support.debug;

public class MessageLog {

    public static void info(Class clazz, String message) {
        print("INFO", clazz, message);
    }

    public static void trace(int group, Class clazz, String message) {
        print("TRACE" + group, clazz, message);
    }

    public static void traceError(Class clazz, String message) {
        print("ERROR", clazz, message);
    }

    public static void traceError(Class clazz, String message, Throwable t) {
        print("ERROR", clazz, message + " " + t);
    }

    private static void print(String level, Class clazz, String message) {
        System.err.println(level + " " + clazz.getName() + ": " + message);
    }
}
