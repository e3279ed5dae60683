/*
 * Stand-in for simple-fb's Permission (not served by any registry): the Facebook permissions a login asks for.
 */
package com.sromku.simple.fb;

public enum Permission {
    READ_CUSTOM_FRIENDLISTS,
    USER_ABOUT_ME,
    EMAIL,
    PUBLISH_ACTION
}
