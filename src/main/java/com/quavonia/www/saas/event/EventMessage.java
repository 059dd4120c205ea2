/*
 * Holds one int code and an optional typed payload, and receivers compare the code against the
 * constants below. Each alias is a compile-time constant equal to its base value. A switch can
 * therefore use any one name per value, but two names with the same value in one switch would be
 * duplicate case labels and would not compile.
 */
package com.quavonia.www.saas.event;

/**
 * EventBus 事件: 一个事件一个值, 各处对同一事件的不同写法取同一个值, 发送方与接收方才能对上;
 * getType() 与 getCode() 读的是同一个字段
 */
public class EventMessage<T> {

    /** 登录成功 */
    public static final int LOGIN_SUCCESS = 1000;
    /**
     * Alias equal to 1000, so it matches exactly the same events as LOGIN_SUCCESS.
     */
    public static final int LOGIN_CHANGED = LOGIN_SUCCESS;
    public static final int CODE_LOGIN = LOGIN_SUCCESS;
    public static final int TYPE_LOGIN = LOGIN_SUCCESS;

    /** 退出登录 */
    public static final int LOGOUT = 1001;
    public static final int CODE_LOGOUT = LOGOUT;
    public static final int TYPE_LOGOUT = LOGOUT;

    /** 微信支付结果 */
    public static final int PAY_SUCCESS = 1002;
    public static final int TYPE_PAY_SUCCESS = PAY_SUCCESS;
    public static final int TYPE_PAY_RESULT = PAY_SUCCESS;
    public static final int PAY_FAILED = 1003;
    public static final int TYPE_PAY_FAILED = PAY_FAILED;
    public static final int PAY_CANCEL = 1004;
    /**
     * Three spellings of the cancel code; all equal 1004.
     */
    public static final int PAY_CANCELED = PAY_CANCEL;
    public static final int PAY_CANCELLED = PAY_CANCEL;
    public static final int TYPE_PAY_CANCELED = PAY_CANCEL;

    /** 还款完成: 还款结果页关闭时发出 */
    public static final int REPAY_SUCCESS = 1005;
    public static final int CODE_REPAY_SUCCESS = REPAY_SUCCESS;
    /**
     * Shares 1005 with REPAY_SUCCESS, so receivers cannot tell the two apart by code alone.
     */
    public static final int LOAN_PAGE_CLOSED = REPAY_SUCCESS;
    public static final int TYPE_REPAY_REFRESH = REPAY_SUCCESS;

    /** 额度激活资料已提交审核 */
    public static final int CARD_ACTIVE_SUCCESS = 1006;
    public static final int AUDIT_SUBMITTED = CARD_ACTIVE_SUCCESS;
    public static final int TYPE_CARD_ACTIVE = CARD_ACTIVE_SUCCESS;
    public static final int TYPE_CARD_AUDIT = CARD_ACTIVE_SUCCESS;

    /** 额度变化 */
    public static final int CREDIT_CHANGED = 1007;
    public static final int CODE_CREDIT_CHANGED = CREDIT_CHANGED;
    public static final int TYPE_BILL_REFRESH = CREDIT_CHANGED;

    /** 会员卡购买成功 */
    public static final int CARD_BUY_SUCCESS = 1008;
    public static final int TYPE_CARD_REFRESH = CARD_BUY_SUCCESS;

    /** 账户变更 */
    public static final int CODE_ACCOUNT_CHANGED = 1009;
    /** 订单结果页关闭 */
    public static final int ORDER_PAGE_CLOSED = 1010;
    /**
     * Shares 1010 with ORDER_PAGE_CLOSED.
     */
    public static final int TYPE_SCAN_SUCCESS = ORDER_PAGE_CLOSED;
    /** 刷新订单 */
    public static final int REFRESH_ORDER = 1011;
    /** 银行预留手机号已绑定 */
    public static final int BANK_PHONE_BOUND = 1012;

    /**
     * Assigned only in the constructor; no setter changes it later.
     */
    private int code;
    private T data;

    public EventMessage(int code) {
        // The payload is null for events that carry no data.
        this(code, null);
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same field as getCode, so either getter works for any event.
     */
    public int getType() {
        return code;
    }

    public T getData() {
        return data;
    }
}
