/*
 * Describes the main screen's tabs for a tab layout: home, limit and mine, each with a lit icon
 * for the selected state and a plain one otherwise. buildList pairs each title with its icons by
 * index, while the three-argument constructor lets a caller set title and icons directly.
 */
package com.quavonia.www.saas.domain.customer;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.quavonia.www.saas.R;

import java.util.ArrayList;

/**
 * 主界面的Tab
 */

public class MainTabEntity implements CustomTabEntity{
    /**
     * These are parallel arrays read by the same index in buildList, so mTitles, mIconUnSelectIds
     * and mIconSelectIds must keep the same length, or buildList reads past the end of an icon
     * array.
     */
    private static String[] mTitles = {"首页", "额度", "我的"};

    private static int[] mIconUnSelectIds = {
            R.drawable.icon_main_tab_home_normal, R.drawable.icon_main_tab_limit_normal,
            R.drawable.icon_main_tab_my_normal};
    private static int[] mIconSelectIds = {
            R.drawable.icon_main_tab_home_light,  R.drawable.icon_main_tab_limit_light,
            R.drawable.icon_main_tab_my_light};

    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public MainTabEntity() {
    }

    /**
     * Builds a tab from a caller's own title and icons instead of the indexed defaults used by
     * buildList.
     */
    public MainTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public static ArrayList<CustomTabEntity> buildList(){
        ArrayList<CustomTabEntity> result = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            MainTabEntity entity = new MainTabEntity();
            entity.title = mTitles[i];
            entity.selectedIcon = mIconSelectIds[i];
            entity.unSelectedIcon = mIconUnSelectIds[i];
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
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

}
