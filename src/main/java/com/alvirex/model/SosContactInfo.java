/*
 * Holds one contact entry, a description text and a phone string, as public fields with accessors
 * that do no validation.
 */
package com.alvirex.model;

import java.io.Serializable;

public class SosContactInfo implements Serializable {

    /**
     * contactsContent : 说明内容
     * contactsPhone : 电话
     */

    public String contactsContent;
    /**
     * Kept as a String, so formatting such as a leading zero or plus sign passes through
     * unchanged.
     */
    public String contactsPhone;

    public String getContactsContent() {
        return contactsContent;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsContent(String contactsContent) {
        this.contactsContent = contactsContent;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }
}
