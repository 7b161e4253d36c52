/*
 * Feeds hand-built results and throwables straight into the subscribers' onNext and onError, with
 * no network or threads involved. What reaches onResult or handleException is recorded in the two
 * instance lists. Every handleException here returns true, and the lists are checked after all
 * calls, so their order follows the call order.
 */
package com.brareto.network.template.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brareto.network.exception.DataParseException;
import com.brareto.network.exception.EmptyBodyException;
import com.brareto.network.exception.HttpException;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How the subscribers turn answers into results or errors. */
public class SubscriberRulesTest {

    private final List<Object> results = new ArrayList<>();
    private final List<NetworkException> errors = new ArrayList<>();

    /**
     * The items are copied into an ArrayList, so the list can be changed and no items give an
     * empty list rather than null.
     */
    private static ResultList<String> list(String status, String... items) {
        ResultList<String> result = new ResultList<>();
        result.status = status;
        result.list = new ArrayList<>(Arrays.asList(items));
        return result;
    }

    /**
     * Returns a fresh subscriber on each call, so each onNext in a test goes to a new instance
     * while all of them share the same lists.
     */
    private MainListFirstSubscriber<String> firstSubscriber() {
        return new MainListFirstSubscriber<String>() {
            @Override
            protected void onFirstResult(String data) {
                results.add(data);
            }

            @Override
            public boolean handleException(NetworkException e) {
                errors.add(e);
                return true;
            }
        };
    }

    @Test
    public void firstSubscriberGetsTheFirstItemAndAnEmptyListIsAnError() {
        // Of a and b only a reaches onFirstResult. The empty list gives no result and a single
        // EmptyBodyException.
        firstSubscriber().onNext(list("OK", "a", "b"));
        firstSubscriber().onNext(list("OK"));
        assertEquals(Collections.singletonList("a"), results);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof EmptyBodyException);
    }

    @Test
    public void missingDataFailsUnlessTheSubscriberAcceptsAnEmptyBody() {
        // The status is OK but data is never set, so it stays null.
        MainResult<String> empty = new MainResult<>();
        empty.status = "OK";
        class Strict extends MainDataSubscriber<String> {
            @Override
            protected void onResult(String data) {
                results.add(String.valueOf(data));
            }

            @Override
            public boolean handleException(NetworkException e) {
                errors.add(e);
                return true;
            }
        }
        // With the default canBodyEmpty, this call gives an EmptyBodyException. The override below
        // lets onResult run with null, which String.valueOf records as "null".
        new Strict().onNext(empty);
        new Strict() {
            @Override
            protected boolean canBodyEmpty() {
                return true;
            }
        }.onNext(empty);
        assertEquals(Collections.singletonList("null"), results);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof EmptyBodyException);
    }

    @Test
    public void secondResultFailsOnAnyCodeBut200() {
        SecondSubscribe<String> subscriber = new SecondSubscribe<String>() {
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
        SecondResult<String> ok = new SecondResult<>();
        ok.code = "200";
        ok.data = "effects";
        SecondResult<String> failed = new SecondResult<>();
        failed.code = "500";
        failed.message = "busy";
        failed.data = "ignored";
        // Code 200 hands data to onResult. Code 500 goes to handleException as a
        // StatusCodeException whose status keeps 500 as srcCode and busy as its message, and its
        // data never reaches onResult.
        subscriber.onNext(ok);
        subscriber.onNext(failed);
        assertEquals(Collections.singletonList("effects"), results);
        MainStatus status = (MainStatus) ((StatusCodeException) errors.get(0)).getStatus();
        assertEquals("500", status.getSrcCode());
        assertEquals("busy", status.getMessage());
    }

    @Test
    public void transportAndParseErrorsAreSorted() {
        MainListFirstSubscriber<String> subscriber = firstSubscriber();
        // The IOException becomes an HttpException and Gson's JsonParseException a
        // DataParseException. This IllegalStateException, which carries Gson's type-mismatch
        // message, also becomes a DataParseException.
        subscriber.onError(new IOException("timeout"));
        subscriber.onError(new JsonParseException("bad"));
        subscriber.onError(new IllegalStateException("Expected BEGIN_OBJECT but was STRING"));
        assertTrue(errors.get(0) instanceof HttpException);
        assertTrue(errors.get(1) instanceof DataParseException);
        assertTrue(errors.get(2) instanceof DataParseException);
    }
}
