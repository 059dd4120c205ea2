/*
 * Response with the user's profile in data: name, phone, creation time, password, avatar path and
 * URL, sex as both an int code and a description, a password type and a bank binding flag.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public class HMyInfoEntity extends BaseEntity {
    public MyInfo data;

    public static class MyInfo implements Serializable {
        public String name;
        public String phone;
        public String ctime;
        public String password;
        public String headImgPath;
        public String headimgurl;
        public String sex_desc;
        public int sex;
        public String oldphone;
        public int pw_type;
        public boolean isBindBank;
    }

}
