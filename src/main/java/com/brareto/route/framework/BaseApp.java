/*
 * Lets a module expose its service through a JDK dynamic proxy: initModuleApp first runs the
 * subclass's initData, then asks initModuleAppService for the real implementation and wraps it in
 * a proxy whose handler forwards each call by reflection. Exceptions thrown by the implementation
 * reach the caller unwrapped. The class also acts as an ARouter DegradeService whose init and
 * onLost callbacks do nothing.
 */
package com.brareto.route.framework;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 各个模块通过继承app类，对外提供模块服务（以动态代理的形式）
 */
public abstract class BaseApp implements DegradeService {

    //返回模块对外提供的服务实现
    public abstract IModuleService initModuleAppService();

    //初始化数据和配置
    public abstract void initData();

    /**
     * initData runs before initModuleAppService, so the implementation may rely on data and
     * configuration prepared there; each call builds a fresh implementation and a fresh proxy.
     */
    public IModuleService initModuleApp() {
        initData();
        return getModuleInterfaceProxy();
    }

    //动态代理，调用转发给真正的服务实现
    private IModuleService getModuleInterfaceProxy() {

        final IModuleService serviceImpl = initModuleAppService();

        // The proxy implements only the interfaces declared directly on the implementation's
        // class, not those inherited from its superclasses, so the cast succeeds only when that
        // class itself declares IModuleService or a subinterface of it.
        return (IModuleService) Proxy.newProxyInstance(
                serviceImpl.getClass().getClassLoader(),
                serviceImpl.getClass().getInterfaces(),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // If the target method throws, Method.invoke wraps the exception in
                        // InvocationTargetException, and the original exception is rethrown here.
                        try {
                            return methodInvoke(serviceImpl, method, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    //最多支持10个参数，超过时返回null
    private Object methodInvoke(Object serviceImpl, Method method, Object[] args)
            throws InvocationTargetException, IllegalAccessException {

        Object result = null;

        // A proxied call to a no-argument method arrives with args set to null, which takes this
        // branch.
        if (args == null || args.length == 0) {
            result = method.invoke(serviceImpl);
        } else {
            // Each case spreads the array into method.invoke by position; for example, a
            // three-argument call takes case 3. Counts above ten match no case, so the target
            // method is never called.
            switch (args.length) {
                case 1:
                    result = method.invoke(serviceImpl, args[0]);
                    break;
                case 2:
                    result = method.invoke(serviceImpl, args[0], args[1]);
                    break;
                case 3:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2]);
                    break;
                case 4:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3]);
                    break;
                case 5:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4]);
                    break;
                case 6:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4], args[5]);
                    break;
                case 7:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4],
                            args[5], args[6]);
                    break;
                case 8:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4],
                            args[5], args[6], args[7]);
                    break;
                case 9:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4],
                            args[5], args[6], args[7], args[8]);
                    break;
                case 10:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4],
                            args[5], args[6], args[7], args[8], args[9]);
                    break;
            }
        }

        return result;
    }


    /**
     * ARouter calls init when it creates this service; there is nothing to set up.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        //路由未找到时回调，此处不处理
    }

}
