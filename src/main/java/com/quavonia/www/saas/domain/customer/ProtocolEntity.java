/*
 * Lists the agreement titles shown to the user, with buildList making one new entity per title in
 * array order.
 */
package com.quavonia.www.saas.domain.customer;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议列表
 */

public class ProtocolEntity {

    private static String[] titles = {"芝麻信用授权书", "示例课堂用户服务合同", "示例课堂分期代扣服务合同"};
    public String title;

    public static List<ProtocolEntity> buildList(){
        List<ProtocolEntity> result = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ProtocolEntity entity = new ProtocolEntity();
            entity.title = titles[i];
            result.add(entity);
        }
        return result;
    }
}
