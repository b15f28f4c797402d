package com.obraren.business.web;

import com.obraren.business.utils.contacts.ContactSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.LoginEvent;

import wendu.dsbridge.CompletionHandler;

/**
 * Holds a JS completion handler until the next LoginEvent or picked contact, then answers it with
 * the phone number (and the contact's name) as JSON.
 */
public class LoginEventSubscriber {

    public final CompletionHandler completionHandler;

    public LoginEventSubscriber(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
        // From here on it stays on the default bus until a login event arrives or destroy() is
        // called.
        EventBus.getDefault().register(this);
    }

    public void destroy() {
        // This guard keeps destroy() harmless after handleLoginEvent has already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * POSTING runs this on the posting thread, so complete may be called off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleLoginEvent(LoginEvent event) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phoneNumber", event.phoneNumber);
            completionHandler.complete(jsonObject.toString());
            // The subscription is one-shot. If put or complete throws, this line is skipped and
            // the object stays subscribed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The contact picked for the page (both empty when the user backed out), answered once as
     * JSON.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleContactSelectedEvent(ContactSelectedEvent event) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", event.name);
            jsonObject.put("phoneNumber", event.phoneNumber);
            completionHandler.complete(jsonObject.toString());
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
