/*
 * Builds one shared table of class-name pairs by loading a fixed list of registrar classes through
 * reflection and letting each add its entries. toClassMap then turns the table into pairs of
 * loaded classes. registerAll has to run before toClassMap, because toClassMap only sees what
 * registration has put into the static map. Both fields are static, so every caller shares the
 * same table and flag.
 */
package com.brareto.architecture.provider;

import java.util.HashMap;

class ProviderRegistry2 {
    public static HashMap<String, String> providerMap = new HashMap<>();
    /**
     * Becomes true once any registrar has loaded and run, and is never reset.
     */
    public static boolean initialized = false;
    public static void registerProvider(String forClassName){
        try {
            // A missing class, a class that is not a ProviderRegister or one that cannot be
            // instantiated is logged and that registrar skipped. If none succeed, the flag stays
            // false.
            Class<?> clazz = Class.forName(forClassName);
            ProviderRegister o = (ProviderRegister) clazz.newInstance();
            o.register(providerMap);
            if (!initialized) {
                initialized = true;
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns the name pairs into classes. A pair whose class fails to load is logged and skipped,
     * so the other pairs are still returned.
     */
    public static HashMap<Class<?>, Class<?>> toClassMap() {
        HashMap<Class<?>, Class<?>> classHashMap = new HashMap<>();
        for (String inter : providerMap.keySet()) {
            try {
                String impl = providerMap.get(inter);
                if (inter != null &&  impl != null) {
                    classHashMap.put(Class.forName(inter), Class.forName(impl));
                }
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
        return classHashMap;
    }
    /**
     * Each name is tried in turn, so a registrar absent from the build costs only its own entries.
     */
    public static void registerAll(){
        registerProvider("com.brareto.provider.generate.ProviderRegister_KVProvider");
        registerProvider("com.brareto.provider.generate.ProviderRegister_module_main");
        registerProvider("com.brareto.provider.generate.ProviderRegister_module_edit");
        registerProvider("com.brareto.provider.generate.ProviderRegister_module_stats");
        registerProvider("com.brareto.provider.generate.ProviderRegister_module_account");
        registerProvider("com.brareto.provider.generate.ProviderRegister_module_wechat_entry");
        registerProvider("com.brareto.provider.generate.ProviderRegister_module_pay");
        registerProvider("com.brareto.provider.generate.ProviderRegister_module_permission");
        registerProvider("com.brareto.provider.generate.ProviderRegister_module_webview");
        registerProvider("com.brareto.provider.generate.ProviderRegister_59281");
        registerProvider("com.brareto.provider.generate.ProviderRegister_app");
    }
}
