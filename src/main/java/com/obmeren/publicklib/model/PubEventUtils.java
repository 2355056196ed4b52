package com.obmeren.publicklib.model;

/**
 * Base of the app's analytics helpers (PaySEventUtils sends the events).
 */
public class PubEventUtils {
    /**
     * Event id of the feature the user tapped last before buying VIP, sent once a payment
     * succeeds. Empty until a feature sets it, and an empty id is not sent.
     */
    public static String last_click_function_before_buy_vip = "";
}
