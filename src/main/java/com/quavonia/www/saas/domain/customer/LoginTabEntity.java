/*
 * Supplies the login screen's tabs to a tab layout, with buildList making one tab per title in
 * array order: phone quick login, then account and password.
 */
package com.quavonia.www.saas.domain.customer;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.quavonia.www.saas.R;

import java.util.ArrayList;

/**
 * 登录TAB
 */

public class LoginTabEntity  implements CustomTabEntity{
    private static String[] titles = {"手机快捷登录", "账号密码登录"};
    public String title;
    public int iconId;

    public static ArrayList<CustomTabEntity> buildList(){
        ArrayList<CustomTabEntity> result = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            LoginTabEntity entity = new LoginTabEntity();
            entity.title = titles[i];
            // All tabs share one drawable and both icon getters return it, so the icon does not
            // change on selection.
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
