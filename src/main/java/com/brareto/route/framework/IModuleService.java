package com.brareto.route.framework;

/**
 * 模块服务接口，外部拿到的是其动态代理，调用通过代理转发给真正的实现
 */
public interface IModuleService {
}
