package com.obmeren.publicklib.model;

import android.content.Context;
import android.text.TextUtils;

/**
 * The signed-in member, as the login and member-info replies give it ("data") and as
 * UserResultData caches it.
 */
public class UserModel {
    public int id;
    public String nickname;
    public String headimgurl;
    public String openId;
    public String unionId;
    public String phone;
    public String uuid;
    /**
     * 1 for a member with paid time; any other value is a free user.
     */
    public int isVip;
    /**
     * End of the paid time in milliseconds since the epoch, as a decimal string.
     */
    public String expirationDateMillis;
    public String expirationDate;
    public boolean isAllTimeVip;
    public String token;
    public int memberPoints;

    /**
     * The nickname, else the phone number, else the user id.
     */
    public String getShowName(Context context) {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        return "ID:" + id;
    }
}
