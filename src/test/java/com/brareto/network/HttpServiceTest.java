package com.brareto.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brareto.network.exception.HttpException;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.network.template.result.MainStatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A service built by Http from its annotations and template, called against a server on
 * 127.0.0.1 that the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpServiceTest {

    // Http keeps one service per class, so the server and the setting stay for the whole class.
    private static LocalServer server;

    /**
     * Runs before every test but builds the server only once, because the static field outlives
     * the per-test instances. The property is set in the same step, so the base URL names the port
     * of the live server.
     */
    @Before
    public void setUp() throws IOException {
        if (server == null) {
            server = new LocalServer();
            System.setProperty(DefaultConfig.BASE_URL_PROPERTY, server.url("/"));
        }
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been recorded yet, since
     * LocalServer.lastRequest reads index size minus one.
     */
    private String lastRequest() {
        return server.lastRequest();
    }

    @Test
    public void apiMethodCallSendsModuleAndActionAndHandsOnTheInfo() {
        // Must be set before the call, because the server replies to every later request with
        // whatever answer is current.
        server.answer(200, "{\"status\":\"OK\",\"info\":{\"coin\":12}}");
        List<Integer> coins = new ArrayList<>();
        Http.create(McService.class).getCurrency().subscribe(new MainObjSubscriber<McService.Wallet>() {
            @Override
            protected void onResult(McService.Wallet wallet) {
                coins.add(wallet.coin);
            }
        });
        assertEquals(1, coins.size());
        assertEquals(12, (int) coins.get(0));
        String request = lastRequest();
        // getCurrency has no parameters, so the whole query comes from ApiMethod, with m first and
        // a second.
        assertTrue(request, request.startsWith("POST /?m=pay&a=accountInfo HTTP/1.1"));
        // Only the header's presence is checked, not its value.
        assertTrue(request, request.contains("User-Token: "));
    }

    @Test
    public void headerValuesFollowTheCallsOwnArguments() {
        server.answer(200, "{\"status\":\"OK\",\"list\":[\"a\",\"b\"]}");
        List<String> roles = new ArrayList<>();
        Http.create(McService.class).getVoiceRoles("hot", 2).subscribe(new MainListSubscriber<String>() {
            @Override
            protected void onResult(List<String> list) {
                roles.addAll(list);
            }
        });
        assertEquals(2, roles.size());
        // The caller's tag and page_index come first, then m and a, then app_id=1 from the
        // HeaderValues pair, so that pair ends up in the query string rather than the headers. The
        // trailing space marks the end of the request target.
        assertTrue(lastRequest(), lastRequest().startsWith("POST /?tag=hot&page_index=2&m=textscene&a=valist&app_id=1 "));
    }

    @Test
    public void namedParamsTravelAsOneJsonBody() {
        server.answer(200, "{\"status\":\"OK\",\"data\":\"done\"}");
        List<String> results = new ArrayList<>();
        Http.create(McService.class).addFav(7, 2).subscribe(new MainDataSubscriber<String>() {
            @Override
            protected void onResult(String data) {
                results.add(data);
            }
        });
        assertEquals("done", results.get(0));
        String request = lastRequest();
        assertTrue(request, request.startsWith("POST /user/addFav "));
        assertTrue(request, request.toLowerCase().contains("content-type: application/json"));
        // LocalServer records the headers, a blank line, then the body, so the text after the
        // first \n\n is the JSON body. The order of mid and type inside it is not checked.
        String body = request.substring(request.indexOf("\n\n") + 2);
        assertTrue(body, body.contains("\"mid\":7") && body.contains("\"type\":2"));
    }

    @Test
    public void resultsComeOnTheMainThreadAndNotAfterTheLifecycleEnds() throws InterruptedException {
        server.answer(200, "{\"status\":\"OK\",\"data\":\"main\"}");
        // The owner lambda must return the registry, but the registry needs the owner to be built.
        // A one-slot array breaks the cycle, since the lambda reads the slot only when called,
        // after it has been filled.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        LifecycleRegistry lifecycle = registry[0] = new LifecycleRegistry(owner);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        List<Thread> threads = new ArrayList<>();
        MainDataSubscriber<String> subscriber = new MainDataSubscriber<String>() {
            @Override
            protected void onResult(String data) {
                threads.add(Thread.currentThread());
            }
        };
        // Http.create with a lifecycle ties the service's results to it. PlainService sets no
        // autoFitThread, and its result is not there when subscribe returns, which is why the loop
        // below waits for it.
        PlainService service = Http.create(PlainService.class, lifecycle);
        service.get().subscribe(subscriber);
        // Up to 500 rounds, 10 ms apart (about 5 s), each one running the main looper's queued
        // work. The loop stops as soon as a result has been recorded.
        for (int i = 0; i < 500 && threads.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), threads);

        // After DESTROYED, a second call with the same subscriber must deliver nothing. The fixed
        // 50 rounds (about 0.5 s) give a late result the chance to show up before the count is
        // checked.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        service.get().subscribe(subscriber);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, threads.size());
    }

    @Test
    public void failedStatusAndHttpErrorsReachTheSubscribersHandler() {
        List<NetworkException> errors = new ArrayList<>();
        List<String> results = new ArrayList<>();
        MainDataSubscriber<String> subscriber = new MainDataSubscriber<String>() {
            @Override
            protected void onResult(String data) {
                results.add(data);
            }

            @Override
            public boolean handleException(NetworkException e) {
                errors.add(e);
                return true;
            }
        };
        // A 200 reply whose status is not OK still fails. The subscriber's handleException gets a
        // StatusCodeException carrying the JSON's status, code and message.
        server.answer(200, "{\"status\":\"NEED_LOGIN\",\"message\":\"login\",\"code\":\"40003\"}");
        Http.create(McService.class).addFav(1, 1).subscribe(subscriber);
        // The same subscriber serves both calls, and a 500 reaches handleException as an
        // HttpException instead.
        server.answer(500, "{}");
        Http.create(McService.class).addFav(1, 1).subscribe(subscriber);

        assertTrue(results.isEmpty());
        assertEquals(2, errors.size());
        // The errors are in call order because each McService call has finished before the next
        // starts. getStatus is cast to MainStatus to read its code, srcCode and message.
        MainStatus status = (MainStatus) ((StatusCodeException) errors.get(0)).getStatus();
        assertEquals("NEED_LOGIN", status.getCode());
        assertEquals("40003", status.getSrcCode());
        assertEquals("login", status.getMessage());
        assertTrue(errors.get(1) instanceof HttpException);
    }
}
