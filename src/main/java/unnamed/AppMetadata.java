/*
 * Holds one app's stored metadata record under a fixed appId: identifier, name, version and
 * installer strings, a measurement flag, many long timestamps and counters, and a bundle index.
 * The constructor and every getter and setter first call service.zzwE().zzjC(), matching the
 * @WorkerThread marking, so all access is expected on that worker thread. Each setter compares the
 * old value with the new one and ORs the result into one changed flag. The flag therefore records
 * whether anything differed since the last clearChanged call. Only the bundle index has extra
 * rules: a non-negative check when it is set, and an increment that wraps.
 */
package unnamed;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.internal.zzcfl;
import com.google.android.gms.internal.zzcgl;
import com.google.android.gms.internal.zzcjl;

public final class AppMetadata {
  /**
   * Used only for the zzwE().zzjC() call that opens every accessor and for the overflow log in
   * incrementBundleIndex.
   */
  private final zzcgl service;
  /**
   * Fixed at construction, with no setter; it is also the id reported when the bundle index wraps.
   */
  private final String appId;
  // set whenever a stored value actually changes
  private boolean changed;
  private String gmpAppId;
  private String appInstanceId;
  private String appVersion;
  private long dataCollectionStart;
  private String adIdentifier;
  private long dataCollectionEnd;
  private long firstOpenTime;
  private long lastOpenTime;
  private long lastSessionTime;
  private long sessionCount;
  private String appName;
  private long lastInteractionTime;
  private long lastRecordTime;
  private long lastTrackedTime;
  private long lastEventTime;
  private long backgroundTime;
  private boolean measurementEnabled;
  private long engagementTime;
  private String installerPackage;
  /**
   * Starts at 0, and from there incrementBundleIndex keeps it within 0 to 2147483647.
   */
  private long bundleIndex;
  private String userId;
  private long activeTime;
  private long foregroundTime;

  /**
   * Both arguments go to zzbo checks before they are stored, and the zzjC call runs last, after
   * the fields are set.
   */
  @WorkerThread
  public AppMetadata(zzcgl service, String appId) {
    zzbo.zzu(service);
    zzbo.zzcF(appId);
    this.service = service;
    this.appId = appId;
    this.service.zzwE().zzjC();
  }

  /**
   * Even this immutable id is read through the same zzjC call as the mutable fields.
   */
  @WorkerThread
  public final String getAppId() {
    this.service.zzwE().zzjC();
    return this.appId;
  }

  @WorkerThread
  public final boolean isMeasurementEnabled() {
    this.service.zzwE().zzjC();
    return this.measurementEnabled;
  }

  @WorkerThread
  public final void setMeasurementEnabled(boolean value) {
    this.service.zzwE().zzjC();
    // The OR-assignment can only raise the flag: writing true over true leaves it as it was, while
    // true over false sets it and keeps it set.
    this.changed |= this.measurementEnabled != value;
    this.measurementEnabled = value;
  }

  @WorkerThread
  public final String getGmpAppId() {
    this.service.zzwE().zzjC();
    return this.gmpAppId;
  }

  @WorkerThread
  public final void setGmpAppId(String value) {
    this.service.zzwE().zzjC();
    // String setters decide a change by what zzcjl.zzR reports for the old and new values, instead
    // of comparing references with !=.
    this.changed |= !zzcjl.zzR(this.gmpAppId, value);
    this.gmpAppId = value;
  }

  @WorkerThread
  public final String getAppInstanceId() {
    this.service.zzwE().zzjC();
    return this.appInstanceId;
  }

  @WorkerThread
  public final void setAppInstanceId(String value) {
    this.service.zzwE().zzjC();
    String instanceId = value;
    // Empty input is stored as null, so the change test below compares the normalized value;
    // setting "" after null is checked as null against null.
    if (TextUtils.isEmpty(value)) {
      instanceId = null;
    }
    this.changed |= !zzcjl.zzR(this.appInstanceId, instanceId);
    this.appInstanceId = instanceId;
  }

  @WorkerThread
  public final String getAppVersion() {
    this.service.zzwE().zzjC();
    return this.appVersion;
  }

  @WorkerThread
  public final void setAppVersion(String value) {
    this.service.zzwE().zzjC();
    this.changed |= !zzcjl.zzR(this.appVersion, value);
    this.appVersion = value;
  }

  @WorkerThread
  public final long getDataCollectionStart() {
    this.service.zzwE().zzjC();
    return this.dataCollectionStart;
  }

  @WorkerThread
  public final void setDataCollectionStart(long value) {
    this.service.zzwE().zzjC();
    // Long fields use a plain != test, so any different value counts as a change, including 0
    // written after a non-zero value.
    this.changed |= this.dataCollectionStart != value;
    this.dataCollectionStart = value;
  }

  @WorkerThread
  public final String getAdIdentifier() {
    this.service.zzwE().zzjC();
    return this.adIdentifier;
  }

  @WorkerThread
  public final void setAdIdentifier(String value) {
    this.service.zzwE().zzjC();
    this.changed |= !zzcjl.zzR(this.adIdentifier, value);
    this.adIdentifier = value;
  }

  @WorkerThread
  public final long getDataCollectionEnd() {
    this.service.zzwE().zzjC();
    return this.dataCollectionEnd;
  }

  @WorkerThread
  public final void setDataCollectionEnd(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.dataCollectionEnd != value;
    this.dataCollectionEnd = value;
  }

  @WorkerThread
  public final long getFirstOpenTime() {
    this.service.zzwE().zzjC();
    return this.firstOpenTime;
  }

  @WorkerThread
  public final void setFirstOpenTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.firstOpenTime != value;
    this.firstOpenTime = value;
  }

  @WorkerThread
  public final long getLastOpenTime() {
    this.service.zzwE().zzjC();
    return this.lastOpenTime;
  }

  @WorkerThread
  public final void setLastOpenTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.lastOpenTime != value;
    this.lastOpenTime = value;
  }

  @WorkerThread
  public final long getLastSessionTime() {
    this.service.zzwE().zzjC();
    return this.lastSessionTime;
  }

  @WorkerThread
  public final void setLastSessionTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.lastSessionTime != value;
    this.lastSessionTime = value;
  }

  @WorkerThread
  public final long getSessionCount() {
    this.service.zzwE().zzjC();
    return this.sessionCount;
  }

  @WorkerThread
  public final void setSessionCount(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.sessionCount != value;
    this.sessionCount = value;
  }

  @WorkerThread
  public final long getLastInteractionTime() {
    this.service.zzwE().zzjC();
    return this.lastInteractionTime;
  }

  @WorkerThread
  public final void setLastInteractionTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.lastInteractionTime != value;
    this.lastInteractionTime = value;
  }

  @WorkerThread
  public final long getLastRecordTime() {
    this.service.zzwE().zzjC();
    return this.lastRecordTime;
  }

  @WorkerThread
  public final void setLastRecordTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.lastRecordTime != value;
    this.lastRecordTime = value;
  }

  @WorkerThread
  public final long getLastTrackedTime() {
    this.service.zzwE().zzjC();
    return this.lastTrackedTime;
  }

  @WorkerThread
  public final void setLastTrackedTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.lastTrackedTime != value;
    this.lastTrackedTime = value;
  }

  @WorkerThread
  public final long getLastEventTime() {
    this.service.zzwE().zzjC();
    return this.lastEventTime;
  }

  @WorkerThread
  public final void setLastEventTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.lastEventTime != value;
    this.lastEventTime = value;
  }

  @WorkerThread
  public final String getAppName() {
    this.service.zzwE().zzjC();
    return this.appName;
  }

  @WorkerThread
  public final void setAppName(String value) {
    this.service.zzwE().zzjC();
    this.changed |= !zzcjl.zzR(this.appName, value);
    this.appName = value;
  }

  @WorkerThread
  public final long getBackgroundTime() {
    this.service.zzwE().zzjC();
    return this.backgroundTime;
  }

  @WorkerThread
  public final void setBackgroundTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.backgroundTime != value;
    this.backgroundTime = value;
  }

  @WorkerThread
  public final String getInstallerPackage() {
    this.service.zzwE().zzjC();
    return this.installerPackage;
  }

  @WorkerThread
  public final void setInstallerPackage(String value) {
    this.service.zzwE().zzjC();
    this.changed |= !zzcjl.zzR(this.installerPackage, value);
    this.installerPackage = value;
  }

  @WorkerThread
  public final long getBundleIndex() {
    this.service.zzwE().zzjC();
    return this.bundleIndex;
  }

  /**
   * Only this setter tests its input: zzbo.zzaf gets false for any negative value, such as -1, and
   * true for 0 or more, before the zzjC call runs.
   */
  @WorkerThread
  public final void setBundleIndex(long value) {
    boolean nonNegative = false;
    if (value >= 0) {
      nonNegative = true;
    }
    zzbo.zzaf(nonNegative);
    this.service.zzwE().zzjC();
    this.changed |= this.bundleIndex != value;
    this.bundleIndex = value;
  }

  @WorkerThread
  public final long getEngagementTime() {
    this.service.zzwE().zzjC();
    return this.engagementTime;
  }

  @WorkerThread
  public final void setEngagementTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.engagementTime != value;
    this.engagementTime = value;
  }

  @WorkerThread
  public final String getUserId() {
    this.service.zzwE().zzjC();
    return this.userId;
  }

  @WorkerThread
  public final void setUserId(String userId) {
    this.service.zzwE().zzjC();
    this.changed |= !zzcjl.zzR(this.userId, userId);
    this.userId = userId;
  }

  /**
   * Returns the current user id and clears it in one step; a second call made right after returns
   * null.
   */
  @WorkerThread
  public final String consumeUserId() {
    this.service.zzwE().zzjC();
    String userId = this.userId;

    // Clearing through setUserId, rather than assigning the field, puts the clear through the same
    // change test as the other setters.
    setUserId(null);
    return userId;
  }

  @WorkerThread
  public final long getActiveTime() {
    this.service.zzwE().zzjC();
    return this.activeTime;
  }

  @WorkerThread
  public final void setActiveTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.activeTime != value;
    this.activeTime = value;
  }

  @WorkerThread
  public final long getForegroundTime() {
    this.service.zzwE().zzjC();
    return this.foregroundTime;
  }

  @WorkerThread
  public final void setForegroundTime(long value) {
    this.service.zzwE().zzjC();
    this.changed |= this.foregroundTime != value;
    this.foregroundTime = value;
  }

  /**
   * Worked example: 2147483646 becomes 2147483647 and is kept; from 2147483647 the next value,
   * 2147483648, exceeds the limit, so it is logged and reset to 0.
   */
  @WorkerThread
  public final void incrementBundleIndex() {
    this.service.zzwE().zzjC();
    long nextIndex = this.bundleIndex + 1;
    // wraps to zero past the int range
    if (nextIndex > 2147483647L) {
      // Logs through service.zzwF().zzyz() with the appId passed through zzcfl.zzdZ, and then the
      // reset below takes effect.
      this.service.zzwF().zzyz().zzj("Bundle index overflow. appId", zzcfl.zzdZ(this.appId));
      nextIndex = 0L;
    }
    // Set unconditionally because the new index always differs from the old one: it is either one
    // higher, or 0 reached from at least 2147483647.
    this.changed = true;
    this.bundleIndex = nextIndex;
  }

  /**
   * The only method that lowers the flag; every setter and incrementBundleIndex can only raise it.
   */
  @WorkerThread
  public final void clearChanged() {
    this.service.zzwE().zzjC();
    this.changed = false;
  }
}
