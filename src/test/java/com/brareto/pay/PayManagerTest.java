/*
 * Runs PayManager.pay and PayManager.checkAll with strategies from PaymentFactory and records the
 * result in outcome through one PaymentCallback. A pass is written as passed and a failure as
 * code:message. The createAlipay strategy reports on the main looper, so awaitOutcome pumps it
 * until something has been written. The second checkAll call shows that the free chance used by
 * the first call is remembered between calls.
 */
package com.brareto.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brareto.pay.checkout.PaymentCallback;
import com.brareto.pay.checkout.PaymentFactory;
import com.brareto.pay.checkout.PaymentStrategy;
import com.brareto.utils_standard.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pay checks of the feature modules, with the Alipay stand-in that answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayManagerTest {

    /**
     * Reset with setLength(0) between calls in a test, since awaitOutcome stops at the first
     * non-empty text.
     */
    private final StringBuilder outcome = new StringBuilder();

    private final PaymentCallback callback = new PaymentCallback() {
        @Override
        public void onPassed() {
            outcome.append("passed");
        }

        @Override
        public void onFailed(int code, String message) {
            // A failure is written as code, colon, message, so code 2 shows as 2: followed by the
            // message.
            outcome.append(code).append(':').append(message);
        }
    };

    @Before
    public void setUp() {
        // Runs before each test, so the context is in place before any strategy runs.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /** Alipay answers on the main thread after running off it. */
    private String awaitOutcome() throws InterruptedException {
        // Waits at most 10 s. On a timeout it returns whatever is there, an empty string if
        // nothing came, and the assertion then fails.
        long end = System.currentTimeMillis() + 10000;
        while (outcome.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome.toString();
    }

    @Test
    public void alipayPaymentIsNeverPaid() throws InterruptedException {
        PayManager.pay(PaymentFactory.createAlipay(null, "order=1"), callback);

        // The createAlipay strategy is expected to fail with code 2 and its message, and never to
        // call onPassed.
        assertEquals("2:取消支付", awaitOutcome());
    }

    @Test
    public void checkAllUsesTheDailyFreeChanceThenFallsThroughToPayment() throws InterruptedException {
        PaymentStrategy[] strategies = {
                PaymentFactory.createFreeChance(1, "text2VoiceRole"),
                PaymentFactory.createAlipay(null, "order=1")};

        // The first check passes on the free chance without the payment strategy giving the
        // answer.
        PayManager.checkAll(strategies, callback);
        assertEquals("passed", awaitOutcome());

        outcome.setLength(0);
        // The same array now fails with code 2, so the free chance no longer passes and the
        // payment strategy decides.
        PayManager.checkAll(strategies, callback);
        assertEquals("2:取消支付", awaitOutcome());
    }
}
