/*
 * Turns the extras of a push intent into one immutable message: the payload fields are read once
 * in the constructor, and unknown or malformed values fall back through toEnum and toInt. The
 * notification settings (image, sound Uri, vibration pattern, push type and attached data) stay
 * mutable so later code can fill them in before the notification is built. getNotificationId turns
 * stuff and id into a key that stays the same for one item.
 */
package com.fenvonia.app.fendevo.model.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvonia.api.api.model.CubeEnums;

import net.fendevo.library.util.StringUtil;

/**
 * One push message as read from its data payload (the extras of the given intent: title, message,
 * verb, stuff, id, subStuff, subId, value, url, image, sound), with the notification settings
 * worked out for it. A missing or unknown verb or stuff reads as None, a missing or non-numeric id
 * as 0; a payload without a title takes the given title.
 */
public class PushData {

  /**
   * Every instance starts with this shared array until setVibratePattern replaces it.
   * getVibratePattern hands out the array itself, so writing into it changes the default for all
   * messages.
   */
  private static final long[] DEFAULT_VIBRATE_PATTERN = {0, 200, 200, 200, 500};

  private final String title;
  private final String message;
  private final CubeEnums.Verb verb;
  private final CubeEnums.Stuff stuff;
  private final CubeEnums.Stuff subStuff;
  private final int id;
  private final int subId;
  private final String value;
  private final String url;
  private final String sound;
  /**
   * Unlike the fields above, image can be replaced after parsing through setImage.
   */
  private String image;
  private Uri soundUri;
  private long[] vibratePattern = DEFAULT_VIBRATE_PATTERN;
  private CubeEnums.PushType pushType = CubeEnums.PushType.Normal;
  private Object data;

  public PushData(String title, Intent extras) {
    // A null intent, or one without extras, becomes an empty bundle. Every field then takes its
    // fallback: the given title, None for the enums, 0 for the ids and null for the other strings.
    Bundle bundle = extras != null && extras.getExtras() != null ? extras.getExtras() : new Bundle();

    String payloadTitle = bundle.getString("title");
    this.title = StringUtil.isNullorEmpty(payloadTitle) ? title : payloadTitle;
    this.message = bundle.getString("message");
    this.verb = toEnum(CubeEnums.Verb.class, bundle.getString("verb"), CubeEnums.Verb.None);
    this.stuff = toEnum(CubeEnums.Stuff.class, bundle.getString("stuff"), CubeEnums.Stuff.None);
    this.subStuff = toEnum(CubeEnums.Stuff.class, bundle.getString("subStuff"), CubeEnums.Stuff.None);
    // Ids arrive as strings. " 42 " reads as 42, while "4x", or "99999999999" (which overflows an
    // int), reads as 0.
    this.id = toInt(bundle.getString("id"));
    this.subId = toInt(bundle.getString("subId"));
    this.value = bundle.getString("value");
    this.url = bundle.getString("url");
    this.image = bundle.getString("image");
    this.sound = bundle.getString("sound");
  }

  /**
   * Matches the exact constant name, case included and without trimming, so a name that differs
   * only in case or has spaces gets the fallback. Null or empty names are screened out before
   * valueOf.
   */
  private static <E extends Enum<E>> E toEnum(Class<E> type, String name, E fallback) {
    if (StringUtil.isNullorEmpty(name))
      return fallback;
    try {
      return Enum.valueOf(type, name);
    } catch (IllegalArgumentException e) {
      return fallback;
    }
  }

  private static int toInt(String number) {
    if (StringUtil.isNullorEmpty(number))
      return 0;
    try {
      return Integer.parseInt(number.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public CubeEnums.Verb getVerb() {
    return verb;
  }

  public CubeEnums.Stuff getStuff() {
    return stuff;
  }

  public CubeEnums.Stuff getSubStuff() {
    return subStuff;
  }

  public int getId() {
    return id;
  }

  public int getSubId() {
    return subId;
  }

  public String getValue() {
    return value;
  }

  public String getUrl() {
    return url;
  }

  public String getSound() {
    return sound;
  }

  public String getImage() {
    return image;
  }

  public boolean hasImage() {
    return !StringUtil.isNullorEmpty(image);
  }

  public void setImage(String image) {
    this.image = image;
  }

  public Uri getSoundUri() {
    return soundUri;
  }

  public void setSoundUri(Uri soundUri) {
    this.soundUri = soundUri;
  }

  public long[] getVibratePattern() {
    return vibratePattern;
  }

  public void setVibratePattern(long[] vibratePattern) {
    this.vibratePattern = vibratePattern;
  }

  /**
   * The same item (stuff and id) always gets the same notification id, so a new push about it
   * updates the notification already shown.
   */
  public int getNotificationId() {
    // An unknown stuff with a missing id gives the key "None:0", so all such pushes share one
    // notification id.
    return (stuff.name() + ":" + id).hashCode();
  }

  public CubeEnums.PushType getPushType() {
    return pushType;
  }

  public void setPushType(CubeEnums.PushType pushType) {
    this.pushType = pushType;
  }

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  @Override
  public String toString() {
    // Leaves out value, image, sound and the notification settings.
    return "PushData{verb=" + verb + ", stuff=" + stuff + ", id=" + id + ", subStuff=" + subStuff
        + ", subId=" + subId + ", title=" + title + ", message=" + message + ", url=" + url + "}";
  }
}
