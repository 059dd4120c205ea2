/*
 * Builds the rows of the credit-limit verification checklist, one per section label in infos, each
 * with a lit icon, a plain icon and a status. buildList derives each status from how far the step
 * count reaches, then lets a per-section flag in CreditAccountInfo override it with a re-audit
 * state.
 */
package com.quavonia.www.saas.domain.customer;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.CreditAccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 额度
 */
public class AmountEntity {
    public static final int    STEP_1                 = 1;                             //--- 身份信息
    public static final int    STEP_2                 = 2;                             //--- 个人信息
    public static final int    STEP_3                 = 3;                             //--- 联系信息
    public static final int    STEP_4                 = 4;                             //--- 芝麻信用
    public static final int    STEP_5                 = 5;
    public static final int    STEP_6                 = 6;
    public static final int    STATUS_COMPLETE        = 0;                             //---信息已完善
    public static final int    STATUS_TO_CERTIFICATION= 1;                             //---待验证
    public static final int    STATUS_UN_CERTIFICATION= 2;                             //---未认证
    public static final int STATUS_TO_RE_AUDIT = 3; // 待认证
    /**
     * The order of infos fixes the order of lightIds, normalIds and the step fields checked in
     * buildList. All three arrays must stay the same length, now five, or buildList indexes past
     * the end of an icon array.
     */
    private static       String[] infos                =
            {"身份信息", "个人信息", "联系信息", "芝麻信用", "银行卡"};
    public               int    status;
    public int user_info_complete_icon;
    public int user_info_un_complete_icon;

    public String user_info;                      //---信息
    public String user_info_desc;                 //---信息描述
    private static int[] lightIds = new int[]{
            R.drawable.icon_account_user_id_info_light,
            R.drawable.icon_account_user_info_light,
            R.drawable.icon_account_user_contacts_info_light,
            R.drawable.icon_account_zm_creidt_light,
            R.drawable.icon_account_bank_card_light
    };

    /**
     * Example: a step of 2 gives rows 0 and 1 complete, row 2 to be verified, and rows 3 and 4 not
     * verified. If idcard_step is also 1, row 0 then changes to re-audit. A step of 5 or more
     * marks every row complete.
     */
    public static List<AmountEntity> buildList(int step, CreditAccountInfo creditAccountInfo) {
        // A negative step is clamped to 0, so the first row becomes the one awaiting verification.
        if (step < 0) {
            step = 0;
        }
        List<AmountEntity> list = new ArrayList<>();
        for (int i = 0; i < infos.length; i++) {
            AmountEntity amountEntity = new AmountEntity();
            amountEntity.user_info = infos[i];
            amountEntity.user_info_complete_icon = lightIds[i];
            amountEntity.user_info_un_complete_icon = normalIds[i];
            if (i < step) {
                amountEntity.status = STATUS_COMPLETE;
            } else if (i == step) {
                amountEntity.status = STATUS_TO_CERTIFICATION;
            } else {
                amountEntity.status = STATUS_UN_CERTIFICATION;
            }
            // The override wins over the step-based state, even for rows already counted complete,
            // while a null creditAccountInfo keeps the step-based states. The bank card row at
            // index 4 reads operator_step.
            if(creditAccountInfo != null){
                if(i==0 && creditAccountInfo.idcard_step == 1){
                    amountEntity.status = STATUS_TO_RE_AUDIT;
                } else if(i==1 && creditAccountInfo.basic_step == 1){
                    amountEntity.status = STATUS_TO_RE_AUDIT;
                } else if(i==2 && creditAccountInfo.contact_step == 1){
                    amountEntity.status = STATUS_TO_RE_AUDIT;
                } else if(i==3 && creditAccountInfo.zhima_step == 1){
                    amountEntity.status = STATUS_TO_RE_AUDIT;
                } else if(i==4 && creditAccountInfo.operator_step == 1){
                    amountEntity.status = STATUS_TO_RE_AUDIT;
                }
            }

            list.add(amountEntity);
        }
        return list;
    }

    /**
     * Although declared after buildList, it is initialized with the other static fields when the
     * class loads, so it is filled before buildList can run.
     */
    private static int[] normalIds = new int[]{
            R.drawable.icon_account_user_id_info_normal,
            R.drawable.icon_account_user_info_normal,
            R.drawable.icon_account_user_contacts_info_normal,
            R.drawable.icon_account_zm_creidt_normal,
            R.drawable.icon_account_bank_card_normal
    };
}
