package com.brareto.ai_generate.utils;
import androidx.lifecycle.*;
import com.brareto.ai_generate.TestBookHost;
import com.brareto.ai_generate.net.AiGenerateInterface;
import com.brareto.network.Http;
import com.brareto.pay.net.PayInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbgTest {
    Lifecycle lifecycle;
    @Test public void t() throws Exception {
        LifecycleOwner owner = () -> lifecycle;
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        lifecycle = registry;
        TestBookHost.install(RuntimeEnvironment.getApplication());
        System.setProperty(com.brareto.network.template.DefaultConfig.BASE_URL_PROPERTY, TestBookHost.url("/"));
        TestBookHost.answers.put("/api/app/AiCostList", "{\"status\":\"OK\",\"list\":[{\"title\":\"x\",\"sales_mode_desc\":\"10\",\"cost_mode_desc\":\"5\"}]}");
        TestBookHost.answers.put("/", "{\"status\":\"OK\",\"info\":{\"amount4_pay\":\"99\"}}");
        boolean[] done = {false};
        Http.create(AiGenerateInterface.class, lifecycle).getAiFeeConfig("70").flatMap(r -> { System.out.println("T " + Thread.currentThread().getName()); return Http.create(PayInterface.class, lifecycle).getCurrency(); })
          .subscribe(r -> { System.out.println("GOT " + r); done[0] = true; }, e -> { e.printStackTrace(System.out); done[0] = true; });
        TestBookHost.waitFor(() -> done[0]);
        TestBookHost.uninstall();
    }
}
