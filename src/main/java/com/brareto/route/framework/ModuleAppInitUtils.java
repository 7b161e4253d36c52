/*
 * Resolves a module's BaseApp through ARouter by route path and returns the proxied service from
 * its initModuleApp.
 */
package com.brareto.route.framework;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 此处提供module初始化功能
 *
 */
public final class ModuleAppInitUtils {

    /**
     * 初始化各个模块，未找到模块时返回null
     */
    public static IModuleService initModule(String path) {
        IModuleService iModuleService = null;
        // Any route target that is not a BaseApp makes this cast throw.
        final BaseApp baseApp = (BaseApp) ARouter.getInstance().build(path).navigation();
        if (baseApp != null) {
            iModuleService = baseApp.initModuleApp();
        }
        return iModuleService;
    }

}
