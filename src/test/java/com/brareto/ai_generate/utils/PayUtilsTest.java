package com.brareto.ai_generate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.brareto.ai_generate.TestBookHost;
import com.brareto.ai_generate.bean.SelectMaterialPack;
import com.brareto.network.template.DefaultConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * J11/J12 charging: the function's price comes from app/AiCostList and the user's shells from
 * the pay server; a price that cannot be read refuses the function before any balance is asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayUtilsTest {

    private Lifecycle lifecycle;

    @Before
    public void setUp() throws Exception {
        TestBookHost.install(RuntimeEnvironment.getApplication());
        System.setProperty(DefaultConfig.BASE_URL_PROPERTY, TestBookHost.url("/"));
        LifecycleOwner owner = () -> lifecycle;
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        lifecycle = registry;
    }

    @After
    public void tearDown() throws Exception {
        TestBookHost.uninstall();
    }

    @Test
    public void priceAndBalanceOfAPaidFunction() throws Exception {
        TestBookHost.answers.put("/api/app/AiCostList", "{\"status\":\"OK\",\"list\":[{\"title\":\"视频转漫画\","
                + "\"sales_mode_desc\":\"10\",\"cost_mode_desc\":\"5\",\"cost_mode\":\"2\",\"duration_min\":\"2\",\"duration_max\":\"15\"}]}");
        TestBookHost.answers.put("/", "{\"status\":\"OK\",\"info\":{\"amount4_free\":\"3\",\"amount4_pay\":\"20\"}}");
        List<SelectMaterialPack> packs = new ArrayList<>();
        PayUtils.INSTANCE.checkFunPrice("70", lifecycle, pack -> { packs.add(pack); return kotlin.Unit.INSTANCE; });
        TestBookHost.waitFor(() -> !packs.isEmpty());

        SelectMaterialPack pack = packs.get(0);
        assertEquals(10, pack.getUnitPrice());
        assertEquals(5, pack.getUnitLength());
        assertEquals(23, pack.getRemainConch());
        assertTrue(TestBookHost.requests().get(1), TestBookHost.requests().get(1).startsWith("/?m=pay&a=accountInfo"));
        // 12.34 s over 5 s units is 2.5 units after rounding to one decimal: 3 units, 30 shells
        assertEquals(30, PayUtils.INSTANCE.calPrice(12340, pack.getUnitLength(), pack.getUnitPrice()));
        assertEquals(20, PayUtils.INSTANCE.calPrice(10020, pack.getUnitLength(), pack.getUnitPrice()));
    }

    @Test
    public void unreadablePriceRefusesWithoutAskingTheBalance() throws Exception {
        TestBookHost.answers.put("/api/app/AiCostList", "{\"status\":\"OK\",\"list\":[{\"title\":\"x\","
                + "\"sales_mode_desc\":\"free\",\"cost_mode_desc\":\"5\"}]}");
        TestBookHost.answers.put("/", "{\"status\":\"OK\",\"info\":{\"amount4_pay\":\"99\"}}");
        List<SelectMaterialPack> packs = new ArrayList<>();
        PayUtils.INSTANCE.checkFunPrice("70", lifecycle, pack -> { packs.add(pack); return kotlin.Unit.INSTANCE; });
        TestBookHost.waitFor(() -> !packs.isEmpty());
        assertNull(packs.get(0));
        assertEquals(TestBookHost.requests().toString(), 1, TestBookHost.requests().size());
    }
}
