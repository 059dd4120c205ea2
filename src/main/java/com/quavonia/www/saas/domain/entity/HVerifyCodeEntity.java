/*
 * Response whose data holds a single getCodeNums string, with the shared status fields.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public class HVerifyCodeEntity extends BaseEntity implements Serializable {
    public VerifyCodeInfo data;

    public static class VerifyCodeInfo {
        public String getCodeNums;
    }
}
