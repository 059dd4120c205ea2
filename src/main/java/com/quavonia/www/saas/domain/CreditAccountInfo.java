/*
 * Serializable, mutable profile of a customer's credit account, with identity, contacts, address,
 * job, family, bank card and verification progress held in public fields. Text values are kept as
 * strings, while sex, the step counters and audit_status are ints. AmountEntity.buildList reads
 * the per-section step fields to mark checklist rows for re-audit.
 */
package com.quavonia.www.saas.domain;

import java.io.Serializable;

/**
 * 个人信用账户管理
 */

public class CreditAccountInfo implements Serializable {
    /**
     * Audit states for comparison with audit_status: 0 is default, 1 is waiting for audit and 2 is
     * audit complete.
     */
    public static final int STATUS_DEFAULT = 0;

    public static final int STATUS_WAIT_AUDIT = 1;

    public static final int STATUS_COMPLETE_AUDIT = 2;

    /**
     * 姓名
     */
    public String name;
    /**
     * 个人信息页面
     */
    public String show_name;

    /**
     * 性别0 未知1 男 2 女
     */
    public int sex;

    /**
     * 手机
     */
    public String phone;

    /**
     * 身份证号
     */
    public String card_number;

    /**
     * 身份证起始时间
     */
    public String card_expire_start;

    /**
     * 身份证结束时间
     */
    public String card_expire_end;

    /**
     * 籍贯地址
     */
    public String address;

    /**
     * 籍贯编码
     */
    public String areaid;

    /**
     * 籍贯编码第三方
     */
    public String areaid3;

    /**
     * 省
     */
    public String province_id;

    /**
     * 学历
     */
    public String education;

    /**
     * 经济情况
     */
    public String month_money;

    /**
     * 职业状态
     */
    public String job;

    public String job_desc;

    /**
     * 公司名称
     */
    public String company_name;

    /**
     * 公司地址
     */
    public String position;

    public String position_desc;

    /**
     * 结婚
     */
    public String married;

    /**
     * 子女
     */
    public String child_name;

    public String child_number;

    /**
     * 配偶信息
     */
    public String spouse_name;

    public String spouse_card_number;

    /**
     * 个人居住地址
     */

    public String family_address;

    public String lat;

    public String lng;

    public String qq;

    public String weixin;

    public String family_photo;

    public String family_path;

    /**
     * 联系人一
     */
    public String one_name;

    public String one_phone;

    public String one_relation;

    public String one_relation_desc;

    /**
     * 联系人2
     */
    public String two_name;

    public String two_phone;

    public String two_relation;

    public String two_relation_desc;


    /**
     * 民族
     */
    public String nation;


    public String card_photo;

    public String card_back_photo;

    public String card_just_photo;

    public String month_money_desc;

    public String house_nature;

    public String city_desc;
    public String area_desc;
    public String province_desc;
    public String education_desc;
    public String married_desc;
    public String house_nature_desc;


    //认证步数
    public int step;

    /**
     * A value of 1 here makes AmountEntity.buildList show the identity row as awaiting re-audit.
     * basic_step, contact_step, zhima_step and operator_step do the same for rows 1 to 4.
     */
    public int idcard_step;

    public int basic_step;

    public int contact_step;

    public int zhima_step;

    public int operator_step;

    /**
     * AmountEntity.buildList builds only five rows, so jdtaobao_step has no row there.
     */
    public int jdtaobao_step;

    /**
     * Compared against the STATUS_ constants at the top of the class.
     */
    public int audit_status;

    //银行卡
    public String bank_code;
    /**
     * Bank card details, each code paired with a display name: the bank itself, then province,
     * city and branch.
     */
    public String bank_name;
    public String bank_card_number;
    public String bank_pro_code;
    public String bank_pro_name;
    public String bank_city_code;
    public String bank_city_name;
    public String bank_bra_code;
    public String bank_bra_name;

}
