/*
 * Central entry point for analytics. A lazily created singleton keeps the registered StatsPlugin
 * objects and hands out one cached dynamic proxy for each annotated interface.
 * StatsInvocationHandler turns calls on that proxy into uploads, and StatsEventUploaderGroupProxy
 * sends each upload to every plugin's uploader. The lifecycle is preInit then init, each at most
 * once, and init calls preInit itself if it has not run yet. A plugin added late is brought up to
 * the stage already reached, using the stored channel. Plugin init runs only when the current
 * process name equals the package name.
 */
package com.brareto.stats;

import android.app.Application;
import android.text.TextUtils;

import com.brareto.utils_standard.util.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Stats {
    /**
     * Double-checked locking in getInstance relies on volatile, so another thread never sees a
     * partly constructed Stats.
     */
    private static volatile Stats instance;

    /**
     * Set by init even when the process check skips plugin init, so a second init call does
     * nothing in any process.
     */
    private boolean isInit;
    private boolean isPreInit;
    private String channel;

    /**
     * Registration order is the order in which lifecycle calls, exceptions and events reach the
     * plugins.
     */
    private final List<StatsPlugin> statsPlugins = new ArrayList<>();
    /**
     * Holds one proxy per interface class; the first create builds it and later calls return the
     * same object.
     */
    private final Map<Class<?>, Object> instanceMap = new HashMap<>();

    public static <T> T create(Class<T> clazz) {
        return Stats.getInstance().innerCreate(clazz);
    }

    public static Stats getInstance() {
        if (Stats.instance == null) {
            synchronized (Stats.class) {
                if (Stats.instance == null) {
                    Stats.instance = new Stats();
                }
            }
        }
        return Stats.instance;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, whose arguments are NUL-separated; trim strips
     * trailing NULs, so "app.pkg\0" becomes "app.pkg". Any failure is printed and yields null,
     * which never equals the package name, so init then skips plugin init.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();

            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }

            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Uploaders are read from the plugins when an interface is first created and are captured in
     * the group proxy. A plugin added after that first create is not reached by that interface's
     * cached proxy. The unchecked cast holds because each map key is the interface its proxy
     * implements.
     */
    private <T> T innerCreate(Class<T> clazz) {
        Object instance = instanceMap.get(clazz);
        if (instance == null) {
            List<StatsEventUploader> realList = new ArrayList<>();
            for (StatsPlugin statsPlugin : statsPlugins) {
                realList.add(statsPlugin.getStatsEventUploader());
            }
            StatsEventUploader eventUploader = new StatsEventUploaderGroupProxy(realList);
            instance =
                    Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new StatsInvocationHandler(eventUploader));
            instanceMap.put(clazz, instance);
        }

        return (T) instance;
    }

    /**
     * Null is ignored. The plugin is caught up before it joins the list: after init it gets
     * preInit then init, and after only preInit it gets preInit. Otherwise the later lifecycle
     * calls reach it. This path takes the application from AppContextHolder and does no
     * process-name check.
     */
    public void addPlugin(StatsPlugin plugin, boolean debug) {
        if (plugin == null) {
            return;
        }

        if (isInit) {
            plugin.preInit(AppContextHolder.getApp(), channel);
            plugin.init(AppContextHolder.getApp(), channel, debug);
        } else if (isPreInit) {
            plugin.preInit(AppContextHolder.getApp(), channel);
        }
        statsPlugins.add(plugin);
    }

    public void init(Application application, String channel, boolean debug) {
        if (isInit) {
            return;
        }

        if (!isPreInit) {
            preInit(application, channel);
        }

        isInit = true;
        this.channel = channel;
        // Other processes of the app leave their plugins at the preInit stage.
        if (TextUtils.equals(application.getPackageName(),
                getProcessName(android.os.Process.myPid()))) {
            for (StatsPlugin statsPlugin : statsPlugins) {
                statsPlugin.init(application, channel, debug);
            }
        }
    }

    /**
     * Goes straight to each plugin's current uploader rather than through a cached proxy, so every
     * plugin registered so far receives it.
     */
    public void postException(Throwable exception) {
        for (StatsPlugin statsPlugin : statsPlugins) {
            statsPlugin.getStatsEventUploader().uploadException(exception);
        }
    }

    public void preInit(Application application, String channel) {
        if (isPreInit) {
            return;
        }

        isPreInit = true;
        // This channel is what addPlugin passes to late plugins until init replaces it.
        this.channel = channel;
        for (StatsPlugin statsPlugin : statsPlugins) {
            statsPlugin.preInit(application, channel);
        }
    }

    /**
     * Forwarded at once and not stored, so plugins added later never receive an earlier user id.
     */
    public void setUserId(String userId) {
        for (StatsPlugin statsPlugin : statsPlugins) {
            statsPlugin.setUserId(userId);
        }
    }
}
