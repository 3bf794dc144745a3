/*
 * Starts the local Python server once per Surefire run, publishes its address as the
 * app.server.url system property and stops the server when the run finishes. The server is asked
 * for port 0, and its first printed line must contain the http url; that line is read before any
 * test runs.
 */
package com.tools.app;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener (pom.xml): before the first test it starts the stand-in server
 * (stubs/server/server.py) and points the app's setting app.server.url at it, so that every test
 * talks to this machine. A url given with -Dapp.server.url is kept.
 */
public class StandInServer extends RunListener {
    /**
     * Stays null when a url was given on the command line, which tells testRunFinished there is
     * nothing to stop.
     */
    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("app.server.url") != null) return;
        server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        // Blocks until the server prints its first line. If the server exits first, readLine gives
        // null, String.valueOf turns it into "null", and the match below fails with a message
        // instead of throwing.
        String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        Matcher url = Pattern.compile("http://[^ ]+").matcher(String.valueOf(ready));
        if (!url.find()) throw new IllegalStateException("the stand-in server did not start: " + ready);
        System.setProperty("app.server.url", url.group());
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        if (server == null) return;
        server.destroy();
        // Waits at most five seconds for the process to exit, so the run cannot hang on a server
        // that is slow to stop.
        server.waitFor(5, TimeUnit.SECONDS);
    }
}
