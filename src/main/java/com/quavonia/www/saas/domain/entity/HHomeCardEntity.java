/*
 * Holds the home card response and also builds a default rights list locally. The data field
 * carries card state, credit figures, repayment orders, star cards and rights from the server.
 * buildList turns four static parallel arrays into RightsInfo items, each with a drawable icon and
 * an absolute jump URL. The arrays are only read, never changed, by the code here and are shared
 * by every call.
 */
package com.quavonia.www.saas.domain.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.http.HttpEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HHomeCardEntity extends BaseEntity implements Serializable {
    /**
     * titles, contents, ids and urls are parallel arrays: index i of each describes one rights
     * entry, so all four must keep the same length and order. buildList loops over titles.length
     * and would throw ArrayIndexOutOfBoundsException if another array were shorter.
     */
    private static String[] titles
            = {"免息分期", "无限畅听", "购课优惠", "充值返现", "专属顾问", "无忧退课", "跑路赔付"};
    private static String[] contents
            = {"去激活", "去约课", "领取活动", "查看服务", "查看服务", "查看服务", "查看服务"};
    /**
     * Android drawable resource ids, copied into RightsInfo.iconId; cce_icon is left unset for
     * these local entries.
     */
    private static int[] ids
            = {R.drawable.icon_home_credit_limit, R.drawable.icon_home_book_course
            , R.drawable.icon_home_buy_course, R.drawable.icon_home_recharge
            , R.drawable.icon_home_consult, R.drawable.icon_home_drop_course, R.drawable.icon_home_payment};
    /**
     * Relative paths whose type value differs from the array position; for example, index 0
     * carries type=7. The mapping is therefore positional, not by type number.
     */
    private static String[] urls
            = {"/saasm/native/rightsdetail?type=7", "/saasm/native/rightsdetail?type=5", "/saasm/native/rightsdetail?type=6",
            "/saasm/native/rightsdetail?type=4", "/saasm/native/rightsdetail?type=1", "/saasm/native/rightsdetail?type=3",
            "/saasm/native/rightsdetail?type=2"};


    public HomeCardInfo data;

    public static class StarCardsInfo {
        public String banner;
        public int card_type;
        public String href;
        public String id;
        public String name;
    }

    public static class HomeCardInfo {
        public boolean is_expire_90; //距离过期不足3个月
        public boolean is_bind_bank;//是否绑定银行卡
        public int card_type;// 卡类型
        public int is_buy;// 是否购课
        public int audit_status;  //审核状态
        public String no_pass_term;
        public String no_pass_audit;// 审核信息提示
        public String audit_status_desc;//审核信息
        public String uname;   //姓名
        public String card_name;//卡名称
        public String card_no;//卡号
        public String credit;//授信额度
        public String credit_amount;//可用额度
        public String orderid;//订单号
        public String etime;///订单截止时间
        public String star_quota;//本分期额度
        public String jumpUrl;//跳转URL
        public String card_icon;//卡图标
        public String user_card_id;//用户卡ID
        public int is_jd_user;//1 京东用户 0 非京东
        public String jd_shop_url;//京东店铺地址
        public List<StarCardsInfo> star_cards;
        public List<RepayOrderInfo> repay_order;
        public List<RightsInfo> rights_list;
    }

    public static class RepayOrderInfo {
        public String id;
        public String orderid;
        public String pay_price;
        public String stage_date;
        public String stage_price;
        public boolean is_extra;
        public String extra_price;
        public String stage_id;
    }

    /**
     * One rights entry, shown through the adapter library's MultiItemEntity interface. It is
     * filled either from the server's rights_list or locally by buildList.
     */
    public static class RightsInfo implements MultiItemEntity {
        public String id;// ID
        public String cce_icon;// 图标
        public String cce_name;
        public String cce_sort;// 排序
        public String subtitle;// 副标题
        public int iconId;// 图标id
        public String jump_url; //跳转地址

        /**
         * Every item reports view type 0, so a multi-type adapter shows all rights with one
         * layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Builds seven entries from the arrays, setting cce_name, subtitle, iconId and jump_url, while
     * id, cce_icon and cce_sort stay null. Each call creates new objects.
     */
    public static ArrayList<RightsInfo> buildList() {
        ArrayList<RightsInfo> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            RightsInfo info = new RightsInfo();
            info.cce_name = titles[i];
            info.subtitle = contents[i];
            info.iconId = ids[i];
            // The base URL is fetched from HttpEngine for each entry; for example, entry 0 becomes
            // that base followed by "/saasm/native/rightsdetail?type=7".
            info.jump_url= HttpEngine.getInstance().getBaseUrl() + urls[i];
            list.add(info);
        }
        return list;
    }
}
