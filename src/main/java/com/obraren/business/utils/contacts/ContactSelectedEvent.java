package com.obraren.business.utils.contacts;

/**
 * Posted on the default EventBus when {@link SelectContactsActivity} closes after the contact
 * picker: the chosen contact's name and first phone number, both empty when nothing was chosen.
 */
public class ContactSelectedEvent {

    public final String name;
    public final String phoneNumber;

    public ContactSelectedEvent(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
