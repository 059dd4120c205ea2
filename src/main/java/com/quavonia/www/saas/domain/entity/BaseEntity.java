/*
 * Shared response envelope; isSuccess is true only when code equals "10000", and a null code gives
 * false.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
    public String code;
    public String msg;
    public String timestamp;

    public boolean isSuccess() {
        return "10000".equals(code);
    }
}
