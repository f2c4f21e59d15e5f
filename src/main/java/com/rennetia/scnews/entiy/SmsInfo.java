/*
 * Bean for one inbox SMS: the sender address and the message body, stored as given.
 */
package com.rennetia.scnews.entiy;

/**
 * One SMS of the inbox.
 */
public class SmsInfo {
    private String address;
    private String body;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
}
