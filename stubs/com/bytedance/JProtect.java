package com.bytedance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the CSJ ad SDK's JProtect marker (not served by the registry): marks a method for the SDK's obfuscator. */
@Retention(RetentionPolicy.CLASS)
public @interface JProtect {
}
