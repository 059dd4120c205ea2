/*
 * Carries the title, text, picture URL and link URL of a share, with no logic.
 */
package com.quavonia.www.saas.domain.customer;

public class ShareEntity {
    public String title;
    public String content;
    public String picUrl;
    public String linkUrl;
}
