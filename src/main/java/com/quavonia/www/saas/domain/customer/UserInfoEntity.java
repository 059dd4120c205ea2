/*
 * Builds fixed pick lists of id and title pairs from static Chinese label arrays for education,
 * job, position, income, marriage, housing and contact relation. Each build method walks one array
 * and wraps every label in a new entity whose id comes from the label's position. No state changes
 * after class load, so the methods can be called in any order and as often as needed.
 */
package com.quavonia.www.saas.domain.customer;

import java.util.ArrayList;
import java.util.List;

public class UserInfoEntity {

    /**
     * Each label's index fixes its id, so inserting or reordering labels shifts the id of every
     * later entry in that list.
     */
    private static String[] educationTitles = {"博士", "硕士", "本科", "大专", "高中", "初中及以下"};
    private static String[] jobTitles = {"无业", "农民", "金融业人员", "文体业人员", "律师", "服务业人员", "私营业主", "企业单位员工", "医务人员", "教师", "工程师", "信息技术人员", "国家机关公务员", "事业单位员工", "其他"};
    private static String[] positionTitles = {"基层员工", "主管", "经理", "总监", "部门经理", "副总经理", "总经理"};
    private static String[] incomeTitles = {"小于3000元", "3000-5000元", "5000-10000元", "10000-15000元", "大于15000元"};
    private static String[] marriageTitles = {"已婚", "离异", "丧偶", "再婚"};

    private static String[] houseTitles = {"宿舍", "租房", "与父母同住", "自有住房(有贷款)", "自有住房(无贷款)"};
    private static String[] oneTitles = {"您的配偶", "您的父母", "兄弟姐妹", "您的朋友", "您的同学", "您的同事"};

    /**
     * Position-derived code of the option, usually index plus one; for example, the third
     * education label gets id 3.
     */
    public int id;
    public String title;

    /**
     * Each call allocates a new list and new entities, so a caller can edit the result without
     * affecting other callers or the static arrays. Education yields six entries with ids 1 to 6.
     */
    public static List<UserInfoEntity> buildEducationList() {
        List<UserInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < educationTitles.length; i++) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.id = i + 1;
            userInfoEntity.title = educationTitles[i];
            list.add(userInfoEntity);
        }
        return list;
    }

    public static List<UserInfoEntity> buildJobList() {
        List<UserInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < jobTitles.length; i++) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.id = i + 1;
            userInfoEntity.title = jobTitles[i];
            list.add(userInfoEntity);
        }
        return list;
    }

    public static List<UserInfoEntity> buildIncomeList() {
        List<UserInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < incomeTitles.length; i++) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.id = i + 1;
            userInfoEntity.title = incomeTitles[i];
            list.add(userInfoEntity);
        }
        return list;
    }

    public static List<UserInfoEntity> buildPositionList() {
        List<UserInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < positionTitles.length; i++) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.id = i + 1;
            userInfoEntity.title = positionTitles[i];
            list.add(userInfoEntity);
        }
        return list;
    }

    public static List<UserInfoEntity> buildMarriageList() {
        List<UserInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < marriageTitles.length; i++) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            // Ids here start at 2 rather than 1, so the four marriage labels get ids 2, 3, 4 and
            // 5.
            userInfoEntity.id = i + 2;
            userInfoEntity.title = marriageTitles[i];
            list.add(userInfoEntity);
        }
        return list;
    }

    public static List<UserInfoEntity> buildHouseList() {
        List<UserInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < houseTitles.length; i++) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.id = i + 1;
            userInfoEntity.title = houseTitles[i];
            list.add(userInfoEntity);
        }
        return list;
    }

    /**
     * Six relation labels map to ids 1 to 6.
     */
    public static List<UserInfoEntity> buildOneRelationList() {
        List<UserInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < oneTitles.length; i++) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.id = i + 1;
            userInfoEntity.title = oneTitles[i];
            list.add(userInfoEntity);
        }
        return list;
    }

    /**
     * The second contact is picked from the same relations as the first.
     */
    public static List<UserInfoEntity> buildTwoRelationList() {
        // Each call still returns a separate list, so the two contact lists share no entity
        // objects.
        return buildOneRelationList();
    }
}
