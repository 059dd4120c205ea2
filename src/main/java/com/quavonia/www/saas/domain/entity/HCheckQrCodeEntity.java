/*
 * Response to a QR code check: a pass flag, its own msg separate from the envelope msg, a jump
 * URL, two activation flags and an etype number.
 */
package com.quavonia.www.saas.domain.entity;

public class HCheckQrCodeEntity extends BaseEntity {
    public CheckQrCodeEntity data;

    public static class CheckQrCodeEntity {
        public String msg;
        public String jumpurl;
        public boolean ispass;
        public boolean paycard_active;
        public boolean credit_active;
        public int etype;
    }
}
