/*
 * Cart calls that reuse ApiClient.post, so they get the same null-map handling and entity tagging
 * as ApiClient's methods.
 */
package com.quavonia.www.saas.http;

import com.quavonia.www.saas.domain.entity.HCartListEntity;
import com.quavonia.www.saas.domain.entity.HRemoveCartEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车接口，发送方式同 ApiClient（POST 表单 + app_type/version_name + Cookie）。
 *
 * 方法          路径                 参数               返回
 * getCartList   /appc/cart/list      -                  HCartListEntity
 * removeCart    /appc/cart/remove    shopping_cart_id   HRemoveCartEntity
 */
public class ApiService {

    private static ApiService instance;

    private ApiService() {
    }

    public static ApiService getInstance() {
        // Same double-checked lazy creation as ApiClient.getInstance.
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    /**
     * 购物车列表
     */
    public void getCartList(ResponseCallback<HCartListEntity> callback) {
        // Null params mean no per-call fields; HCartListEntity is the type the callback parses
        // into.
        ApiClient.post("/appc/cart/list", null, HCartListEntity.class, callback);
    }

    /**
     * 删除购物车中的一项
     */
    public void removeCart(String cartId, ResponseCallback<HRemoveCartEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // cartId is always put, even when null or empty.
        params.put("shopping_cart_id", cartId);
        ApiClient.post("/appc/cart/remove", params, HRemoveCartEntity.class, callback);
    }
}
