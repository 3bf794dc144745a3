/*
 * The source owns one token for its whole life. cancel flips that token, and calling cancel again
 * changes nothing.
 */
package tasks;

public final class CancellationTokenSource {

    private final CancellationToken token = new CancellationToken();

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
        token.cancel();
    }
}
