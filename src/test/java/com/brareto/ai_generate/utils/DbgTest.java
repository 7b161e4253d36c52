package com.brareto.ai_generate.utils;
import com.brareto.network.Http;
import com.brareto.pay.net.PayInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbgTest {
    @Test public void t() throws Exception {
        System.setProperty(com.brareto.network.template.DefaultConfig.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
        try { Http.create(PayInterface.class).getCurrency(); } catch (Throwable e) { e.printStackTrace(System.out); throw e; }
        com.brareto.ai_generate.bean.ResponseAIFee f = new com.google.gson.Gson().fromJson("{\"title\":\"x\",\"sales_mode_desc\":\"10\"}", com.brareto.ai_generate.bean.ResponseAIFee.class);
        System.out.println("FEE " + f);
    }
}
