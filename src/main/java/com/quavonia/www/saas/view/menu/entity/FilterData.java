/*
 * Supplies the fixed filter tab titles and option lists. Each option is an HCateEntity of display
 * name and filterType, where an empty type means no restriction. Every call returns a new mutable
 * list.
 */
package com.quavonia.www.saas.view.menu.entity;

import com.quavonia.www.saas.domain.entity.HCateEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选菜单的标签标题和固定的筛选条件(名称 + 传给接口的 filterType, 空串表示不限)
 */
public class FilterData {

    /**
     * 活动列表: 0 类别(官方/线上线下/分类), 1 排序, 2 年龄
     */
    public static List<String> buildActFilterTitles() {
        return new ArrayList<>(Arrays.asList("全部类别", "智能排序", "年龄"));
    }

    /**
     * 兴趣课程: 0 分类, 1 课程类型, 2 排序, 3 年龄
     */
    public static List<String> buildFilterTitles() {
        return new ArrayList<>(Arrays.asList("全部分类", "课程类型", "智能排序", "年龄"));
    }

    public static List<HCateEntity> buildOfficialTags() {
        return build("全部", "", "官方", "2", "非官方", "1");
    }

    public static List<HCateEntity> buildTypeTags() {
        return build("全部", "", "线上", "1", "线下", "2");
    }

    public static List<HCateEntity> buildLessonData() {
        return build("全部类型", "", "体验课", "1", "正式课", "2");
    }

    public static List<HCateEntity> buildSortData() {
        return build("智能排序", "", "距离最近", "1", "人气最高", "2", "价格最低", "3");
    }

    public static List<HCateEntity> buildAgeData() {
        return build("不限年龄", "", "0-3岁", "1", "3-6岁", "2", "6-9岁", "3", "9-12岁", "4", "12岁以上", "5");
    }

    /**
     * 活动分类: 接口给出分类名称, 其前加上"全部"
     */
    public static List<HCateEntity> buildCateTags(List<String> cates) {
        // The leading all entry comes from build and the list is then extended, which relies on
        // build returning a mutable list.
        List<HCateEntity> list = build("全部", "");
        if (cates != null) {
            for (String cate : cates) {
                // Each category name doubles as its filterType.
                list.add(new HCateEntity(cate, cate));
            }
        }
        return list;
    }

    private static List<HCateEntity> build(String... nameAndTypes) {
        List<HCateEntity> list = new ArrayList<>();
        // Reads arguments in pairs: build("a", "", "b", "1") gives two entries. An odd trailing
        // argument is dropped, because the loop requires i + 1 to be in range.
        for (int i = 0; i + 1 < nameAndTypes.length; i += 2) {
            list.add(new HCateEntity(nameAndTypes[i], nameAndTypes[i + 1]));
        }
        return list;
    }
}
