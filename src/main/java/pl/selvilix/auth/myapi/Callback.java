/*
 * Result handler for Store's callback query: done on success, error on failure.
 */
package pl.selvilix.auth.myapi;

public interface Callback<T> {

    T done(T result);

    void error(Throwable throwable);

}
