/*
 * Supplies the tabs of the credit-limit screen to a tab layout, with buildList making one new tab
 * per title in array order.
 */
package com.quavonia.www.saas.domain.customer;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.quavonia.www.saas.R;

import java.util.ArrayList;

/**
 * 额度界面的TAB
 */

public class CreditTabEntity implements CustomTabEntity{
    private static String[] titles = {"还款账单", "交易记录"};
    public String title;
    public int iconId;

    public static ArrayList<CustomTabEntity> buildList(){
        ArrayList<CustomTabEntity> result = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CreditTabEntity entity = new CreditTabEntity();
            entity.title = titles[i];
            // Every tab gets the same drawable, and both icon getters return that one field, so
            // the tabs differ only by title and selection does not change the icon.
            entity.iconId = R.drawable.icon_main_tab_limit_normal;
            result.add(entity);
        }
        return result;
    }


    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return iconId;
    }

    @Override
    public int getTabUnselectedIcon() {
        return iconId;
    }

}
