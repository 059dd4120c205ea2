/*
 * Turns each server call into a path and a form map, then hands it to the one shared pipeline,
 * post. post tags the callback with the expected entity class and runs an HttpEngine request. Most
 * methods build a fresh map, seeded with page and pagesize by page() where the call is paged, put
 * required fields directly and optional ones through putIfNotEmpty. getHomeCard alone goes through
 * RequestManager instead. The class keeps no request state beyond its single instance, so calls
 * may be made in any order and from any caller.
 */
package com.quavonia.www.saas.http;

import com.quavonia.www.saas.domain.customer.ActFilterEntity;
import com.quavonia.www.saas.domain.customer.CourseFilterEntity;
import com.quavonia.www.saas.domain.entity.HActBannerEntity;
import com.quavonia.www.saas.domain.entity.HActListEntity;
import com.quavonia.www.saas.domain.entity.HAddCartEntity;
import com.quavonia.www.saas.domain.entity.HAgencySearchEntity;
import com.quavonia.www.saas.domain.entity.HAgencySearchHistoryEntity;
import com.quavonia.www.saas.domain.entity.HAgencySearchResultEntity;
import com.quavonia.www.saas.domain.entity.HCourseBannerEntity;
import com.quavonia.www.saas.domain.entity.HCourseOrderEntity;
import com.quavonia.www.saas.domain.entity.HFilterCourseEntity;
import com.quavonia.www.saas.domain.entity.HHomeCardEntity;
import com.quavonia.www.saas.domain.entity.HInterestCourseEntity;
import com.quavonia.www.saas.domain.entity.HLikeCateEntity;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.domain.entity.HStarCardEntity;
import com.quavonia.www.saas.http.request.BaseRequest;
import com.quavonia.www.saas.util.Md5Utils;
import com.quavonia.www.saas.util.StringUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程、活动、搜索、购物车、账号接口。每个接口 POST 表单到 HostUrls 地址 + 路径（经 HttpEngine，
 * 同 RequestManager：另加 app_type=android、version_name=channelId，登录后带 Cookie b42e7_saasmuser）。
 * 参数为空串或 null 时不发送（标 ? 的参数）。密码参数发送 md5 值。
 *
 * 方法                  路径                           参数                                               返回
 * getLikeCate           /appc/course/likecate          -                                                  HLikeCateEntity
 * getHomeCard           /appc/index                    -                                                  HHomeCardEntity
 * checkOldPhone         /appc/user/checkoldphone       tel, code                                          HRequestSuccessEntity
 * sendCode              /appc/user/sendcode            tel, type ("change" 原手机 / "cnew" 新手机)         HRequestSuccessEntity
 * changePhone           /appc/user/changephone         tel, code                                          HRequestSuccessEntity
 * searchAgencyList      /appc/search/agencylist        page, pagesize, keyword?                           HAgencySearchResultEntity
 * saveSearchKeyword     /appc/search/savekeyword       keyword                                            HRequestSuccessEntity
 * searchAgency          /appc/search/agency            page, pagesize, keyword?, type                     HAgencySearchEntity
 * deleteSearchHistory   /appc/search/deletehistory     id? (不传 = 全部删除)                               HRequestSuccessEntity
 * getSearchHistory      /appc/search/history           pagesize                                           HAgencySearchHistoryEntity
 * getCourseOrderInfo    /appc/course/orderinfo         -                                                  HCourseOrderEntity
 * submitCourseOrder     /appc/course/submitorder       orderid?, child_name?, child_gender?, child_birthday? HStarCardEntity
 * modifyPassword        /appc/user/modifypwd           oldpwd, newpwd, anewpwd (md5)                      HRequestSuccessEntity
 * setPassword           /appc/user/setpwd              newpwd, anewpwd (md5)                              HRequestSuccessEntity
 * getCourseFilter       /appc/course/filter            -                                                  HFilterCourseEntity
 * getCourseBanner       /appc/course/banner            -                                                  HCourseBannerEntity
 * getInterestCourses    /appc/course/list              page, pagesize, cid2?, cid3?, school_name?, age?,  HInterestCourseEntity
 *                                                      order?, lesson?, lat?, lng?, business_area_id?
 * addCart               /appc/cart/add                 sid, address_id                                    HAddCartEntity
 * getActBanners         /appc/activity/banner          -                                                  HActBannerEntity
 * getActivityList       /appc/activity/list            page, pagesize, act_official?, act_type?,         HActListEntity
 *                                                      act_cate?, age?, order?, lat?, lng?, coupon_id?
 * (ApiService: getCartList /appc/cart/list -, HCartListEntity; removeCart /appc/cart/remove shopping_cart_id, HRemoveCartEntity)
 */
public class ApiClient {

    /**
     * The only instance, created lazily by getInstance.
     */
    private static ApiClient instance;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 年龄分类
     */
    public void getLikeCate(EntityCallback callback) {
        // Null params become an empty map inside post, so no per-call fields are sent.
        post("/appc/course/likecate", null, HLikeCateEntity.class, callback);
    }

    /**
     * 首页星卡信息, 即 RequestManager.getHomeIndex (IndexRequest)
     */
    public void getHomeCard(EntityCallback callback) {
        // Set here because this call skips post, which is where the other methods set the entity
        // type; it must happen before delegating, since parsing reads it.
        callback.entityClass = HHomeCardEntity.class;
        RequestManager.getInstance().getHomeIndex(callback);
    }

    /**
     * 验证原手机号
     */
    public void checkOldPhone(String tel, String code, ResponseCallback<HRequestSuccessEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // tel and code are always put, even when empty, unlike the optional fields that go through
        // putIfNotEmpty.
        params.put("tel", tel);
        params.put("code", code);
        post("/appc/user/checkoldphone", params, HRequestSuccessEntity.class, callback);
    }

    /**
     * 发送短信验证码
     */
    public void sendCode(String phone, String type, ResponseCallback<HRequestSuccessEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        // type is passed through as given; nothing here checks it against the accepted values.
        params.put("type", type);
        post("/appc/user/sendcode", params, HRequestSuccessEntity.class, callback);
    }

    /**
     * 更换手机号
     */
    public void changePhone(String phone, String verifyCode, ResponseCallback<HRequestSuccessEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        params.put("code", verifyCode);
        post("/appc/user/changephone", params, HRequestSuccessEntity.class, callback);
    }

    /**
     * 机构搜索结果
     */
    public void searchAgencyList(int page, int size, String keyword, EntityCallback<HAgencySearchResultEntity> callback) {
        // Starts from page() so page and pagesize are always present; the keyword is added only
        // when non-empty.
        Map<String, String> params = page(page, size);
        putIfNotEmpty(params, "keyword", keyword);
        post("/appc/search/agencylist", params, HAgencySearchResultEntity.class, callback);
    }

    /**
     * 保存搜索关键字
     */
    public void saveSearchKeyword(String word, EntityCallback<HRequestSuccessEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // Put directly, so an empty word is still sent as a keyword field.
        params.put("keyword", word);
        post("/appc/search/savekeyword", params, HRequestSuccessEntity.class, callback);
    }

    /**
     * 机构联想搜索
     */
    public void searchAgency(int page, int size, String word, String type, EntityCallback<HAgencySearchEntity> callback) {
        Map<String, String> params = page(page, size);
        putIfNotEmpty(params, "keyword", word);
        // type is always sent, while the keyword may be left out.
        params.put("type", type);
        post("/appc/search/agency", params, HAgencySearchEntity.class, callback);
    }

    /**
     * 删除搜索历史，id 为空时删除全部
     */
    public void deleteSearchHistory(String id, EntityCallback<HRequestSuccessEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // An empty or null id leaves the map empty, which is how the delete-everything request is
        // formed.
        putIfNotEmpty(params, "id", id);
        post("/appc/search/deletehistory", params, HRequestSuccessEntity.class, callback);
    }

    /**
     * 搜索历史
     */
    public void getSearchHistory(int size, EntityCallback<HAgencySearchHistoryEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // Sends only pagesize with no page number, so only the first page of history is asked for.
        params.put("pagesize", String.valueOf(size));
        post("/appc/search/history", params, HAgencySearchHistoryEntity.class, callback);
    }

    /**
     * 购课订单信息
     */
    public void getCourseOrderInfo(EntityCallback<HCourseOrderEntity> callback) {
        post("/appc/course/orderinfo", null, HCourseOrderEntity.class, callback);
    }

    /**
     * 提交购课订单
     */
    public void submitCourseOrder(String orderId, String childName, String gender, String birthday, EntityCallback<HStarCardEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // Every field is optional, and gender and birthday are forwarded exactly as the caller
        // formatted them.
        putIfNotEmpty(params, "orderid", orderId);
        putIfNotEmpty(params, "child_name", childName);
        putIfNotEmpty(params, "child_gender", gender);
        putIfNotEmpty(params, "child_birthday", birthday);
        post("/appc/course/submitorder", params, HStarCardEntity.class, callback);
    }

    /**
     * 修改登录密码
     */
    public void modifyPassword(String oldPwd, String newPwd, String anewPwd, EntityCallback<HRequestSuccessEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // Each value is hashed separately, including the confirmation; this method does not
        // compare newPwd with anewPwd, so both hashes are sent as they are.
        params.put("oldpwd", Md5Utils.md5(oldPwd));
        params.put("newpwd", Md5Utils.md5(newPwd));
        params.put("anewpwd", Md5Utils.md5(anewPwd));
        post("/appc/user/modifypwd", params, HRequestSuccessEntity.class, callback);
    }

    /**
     * 设置登录密码
     */
    public void setPassword(String newPwd, String anewPwd, EntityCallback<HRequestSuccessEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // Same hashing as modifyPassword, without an old password.
        params.put("newpwd", Md5Utils.md5(newPwd));
        params.put("anewpwd", Md5Utils.md5(anewPwd));
        post("/appc/user/setpwd", params, HRequestSuccessEntity.class, callback);
    }

    /**
     * 课程筛选条件
     */
    public void getCourseFilter(EntityCallback callback) {
        // Raw callback: post sets HFilterCourseEntity as its entity type, since the callback has
        // no type argument to read it from.
        post("/appc/course/filter", null, HFilterCourseEntity.class, callback);
    }

    /**
     * 课程 banner
     */
    public void getCourseBanner(EntityCallback callback) {
        post("/appc/course/banner", null, HCourseBannerEntity.class, callback);
    }

    /**
     * 兴趣课程列表
     */
    public void getInterestCourses(int page, int size, CourseFilterEntity filter, EntityCallback callback) {
        Map<String, String> params = page(page, size);
        // With a null filter only page and pagesize are sent; with page 1, size 10 and a filter
        // where only cid2 is "5", the form is page=1, pagesize=10, cid2=5.
        if (filter != null) {
            putIfNotEmpty(params, "cid2", filter.cid2);
            putIfNotEmpty(params, "cid3", filter.cid3);
            putIfNotEmpty(params, "school_name", filter.school_name);
            putIfNotEmpty(params, "age", filter.age);
            putIfNotEmpty(params, "order", filter.order);
            putIfNotEmpty(params, "lesson", filter.lesson);
            putIfNotEmpty(params, "lat", filter.lat);
            putIfNotEmpty(params, "lng", filter.lng);
            putIfNotEmpty(params, "business_area_id", filter.business_area_id);
        }
        post("/appc/course/list", params, HInterestCourseEntity.class, callback);
    }

    /**
     * 加入购物车
     */
    public void addCart(String sid, String addressId, EntityCallback callback) {
        Map<String, String> params = new HashMap<>();
        // sid and address_id are always put, even if null or empty.
        params.put("sid", sid);
        params.put("address_id", addressId);
        post("/appc/cart/add", params, HAddCartEntity.class, callback);
    }

    /**
     * 活动 banner 和分类
     */
    public void getActBanners(EntityCallback callback) {
        post("/appc/activity/banner", null, HActBannerEntity.class, callback);
    }

    /**
     * 活动列表
     */
    public void getActivityList(int pageNo, int size, ActFilterEntity filter, EntityCallback callback) {
        Map<String, String> params = page(pageNo, size);
        // Same rule as getInterestCourses: a null filter sends only the paging fields, and each
        // empty field is left out.
        if (filter != null) {
            putIfNotEmpty(params, "act_official", filter.act_official);
            putIfNotEmpty(params, "act_type", filter.act_type);
            putIfNotEmpty(params, "act_cate", filter.act_cate);
            putIfNotEmpty(params, "age", filter.age);
            putIfNotEmpty(params, "order", filter.order);
            putIfNotEmpty(params, "lat", filter.lat);
            putIfNotEmpty(params, "lng", filter.lng);
            putIfNotEmpty(params, "coupon_id", filter.coupon_id);
        }
        post("/appc/activity/list", params, HActListEntity.class, callback);
    }

    /**
     * Always returns a new mutable map so callers can add to it; page(2, 20) gives page="2" and
     * pagesize="20".
     */
    private static Map<String, String> page(int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(size));
        return params;
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        // Values that StringUtils.isEmpty rejects are left out entirely rather than sent blank,
        // and an existing key is never overwritten by one.
        if (!StringUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * 以 path 发送 params；回调按 entityClass 解析（未带类型参数的回调也能拿到实体）
     */
    static void post(final String path, Map<String, String> params, Class<?> entityClass, Callback callback) {
        // Callbacks that are not EngineCallback get no entity type; for the rest it is set before
        // the request starts, so untyped callbacks still parse into the right class.
        if (callback instanceof EngineCallback) {
            ((EngineCallback) callback).entityClass = entityClass;
        }
        // Final so the anonymous request can capture it; null becomes an empty map so getParams
        // never returns null.
        final Map<String, String> map = params == null ? new HashMap<String, String>() : params;
        BaseRequest request = new BaseRequest() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public Map<String, String> getParams() {
                // Hands back the caller's own map, not a copy.
                return map;
            }
        };
        // A new engine per call; nothing from an earlier request is reused.
        new HttpEngine(request, callback).execute();
    }
}
