package com.obmeren.channel.activity;

import com.login.LoginBindPhoneActivity;

/**
 * Empty subclass; inherits all behaviour from LoginBindPhoneActivity, the bind-phone screen that
 * MyActivity opens, as LibVipActivity does from its VIP page.
 */
public class LibLoginBindPhoneActivity extends LoginBindPhoneActivity {
}
