/*
 * Serializable pair of a user name and a description line, with no logic.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

/**
 * @describe 上下滚动
 */

public class HMarqueeEntity implements Serializable {
    public String username;
    public String desc;
}
