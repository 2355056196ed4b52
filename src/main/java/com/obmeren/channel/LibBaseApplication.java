package com.obmeren.channel;

import com.obmeren.publicklib.PubBaseApplication;

/**
 * The channel library's Application, between PubBaseApplication and the app's own.
 */
public class LibBaseApplication extends PubBaseApplication {
}
