/*
 * Response whose data is a single CreditAccountInfo, with the shared status fields.
 */
package com.quavonia.www.saas.domain.entity;

import com.quavonia.www.saas.domain.CreditAccountInfo;

public class HCreditAccountEntity extends BaseEntity {
    public CreditAccountInfo data;
}
