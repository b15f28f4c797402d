package com.obraren.vipgift.push.service;

import com.igexin.sdk.PushService;

/**
 * The app's GeTui push service, which the SDK keeps running to receive pushes.
 */
public class PushSupportService extends PushService {
}
