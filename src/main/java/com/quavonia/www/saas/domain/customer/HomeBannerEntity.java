/*
 * Home screen card data covering audit state, credit amounts, the bound bank card and banner
 * fields, plus a local fallback image. buildList returns a one-item list whose is_buy is 2, the
 * value marked for showing a banner, with the local drawable as its image.
 */
package com.quavonia.www.saas.domain.customer;

import com.quavonia.www.saas.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerEntity {

    public int audit_status;
    public String audit_status_desc;
    public String no_pass_audit;
    public String no_pass_term;//审核不通过原因
    public String credit;
    public boolean is_bind_bank;//是否绑定银行卡
    public String card_no;
    public String card_name;
    public int card_type;
    public String card_url;
    public String credit_amount;//可用额度
    public String star_quota;
    public String href;
    public String uname;
    public boolean is_expire_90;
    public String etime;
    public String jumpUrl;
    public String name;
    public String id;
    public String orderid;
    public int is_buy;//0查询异常1资质不足2展示banner图

    //本地默认banner图片
    public int iconId;

    /**
     * In this default entry, every field other than is_buy and iconId keeps its default of null,
     * false or 0.
     */
    public static List<HomeBannerEntity> buildList(){
        ArrayList<HomeBannerEntity> result = new ArrayList<>();
        HomeBannerEntity entity = new HomeBannerEntity();
        entity.is_buy = 2;
        entity.iconId = R.drawable.bg_home_banner_ad;
        result.add(entity);
        return result;
    }
}
