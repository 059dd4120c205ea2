/*
 * Pairs a display name with a resource id, both passed in through the constructor.
 */
package com.quavonia.www.saas.domain.customer;

public class DialogItemEntity {
    public DialogItemEntity(String name,int id) {
        this.mName = name;
        this.mResId = id;
    }
    public String mName;
    public int mResId;
}
