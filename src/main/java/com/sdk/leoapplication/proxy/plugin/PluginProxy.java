package com.sdk.leoapplication.proxy.plugin;

/**
 * 插件实现可继承的抽象基类
 */
public abstract class PluginProxy implements IPluginProxy {
}
