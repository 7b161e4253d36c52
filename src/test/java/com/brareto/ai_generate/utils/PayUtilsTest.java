/*
 * Exercises PayUtils.checkFunPrice and calPrice against the local server. check() runs the price
 * lookup under a lifecycle held in the RESUMED state and waits for its single callback, which
 * delivers either a pack or null. The test asks once while logged out, once logged in for a priced
 * function, and once for an id with no price. It then checks calPrice's rounding on two durations.
 */
package com.brareto.ai_generate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.brareto.ai_generate.LocalApp;
import com.brareto.ai_generate.bean.SelectMaterialPack;
import com.ralberel.variousbook.localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * AI function charging against the local server: the function's price comes from app/AiCostList and the
 * shells from the pay module's pay/accountInfo, which answers only with the token of the app's login;
 * a price that cannot be had refuses the function.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ralberel.variousbook.localserver"})
public class PayUtilsTest {

    private Lifecycle lifecycle;

    @BeforeClass
    public static void server() {
        LocalApp.server();
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    @Before
    public void setUp() {
        LocalApp.start();
        // The owner lambda reads the field only when called, so it can exist before the registry
        // it returns is assigned.
        LifecycleOwner owner = () -> lifecycle;
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        // The registry is set straight to RESUMED, as for a visible screen, so work bound to this
        // lifecycle counts as active.
        registry.setCurrentState(Lifecycle.State.RESUMED);
        lifecycle = registry;
    }

    private SelectMaterialPack check(String id) throws InterruptedException {
        List<SelectMaterialPack> packs = new ArrayList<>();
        PayUtils.INSTANCE.checkFunPrice(id, lifecycle, pack -> { packs.add(pack); return kotlin.Unit.INSTANCE; });
        LocalApp.waitFor(() -> !packs.isEmpty());
        // Only the first delivered pack is used, and null means the function was refused.
        return packs.get(0);
    }

    @Test
    public void priceAndBalanceOfAPaidFunctionAfterLogin() throws Exception {
        // without login the balance is refused
        assertNull(check("70"));

        LocalApp.login("pay@local.test", false);
        SelectMaterialPack pack = check("70");
        // For id 70 the server's price list gives 10 shells per unit of 5 seconds.
        assertEquals(10, pack.getUnitPrice());
        assertEquals(5, pack.getUnitLength());
        // no shells can be bought here
        assertEquals(0, pack.getRemainConch());
        // 12.34 s over 5 s units is 2.5 units after rounding to one decimal: 3 units, 30 shells
        assertEquals(30, PayUtils.INSTANCE.calPrice(12340, pack.getUnitLength(), pack.getUnitPrice()));
        // 10.02 s over 5 s units is 2.004, which rounds to 2.0 at one decimal. That is 2 units and
        // 20 shells, so a small overrun past a unit boundary is not charged.
        assertEquals(20, PayUtils.INSTANCE.calPrice(10020, pack.getUnitLength(), pack.getUnitPrice()));

        // a function the server has no price for is refused, though the balance would answer
        assertNull(check("99"));
    }
}
