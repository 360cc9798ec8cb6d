/*
 * Event names sent as the AppsFlyer event type; the strings are reported exactly as written, case
 * included, so editing one changes the reported event.
 */
package com.ef.newlead.track;

public interface AppsFlyerEvent {

    String FIRST_START = "FirstStart";
    String NAME = "Name";
    String LEVEL_2 = "Level_v2";
    String PURPOSE = "Purpose_v2";
    String MOBILE = "Mobile";
    String MOBILE_VERIFY = "MobileVerify";
    String MOBILE_VERIFIED = "MobileVerified";
    String AGE = "Age";
    String FOCUS = "Focus";
    String CITY = "City";
    String EMAIL = "email";
    String LOGIN = "Login";
    String LOGIN_VERIFY = "LoginVerify";
    String LOGIN_SUCCESS = "LoginSuccess";
}
