/*
 * Login response: data holds a cookie and the user's id, name and phone number. LoginInfo is
 * Serializable, so it can be stored or passed as a whole.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public class HLoginEntity extends BaseEntity implements Serializable {
    public LoginInfo data;

    public static class LoginInfo implements Serializable {
        public String cookie;
        public String id;
        public String userName;
        public String phoneNumber;
    }

}
