/*
 * Serializable pair of a bank code and a bank name.
 */
package com.quavonia.www.saas.domain;

import java.io.Serializable;

/**
 * 银行卡信息
 */

public class BankInfo implements Serializable {

    public String bankcode;
    public String bankname;
}
