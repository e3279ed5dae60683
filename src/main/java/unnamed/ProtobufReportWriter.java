/*
 * Encodes crash-session data into a CodedOutputStream as nested numbered fields: session
 * identifier, application, operating system, device, signal info, and a crash event with threads,
 * exception chain, custom attributes, device state and log. Each writer of a nested message first
 * calls cos.g with its field number and 2, then cos.k with a byte count from a matching size*
 * method, then writes the fields. Each size* method must therefore count exactly the fields its
 * writer emits, under the same null, empty and depth conditions, or the count placed ahead of the
 * fields would disagree with them. writeEvent drives the deepest nesting: event, execution,
 * threads, then thread, exception chain and frame.
 */
package unnamed;

import android.app.ActivityManager;

import com.crashlytics.android.core.CodedOutputStream;
import com.crashlytics.android.core.LogFileManager;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.List;
import java.util.Map;

class ProtobufReportWriter {
    /**
     * Written as fields 1 and 2 of the metadata message in writeThreads and counted by
     * sizeDefaultMetadata; built once and shared by all calls.
     */
    private static final ProtoByteString zeroValue = ProtoByteString.fromString("0");
    /**
     * Written at field 8 of the application message only when a Unity version is given.
     */
    private static final ProtoByteString unityValue = ProtoByteString.fromString("Unity");

    /**
     * Opens no nested message and has no size method: the three fields go straight into whatever
     * message the caller is writing.
     */
    public static void writeSessionIdentifier(CodedOutputStream cos, String sessionId, String generatorName, long startedAt) throws Exception {
        cos.a(1, ProtoByteString.fromString(generatorName));
        cos.a(2, ProtoByteString.fromString(sessionId));
        cos.a(3, startedAt);
    }

    /**
     * Converts every string up front because the same byte strings feed both sizeApplication and
     * the writes below. Only unityVersion may be null, and then fields 8 and 9 are left out in
     * both places.
     */
    public static void writeApplication(CodedOutputStream cos, String appId, String orgValue, String displayVersion, String buildVersion, String installId, int deliveryType, String unityVersion) throws Exception {
        ProtoByteString appIdByteString = ProtoByteString.fromString(appId);
        ProtoByteString orgValueByteString = ProtoByteString.fromString(orgValue);
        ProtoByteString displayVersionByteString = ProtoByteString.fromString(displayVersion);
        ProtoByteString buildVersionByteString = ProtoByteString.fromString(buildVersion);
        ProtoByteString installIdByteString = ProtoByteString.fromString(installId);
        ProtoByteString unityVersionByteString = null;
        if (unityVersion != null) {
            unityVersionByteString = ProtoByteString.fromString(unityVersion);
        }
        cos.g(7, 2);
        cos.k(sizeApplication(appIdByteString, orgValueByteString, displayVersionByteString, buildVersionByteString, installIdByteString, deliveryType, unityVersionByteString));
        cos.a(1, appIdByteString);
        cos.a(2, displayVersionByteString);
        cos.a(3, buildVersionByteString);
        // The org value sits in its own nested message at field 5, counted by sizeIdentifier.
        // sizeApplication adds that count plus the terms for field 5 and its length, matching
        // these two calls.
        cos.g(5, 2);
        cos.k(sizeIdentifier(orgValueByteString));
        cos.a(1, orgValueByteString);
        cos.a(6, installIdByteString);
        if (unityVersionByteString != null) {
            cos.a(8, unityValue);
            cos.a(9, unityVersionByteString);
        }
        cos.b(10, deliveryType);
    }

    /**
     * Field 1 is always the constant 3, counted the same way in sizeOperatingSystem.
     */
    public static void writeOperatingSystem(CodedOutputStream cos, String osVersion, String osBuildVersion, boolean rooted) throws Exception {
        ProtoByteString osVersionByteString = ProtoByteString.fromString(osVersion);
        ProtoByteString osBuildVersionByteString = ProtoByteString.fromString(osBuildVersion);
        cos.g(8, 2);
        cos.k(sizeOperatingSystem(osVersionByteString, osBuildVersionByteString, rooted));
        cos.b(1, 3);
        cos.a(2, osVersionByteString);
        cos.a(3, osBuildVersionByteString);
        cos.a(4, rooted);
    }

    /**
     * Nullable strings go through toByteString so osVersion and manufacturer can be skipped when
     * absent; sizeDevice applies the same null tests to fields 13 and 14.
     */
    public static void writeDevice(CodedOutputStream cos, int index, String model, int numberOfProcessors, long totalRamInBytes, long diskSpaceInBytes,
                                   boolean isEmulator, Map<IdManager.DeviceIdentifierType, String> ids, int state, String osVersion, String manufacturer) throws Exception {
        ProtoByteString modelByteString = toByteString(model);
        ProtoByteString manufacturerByteString = toByteString(manufacturer);
        ProtoByteString osVersionByteString = toByteString(osVersion);
        cos.g(9, 2);
        cos.k(sizeDevice(index, modelByteString, numberOfProcessors, totalRamInBytes, diskSpaceInBytes, isEmulator, ids, state, osVersionByteString, manufacturerByteString));
        cos.b(3, index);
        cos.a(4, modelByteString);
        cos.a(5, numberOfProcessors);
        cos.a(6, totalRamInBytes);
        cos.a(7, diskSpaceInBytes);
        cos.a(10, isEmulator);
        // Each identifier becomes its own nested message at field 11 holding the type's
        // protobufIndex and the value. sizeDevice sums the same per-entry size plus its field-11
        // overhead, so entry order does not change the total.
        for (Map.Entry<IdManager.DeviceIdentifierType, String> entry : ids.entrySet()) {
            cos.g(11, 2);
            cos.k(sizeDeviceId(entry.getKey(), entry.getValue()));
            cos.b(1, entry.getKey().protobufIndex);
            cos.a(2, ProtoByteString.fromString(entry.getValue()));
        }
        cos.a(12, state);
        if (osVersionByteString != null) {
            cos.a(13, osVersionByteString);
        }
        if (manufacturerByteString != null) {
            cos.a(14, manufacturerByteString);
        }
    }

    /**
     * The size is summed inline rather than in a size* method. Label and detail are counted and
     * written under the same non-null tests, and a null package name becomes "" before both.
     */
    public static void writeSignalInfo(CodedOutputStream cos, String packageName, String label, String detail) throws Exception {
        if (packageName == null) {
            packageName = "";
        }
        ProtoByteString packageNameByteString = ProtoByteString.fromString(packageName);
        ProtoByteString labelByteString = toByteString(label);
        ProtoByteString detailByteString = toByteString(detail);
        int i = 0 + CodedOutputStream.b(1, packageNameByteString);
        if (label != null) {
            i += CodedOutputStream.b(2, labelByteString);
        }
        if (detail != null) {
            i += CodedOutputStream.b(3, detailByteString);
        }
        cos.g(6, 2);
        cos.k(i);
        cos.a(1, packageNameByteString);
        if (label != null) {
            cos.a(2, labelByteString);
        }
        if (detail != null) {
            cos.a(3, detailByteString);
        }
    }

    /**
     * Fixes the exception-chain limit at 8 and passes it to both sizeEvent and writeExecution, so
     * the counted and written chains stop at the same depth.
     */
    public static void writeEvent(CodedOutputStream cos, long timestamp, String type, ThrowableSnapshot snapshot, Thread main, StackTraceElement[] stacktrace, Thread[] threads,
                                  List<StackTraceElement[]> stacktraces, Map<String, String> customAttrs, LogFileManager logFiles, ActivityManager.RunningAppProcessInfo info,
                                  int orientation, String signalValue, String uuid, Float batteryLevel, int batteryVelocity, boolean proximityOn, long ramUsed, long diskUsed) throws Exception {
        ProtoByteString signalByteString = ProtoByteString.fromString(signalValue);
        ProtoByteString uuidByteString = null;
        if (uuid != null) {
            // Hyphens are dropped before encoding, so "ab-cd-ef" is stored as "abcdef".
            uuidByteString = ProtoByteString.fromString(uuid.replace("-", ""));
        }
        // The log bytes are fetched before sizing because sizeEvent includes them; when the result
        // is null, sizeEvent and writeLog both leave the log message out.
        ProtoByteString logFilesByteString = logFiles.a();
        if (logFilesByteString == null) {
            Fabric.getLogger().d("CrashlyticsCore", "No log data to include with this event.");
        }
        logFiles.b();
        cos.g(10, 2);
        // The event message sits at field 10 and holds timestamp (1), type (2), execution (3),
        // device state (5) and log (6), written in that order.
        cos.k(sizeEvent(timestamp, type, snapshot, main, stacktrace, threads, stacktraces, 8, customAttrs, info, orientation, signalByteString, uuidByteString, batteryLevel, batteryVelocity, proximityOn, ramUsed, diskUsed, logFilesByteString));
        cos.a(1, timestamp);
        cos.a(2, ProtoByteString.fromString(type));
        writeExecution(cos, snapshot, main, stacktrace, threads, stacktraces, 8, signalByteString, uuidByteString, customAttrs, info, orientation);
        writeDeviceState(cos, batteryLevel, batteryVelocity, proximityOn, orientation, ramUsed, diskUsed);
        writeLog(cos, logFilesByteString);
    }

    /**
     * Execution message at field 3: the threads message, then one field-2 message per custom
     * attribute, then the process-importance flag and the orientation.
     */
    private static void writeExecution(CodedOutputStream cos, ThrowableSnapshot snapshot, Thread main, StackTraceElement[] stacktrace, Thread[] threads, List<StackTraceElement[]> stacktraces,
                                       int maxChainedExceptions, ProtoByteString signalByteString, ProtoByteString uuidByteString, Map<String, String> customAttrs, ActivityManager.RunningAppProcessInfo info, int orientation) throws Exception {
        cos.g(3, 2);
        cos.k(sizeExecution(snapshot, main, stacktrace, threads, stacktraces, maxChainedExceptions, signalByteString, uuidByteString, customAttrs, info, orientation));
        writeThreads(cos, snapshot, main, stacktrace, threads, stacktraces, maxChainedExceptions, signalByteString, uuidByteString);
        // A null or empty map writes no attributes. sizeExecution tests only for null, but an
        // empty map adds nothing there either, so the counts agree.
        if (!(customAttrs == null || customAttrs.isEmpty())) {
            writeCustomAttributes(cos, customAttrs);
        }
        if (info != null) {
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, so the flag is true whenever the
            // process wasn't in the foreground; the flag is absent when info is null.
            cos.a(3, info.importance != 100);
        }
        cos.a(4, orientation);
    }

    /**
     * The crashed thread comes first with importance 4 and crashed set, then each other thread
     * with importance 0. threads[i] is paired with stacktraces.get(i), so stacktraces needs at
     * least threads.length entries or get throws IndexOutOfBoundsException.
     */
    private static void writeThreads(CodedOutputStream cos, ThrowableSnapshot snapshot, Thread main, StackTraceElement[] stacktrace, Thread[] threads, List<StackTraceElement[]> stacktraces,
                                     int maxChainedExceptions, ProtoByteString signalByteString, ProtoByteString uuidByteString) throws Exception {
        cos.g(1, 2);
        cos.k(sizeThreads(snapshot, main, stacktrace, threads, stacktraces, maxChainedExceptions, signalByteString, uuidByteString));
        writeThread(cos, main, stacktrace, 4, true);
        int length = threads.length;
        for (int i = 0; i < length; i++) {
            writeThread(cos, threads[i], stacktraces.get(i), 0, false);
        }
        // The exception chain follows at field 2, starting at depth 1. Fixed metadata comes next
        // at field 3, then signal info at field 4: two zero longs, the signal string and the
        // optional UUID.
        writeFrames(cos, snapshot, 1, maxChainedExceptions, 2);
        cos.g(3, 2);
        cos.k(sizeDefaultMetadata());
        cos.a(1, zeroValue);
        cos.a(2, zeroValue);
        cos.a(3, 0L);
        cos.g(4, 2);
        cos.k(sizeSignalInfo(signalByteString, uuidByteString));
        cos.a(1, 0L);
        cos.a(2, 0L);
        cos.a(3, signalByteString);
        if (uuidByteString != null) {
            cos.a(4, uuidByteString);
        }
    }

    /**
     * Writes one field-2 message per entry with the key and the value; a null value is written as
     * "", exactly as sizeCustomAttribute counts it.
     */
    private static void writeCustomAttributes(CodedOutputStream cos, Map<String, String> customAttrs) throws Exception {
        for (Map.Entry<String, String> entry : customAttrs.entrySet()) {
            cos.g(2, 2);
            cos.k(sizeCustomAttribute(entry.getKey(), entry.getValue()));
            cos.a(1, ProtoByteString.fromString(entry.getKey()));
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            cos.a(2, ProtoByteString.fromString(value));
        }
    }

    /**
     * Writes one exception as a nested message at fieldNumber (2 for the top, 6 for each cause).
     * The message holds the class name, the optional message, and each frame at field 4 with the
     * crashed flag set. It ends with either the cause or an overflow count.
     */
    private static void writeFrames(CodedOutputStream cos, ThrowableSnapshot snapshot, int depth, int maxChainedExceptions, int fieldNumber) throws Exception {
        cos.g(fieldNumber, 2);
        // The size is computed at the same depth as the write, so the nesting it counts stops at
        // depth maxChainedExceptions, matching the bytes written below.
        cos.k(sizeFrames(snapshot, depth, maxChainedExceptions));
        cos.a(1, ProtoByteString.fromString(snapshot.className));
        String message = snapshot.message;
        if (message != null) {
            cos.a(3, ProtoByteString.fromString(message));
        }
        for (StackTraceElement frame : snapshot.stackTrace) {
            writeFrame(cos, 4, frame, true);
        }
        ThrowableSnapshot throwableSnapshot = snapshot.cause;
        if (throwableSnapshot != null) {
            // With a limit of 8 and a chain of 10 exceptions, depths 1 to 8 are written in full,
            // and the depth-8 message gets 2 at field 7 for the two causes left.
            if (depth < maxChainedExceptions) {
                writeFrames(cos, throwableSnapshot, depth + 1, maxChainedExceptions, 6);
                // Returning skips the overflow count, which only the deepest written exception
                // carries.
                return;
            }
            // Past the depth limit only the number of remaining causes is written
            int overflowCount = 0;
            while (throwableSnapshot != null) {
                throwableSnapshot = throwableSnapshot.cause;
                overflowCount++;
            }
            cos.a(7, overflowCount);
        }
    }

    /**
     * Writes one thread message at field 1 of the threads message: name, importance, then each
     * frame at field 3 with the crashed flag passed through. sizeThread counts it with the same
     * arguments.
     */
    private static void writeThread(CodedOutputStream cos, Thread thread, StackTraceElement[] stacktrace, int importance, boolean crashed) throws Exception {
        cos.g(1, 2);
        cos.k(sizeThread(thread, stacktrace, importance, crashed));
        cos.a(1, ProtoByteString.fromString(thread.getName()));
        cos.a(2, importance);
        for (StackTraceElement frame : stacktrace) {
            writeFrame(cos, 3, frame, crashed);
        }
    }

    private static void writeFrame(CodedOutputStream cos, int fieldNumber, StackTraceElement frame, boolean z) throws Exception {
        int i = 4;
        cos.g(fieldNumber, 2);
        cos.k(sizeFrame(frame, z));
        if (frame.isNativeMethod()) {
            cos.a(1, (long) Math.max(frame.getLineNumber(), 0));
        } else {
            cos.a(1, 0L);
        }
        cos.a(2, ProtoByteString.fromString(frame.getClassName() + "." + frame.getMethodName()));
        if (frame.getFileName() != null) {
            cos.a(3, ProtoByteString.fromString(frame.getFileName()));
        }
        if (!frame.isNativeMethod() && frame.getLineNumber() > 0) {
            cos.a(4, (long) frame.getLineNumber());
        }
        // Field 5 is 4 for frames marked by z (every exception frame and the crashed thread's
        // frames) and 0 otherwise.
        if (!z) {
            i = 0;
        }
        cos.a(5, i);
    }

    /**
     * Device-state message at field 5. Battery level is written only when non-null, matching
     * sizeDeviceState; every other field is always written.
     */
    private static void writeDeviceState(CodedOutputStream cos, Float batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) throws Exception {
        cos.g(5, 2);
        cos.k(sizeDeviceState(batteryLevel, batteryVelocity, proximityOn, orientation, ramUsed, diskUsed));
        if (batteryLevel != null) {
            cos.a(1, batteryLevel.floatValue());
        }
        cos.c(2, batteryVelocity);
        cos.a(3, proximityOn);
        cos.a(4, orientation);
        cos.a(5, ramUsed);
        cos.a(6, diskUsed);
    }

    /**
     * Writes nothing at all for a null log, so no field-6 header appears; sizeEvent adds the log's
     * overhead under the same test.
     */
    private static void writeLog(CodedOutputStream cos, ProtoByteString logBytes) throws Exception {
        if (logBytes != null) {
            cos.g(6, 2);
            cos.k(sizeLog(logBytes));
            cos.a(1, logBytes);
        }
    }

    /**
     * Counts the application fields in the same order and under the same conditions as
     * writeApplication. The nested identifier contributes its content size plus the terms for
     * field 5 and that size. Every size* method counts a nested message this way: content +
     * l(content) + j(field).
     */
    private static int sizeApplication(ProtoByteString appId, ProtoByteString orgValue, ProtoByteString displayVersion, ProtoByteString buildVersion, ProtoByteString installId, int deliveryType, ProtoByteString unityVersion) {
        int size = 0 + CodedOutputStream.b(1, appId) + CodedOutputStream.b(2, displayVersion) + CodedOutputStream.b(3, buildVersion);
        int identifierSize = sizeIdentifier(orgValue);
        size += identifierSize + (CodedOutputStream.j(5) + CodedOutputStream.l(identifierSize)) + CodedOutputStream.b(6, installId);
        if (unityVersion != null) {
            size += CodedOutputStream.b(8, unityValue) + CodedOutputStream.b(9, unityVersion);
        }
        return size + CodedOutputStream.e(10, deliveryType);
    }

    /**
     * Size of the nested org-value message, which holds only field 1.
     */
    private static int sizeIdentifier(ProtoByteString value) {
        return 0 + CodedOutputStream.b(1, value);
    }

    /**
     * Mirrors writeOperatingSystem, including the constant 3 at field 1.
     */
    private static int sizeOperatingSystem(ProtoByteString osVersion, ProtoByteString osBuildVersion, boolean rooted) {
        return ((0 + CodedOutputStream.e(1, 3)) + CodedOutputStream.b(2, osVersion)) + CodedOutputStream.b(3, osBuildVersion) + CodedOutputStream.b(4, rooted);
    }

    private static int sizeDeviceId(IdManager.DeviceIdentifierType deviceIdentifierType, String value) {
        return CodedOutputStream.e(1, deviceIdentifierType.protobufIndex) + CodedOutputStream.b(2, ProtoByteString.fromString(value));
    }

    /**
     * Mirrors writeDevice: fields 13 and 14 count only when non-null, and each id entry adds its
     * nested size plus its field-11 overhead.
     */
    private static int sizeDevice(int index, ProtoByteString model, int numberOfProcessors, long totalRamInBytes, long diskSpaceInBytes, boolean isEmulator,
                                  Map<IdManager.DeviceIdentifierType, String> ids, int state, ProtoByteString osVersion, ProtoByteString manufacturer) {
        int size = CodedOutputStream.e(3, index) + 0;
        size = (model == null ? 0 : CodedOutputStream.b(4, model)) + size + CodedOutputStream.d(5, numberOfProcessors)
                + CodedOutputStream.b(6, totalRamInBytes) + CodedOutputStream.b(7, diskSpaceInBytes) + CodedOutputStream.b(10, isEmulator);
        if (ids != null) {
            for (Map.Entry<IdManager.DeviceIdentifierType, String> entry : ids.entrySet()) {
                int deviceIdSize = sizeDeviceId(entry.getKey(), entry.getValue());
                size += deviceIdSize + (CodedOutputStream.l(deviceIdSize) + CodedOutputStream.j(11));
            }
        }
        size += CodedOutputStream.d(12, state) + (osVersion == null ? 0 : CodedOutputStream.b(13, osVersion));
        return (manufacturer == null ? 0 : CodedOutputStream.b(14, manufacturer)) + size;
    }

    /**
     * Counts the signal message written at the end of writeThreads: two zero longs, the signal and
     * the optional UUID.
     */
    private static int sizeSignalInfo(ProtoByteString signal, ProtoByteString uuid) {
        int i = 0 + CodedOutputStream.b(1, 0L) + CodedOutputStream.b(2, 0L) + CodedOutputStream.b(3, signal);
        if (uuid != null) {
            i += CodedOutputStream.b(4, uuid);
        }
        return i;
    }

    /**
     * Sums timestamp and type, then the execution, device-state and optional log messages, each
     * with its nested overhead. The arguments must be the same values writeEvent writes.
     */
    private static int sizeEvent(long timestamp, String type, ThrowableSnapshot snapshot, Thread main, StackTraceElement[] stacktrace, Thread[] threads, List<StackTraceElement[]> stacktraces,
                                 int maxChainedExceptions, Map<String, String> customAttrs, ActivityManager.RunningAppProcessInfo processInfo, int orientation, ProtoByteString signal, ProtoByteString uuid,
                                 Float batteryLevel, int batteryVelocity, boolean proximityOn, long ramUsed, long diskUsed, ProtoByteString log) {
        int size = (0 + CodedOutputStream.b(1, timestamp)) + CodedOutputStream.b(2, ProtoByteString.fromString(type));
        int sizeExecution = sizeExecution(snapshot, main, stacktrace, threads, stacktraces, maxChainedExceptions, signal, uuid, customAttrs, processInfo, orientation);
        size += sizeExecution + (CodedOutputStream.l(sizeExecution) + CodedOutputStream.j(3));
        int sizeDeviceState = sizeDeviceState(batteryLevel, batteryVelocity, proximityOn, orientation, ramUsed, diskUsed);
        size += sizeDeviceState + (CodedOutputStream.l(sizeDeviceState) + CodedOutputStream.j(5));
        if (log != null) {
            int sizeLog = sizeLog(log);
            size += sizeLog + (CodedOutputStream.l(sizeLog) + CodedOutputStream.j(6));
        }
        return size;
    }

    /**
     * Starts from the threads message with its field-1 overhead. It then adds the attribute
     * messages, the importance flag when info is non-null, and the orientation.
     */
    private static int sizeExecution(ThrowableSnapshot snapshot, Thread main, StackTraceElement[] stacktrace, Thread[] threads, List<StackTraceElement[]> stacktraces, int maxChainedExceptions,
                                     ProtoByteString signal, ProtoByteString uuid, Map<String, String> customAttrs, ActivityManager.RunningAppProcessInfo info, int orientation) {
        int sizeThreads = sizeThreads(snapshot, main, stacktrace, threads, stacktraces, maxChainedExceptions, signal, uuid);
        sizeThreads += CodedOutputStream.l(sizeThreads) + CodedOutputStream.j(1);
        if (customAttrs != null) {
            for (Map.Entry<String, String> entry : customAttrs.entrySet()) {
                int attributeSize = sizeCustomAttribute(entry.getKey(), entry.getValue());
                sizeThreads += attributeSize + (CodedOutputStream.l(attributeSize) + CodedOutputStream.j(2));
            }
        }
        if (info != null) {
            sizeThreads += CodedOutputStream.b(3, info.importance != 100);
        }
        return sizeThreads + CodedOutputStream.d(4, orientation);
    }

    /**
     * Walks the same threads and stacktraces as writeThreads, in the same roles (main with 4 and
     * crashed, others with 0). It then adds the exception chain, the metadata and the signal info.
     */
    private static int sizeThreads(ThrowableSnapshot snapshot, Thread main, StackTraceElement[] stacktrace, Thread[] threads, List<StackTraceElement[]> stacktraces, int maxChainedExceptions,
                                   ProtoByteString signal, ProtoByteString uuid) {
        int sizeThread = sizeThread(main, stacktrace, 4, true);
        sizeThread += CodedOutputStream.l(sizeThread) + CodedOutputStream.j(1);
        for (int i = 0; i < threads.length; i++) {
            int sizeThread2 = sizeThread(threads[i], stacktraces.get(i), 0, false);
            sizeThread += sizeThread2 + (CodedOutputStream.l(sizeThread2) + CodedOutputStream.j(1));
        }
        int sizeFrames = sizeFrames(snapshot, 1, maxChainedExceptions);
        sizeThread += sizeFrames + (CodedOutputStream.l(sizeFrames) + CodedOutputStream.j(2));
        int sizeMetadata = sizeDefaultMetadata();
        sizeThread += sizeMetadata + (CodedOutputStream.l(sizeMetadata) + CodedOutputStream.j(3));
        int sizeSignal = sizeSignalInfo(signal, uuid);
        return sizeThread + (sizeSignal + (CodedOutputStream.l(sizeSignal) + CodedOutputStream.j(3)));
    }

    /**
     * Recursive mirror of writeFrames: each cause within the limit adds its own size plus field-6
     * overhead, and past the limit only the count of remaining causes is added at field 7.
     */
    private static int sizeFrames(ThrowableSnapshot snapshot, int depth, int maxChainedExceptions) {
        int b = 0 + CodedOutputStream.b(1, ProtoByteString.fromString(snapshot.className));
        String message = snapshot.message;
        if (message != null) {
            b += CodedOutputStream.b(3, ProtoByteString.fromString(message));
        }
        for (StackTraceElement frame : snapshot.stackTrace) {
            int sizeFrame = sizeFrame(frame, true);
            b += sizeFrame + (CodedOutputStream.l(sizeFrame) + CodedOutputStream.j(4));
        }
        ThrowableSnapshot throwableSnapshot = snapshot.cause;
        if (throwableSnapshot != null) {
            int causeSize;
            if (depth < maxChainedExceptions) {
                causeSize = sizeFrames(throwableSnapshot, depth + 1, maxChainedExceptions);
                b += causeSize + (CodedOutputStream.l(causeSize) + CodedOutputStream.j(6));
            } else {
                causeSize = 0;
                while (throwableSnapshot != null) {
                    throwableSnapshot = throwableSnapshot.cause;
                    causeSize++;
                }
                b += CodedOutputStream.d(7, causeSize);
            }
        }
        return b;
    }

    /**
     * Constant for every call: two zeroValue strings and a zero long.
     */
    private static int sizeDefaultMetadata() {
        return ((0 + CodedOutputStream.b(1, zeroValue)) + CodedOutputStream.b(2, zeroValue)) + CodedOutputStream.b(3, 0L);
    }

    /**
     * Applies the same native and line-number tests as writeFrame, so a non-native frame with no
     * file name and line -1 counts only fields 1, 2 and 5.
     */
    private static int sizeFrame(StackTraceElement frame, boolean z) {
        int b = (frame.isNativeMethod() ? CodedOutputStream.b(1, (long) Math.max(frame.getLineNumber(), 0)) + 0 : CodedOutputStream.b(1, 0L) + 0) + CodedOutputStream.b(2, ProtoByteString.fromString(frame.getClassName() + "." + frame.getMethodName()));
        if (frame.getFileName() != null) {
            b += CodedOutputStream.b(3, ProtoByteString.fromString(frame.getFileName()));
        }
        if (!frame.isNativeMethod()) {
            if (frame.getLineNumber() > 0) {
                b += CodedOutputStream.b(4, (long) frame.getLineNumber());
            }
        }
        return CodedOutputStream.d(5, z ? 2 : 0) + b;
    }

    /**
     * Counts name, importance and each frame with its field-3 overhead.
     */
    private static int sizeThread(Thread thread, StackTraceElement[] stacktrace, int importance, boolean crashed) {
        int b = CodedOutputStream.b(1, ProtoByteString.fromString(thread.getName()));
        b = CodedOutputStream.d(2, importance) + b;
        for (StackTraceElement frame : stacktrace) {
            int sizeFrame = sizeFrame(frame, crashed);
            b += sizeFrame + (CodedOutputStream.l(sizeFrame) + CodedOutputStream.j(3));
        }
        return b;
    }

    /**
     * Treats a null value as "", as writeCustomAttributes does.
     */
    private static int sizeCustomAttribute(String key, String value) {
        return CodedOutputStream.b(1, ProtoByteString.fromString(key)) + CodedOutputStream.b(2, ProtoByteString.fromString(value == null ? "" : value));
    }

    /**
     * Battery level counts only when non-null; the other five fields always count.
     */
    private static int sizeDeviceState(Float batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) {
        int b = 0 + (batteryLevel != null ? CodedOutputStream.b(1, batteryLevel.floatValue()) : 0);
        return (((((b + CodedOutputStream.f(2, batteryVelocity)) + CodedOutputStream.b(3, proximityOn)) + CodedOutputStream.d(4, orientation)) + CodedOutputStream.b(5, ramUsed)) + CodedOutputStream.b(6, diskUsed));
    }

    private static int sizeLog(ProtoByteString logBytes) {
        return CodedOutputStream.b(1, logBytes);
    }

    /**
     * Keeps null as null so callers can test for absence before counting or writing a field.
     */
    private static ProtoByteString toByteString(String value) {
        return value == null ? null : ProtoByteString.fromString(value);
    }
}
