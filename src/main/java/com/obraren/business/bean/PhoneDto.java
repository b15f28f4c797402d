package com.obraren.business.bean;

/**
 * One phone number of the address book, with its contact's name.
 */
public class PhoneDto {

    private String name;
    private String telPhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
