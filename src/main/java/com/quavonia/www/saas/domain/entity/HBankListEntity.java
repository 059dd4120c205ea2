/*
 * Response whose data is a list of BankInfo entries, with the shared status fields.
 */
package com.quavonia.www.saas.domain.entity;

import com.quavonia.www.saas.domain.BankInfo;

import java.util.List;

public class HBankListEntity extends BaseEntity {
    public List<BankInfo> data;
}
