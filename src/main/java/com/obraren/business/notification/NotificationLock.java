package com.obraren.business.notification;

/**
 * The lock that notifier singletons are created under, so two threads asking at once get one
 * instance.
 */
public class NotificationLock {
}
