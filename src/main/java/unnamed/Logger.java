/*
 * Logging interface with a debug check, a name, and message methods that take arguments or a
 * Throwable.
 */
package unnamed;

public interface Logger {
    boolean isDebugEnabled();
    void i(String message, Object arg);
    void a(String message, Object arg1, Object arg2);
    String getName();
    void b(String message, Throwable throwable);
    void d(String message, Throwable throwable);
    void c(String message);
    void f(String message);
    void g(String message);
    void e(String message, Throwable throwable);
}
