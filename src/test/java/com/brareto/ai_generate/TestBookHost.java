package com.brareto.ai_generate;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.route.provider.ProviderTable;
import com.brareto.route.provider.various_book.VariousBookMainProvider;
import com.brareto.utils_standard.util.AppContextHolder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The book host app as the ai modules see it at ProviderTable.VARIOUS_BOOK_APP, answering with a
 * server on 127.0.0.1; the server answers by path and records "path?query body" of each request.
 */
public class TestBookHost implements VariousBookMainProvider {
    public static final Map<String, String> answers = new ConcurrentHashMap<>();
    public static final List<String> requests = new ArrayList<>();
    public static boolean vip;
    public static String vipPageOpened;
    private static HttpServer server;

    /** Starts the server once and routes the host provider here. */
    public static String install(Application app) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getQuery();
                String body = read(exchange.getRequestBody());
                synchronized (requests) {
                    requests.add(path + (query == null ? "" : "?" + query) + " " + body);
                }
                String answer = answers.get(path);
                byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            });
            server.start();
        }
        // as the app's start does (AppProviderImpl): the data center and utilities need the context
        AppContextHolder.init(app);
        ARouter.init(app);
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(ProviderTable.VARIOUS_BOOK_APP,
                RouteMeta.build(RouteType.PROVIDER, TestBookHost.class, ProviderTable.VARIOUS_BOOK_APP,
                        "various_app", null, -1, Integer.MIN_VALUE)));
        return url("/");
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Takes this host out of ARouter's tables again, so other tests meet the app's own host. */
    @SuppressWarnings("unchecked")
    public static void uninstall() throws Exception {
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        for (String name : new String[]{"routes", "providers"}) {
            Field field = warehouse.getDeclaredField(name);
            field.setAccessible(true);
            Map<?, ?> map = (Map<?, ?>) field.get(null);
            map.values().removeIf(v -> v instanceof TestBookHost
                    || v instanceof RouteMeta && ((RouteMeta) v).getDestination() == TestBookHost.class);
            map.keySet().removeIf(k -> k == TestBookHost.class);
            if (name.equals("routes")) {
                try {
                    // the app's own routes of the group, where they are built
                    ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$various_app")
                            .getDeclaredConstructor().newInstance()).loadInto((Map<String, RouteMeta>) map);
                } catch (ClassNotFoundException e) {
                    // not in this build
                }
            }
        }
        synchronized (requests) {
            requests.clear();
        }
        answers.clear();
    }

    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String getUserId() {
        return "42";
    }

    @Override
    public String getHttpBaseUrl() {
        return url("/api/");
    }

    @Override
    public String getLoginToken() {
        return "token-42";
    }

    @Override
    public boolean isUserLogin() {
        return true;
    }

    @Override
    public String postValue(String opt, String value) {
        return null;
    }

    @Override
    public String getUserName() {
        return "Tester";
    }

    @Override
    public String getUserLevel() {
        return vip ? "1" : "0";
    }

    @Override
    public boolean isVip() {
        return vip;
    }

    @Override
    public void toLoginPage(Bundle param) {
    }

    @Override
    public void toVipPage(Bundle param) {
        vipPageOpened = "vip";
    }
}
