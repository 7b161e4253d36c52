/*
 * Shared test helpers that bring the app up against the local server and then drive the main
 * looper until asynchronous work lands. server() only starts the local server. start() starts it
 * again and runs AppProviderImpl.onProtocolAgreed() only when NvsStreamingContext has no instance
 * yet. login() drives the app's own LoginViewModel. Every wait goes through waitFor, which
 * alternates idling the Robolectric main looper with real sleeps, so work finishing on other
 * threads has time to post back.
 */
package com.brareto.ai_generate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.meicam.sdk.NvsStreamingContext;
import com.ralberel.variousbook.AppProviderImpl;
import com.ralberel.variousbook.TapsKt;
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody;
import com.ralberel.variousbook.account.vm.LoginViewModel;
import com.ralberel.variousbook.localserver.LocalServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app as its modules meet it in a test: started as after the splash screen's consent, its
 * server the local stand-in, its user logged in through the app's own login.
 */
public final class LocalApp {

    private LocalApp() {
    }

    /** Starts the local server; before the app starts (a test class's setup), so its base URLs point there. */
    public static void server() {
        TapsKt.startLocalServer();
    }

    /** Starts the SDKs and the router, as the user's consent does (the server again, if a test stopped it). */
    public static void start() {
        TapsKt.startLocalServer();
        // A null instance is taken to mean setup has not yet run in this process. So
        // onProtocolAgreed runs once, and later calls only restart the server.
        if (NvsStreamingContext.getInstance() == null) new AppProviderImpl().onProtocolAgreed();
    }

    /** Logs in by e-mail; with vip, the server first makes the user VIP (a test's own call). */
    public static void login(String email, boolean vip) throws InterruptedException {
        login(email);
        if (vip) {
            // The grant comes after the first login, so the login is repeated to make the app's
            // stored login reflect the new status.
            LocalServer.grantVip(email, 30);
            login(email);
        }
    }

    private static void login(String email) throws InterruptedException {
        LoginViewModel login = new LoginViewModel();
        ReqThirdLoginBody body = new ReqThirdLoginBody();
        body.setEmail(email);
        body.setPassword("secret");
        body.setLogin_type("5");
        login.thirdLogin(body);
        // A non-null result marks the login as answered, whether it succeeded or failed. If it
        // never is, the assert in waitFor fails the test.
        waitFor(() -> login.getResultLiveData().getValue() != null);
    }

    /**
     * Waits out a media task on its wait page: the page asks at once, the server keeps the task in work
     * for 3 s, the page asks again 5 s (the main looper's clock) later.
     */
    public static void awaitTask(Activity waitPage) throws InterruptedException {
        TextView hint = waitPage.findViewById(R.id.tvWaitDes);
        // The hint text turning non-empty marks the page's first status query as answered.
        waitFor(() -> hint.getText().length() > 0);
        // Both clocks must move. The sleep is wall time for the server, and idleFor is the
        // looper's own time, on which the page schedules its second query. Advancing only one of
        // them leaves the task shown as in work.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Runs the main looper until done holds, for about ten seconds at most (counted: the clock is Robolectric's). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 1000 rounds of idle plus a 10 ms sleep. A condition that is
        // already true skips the loop entirely, and the final assert turns a timeout into a
        // failure rather than a silent return.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
