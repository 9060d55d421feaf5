package com.zalratec.hailiangxs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** `mvn -q test-compile exec:exec@run-app`: starts the app (see AppRun), PNGs under target/screenshots/. */
public final class RunApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppRun.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        // Exit code 1 on any failure makes the build step fail; the traces go to stderr.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
