/*
 * EngineCallback subclass whose constructor only accepts a DefaultCallback parser.
 */
package com.quavonia.www.saas.http;

/**
 * ApiClient 的回调：解析同 EngineCallback，实体类型取类型参数，未带类型参数时取 ApiClient 给出的类型。
 */
public abstract class EntityCallback<T> extends EngineCallback<T> {

    public EntityCallback(DefaultCallback parser) {
        super(parser);
    }
}
