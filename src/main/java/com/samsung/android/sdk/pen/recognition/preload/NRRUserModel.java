/*
 * Keeps a per-device handwritten-signature model that a Verifier is built from, and the raw
 * signatures it was trained on, as two AES-encrypted files under a "signatures" subdirectory. The
 * constructor first tries to read a saved model, then falls back to retraining from the stored
 * signatures. After that, addSignature feeds new strokes to a Trainer, appends each accepted one
 * to the signatures file, and retrains once enough are collected. mModel, mTrainer and mState are
 * shared state, so every public instance method is synchronized.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.recognitionengine.Stroke;
import com.samsung.recognitionengine.TouchPoint;
import com.samsung.recognitionengine.Trainer;
import com.samsung.recognitionengine.UserModel;
import com.samsung.recognitionengine.UserModelStringReader;
import com.samsung.recognitionengine.UserModelStringWriter;
import com.samsung.recognitionengine.Verifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The state constants record where the current model came from; mState changes only in the
 * constructor, addSignature and drop.
 */
@SuppressLint({"DefaultLocale"})
class NRRUserModel {
    public static final int EMPTY = 0;
    public static final int LOADED_FROM_FILE = 1;
    public static final int TRAINED_FROM_FILE = 2;
    public static final int TRAINED_FROM_USER_INPUT = 3;
    private static final String LOG_TAG = NRRUserModel.class.getSimpleName();
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String FILES_DIR = "signatures";
    private static final String MODEL_FILE = "model.dat";
    private static final String SIGNATURES_FILE = "signatures.dat";
    // All three paths are fixed at construction, so the files always sit together in one directory
    // that the save and append methods create on demand.
    private final String mDirPath;
    private final String mModelFileName;
    private final String mSignaturesFileName;
    // Null until a model is loaded or trained; getVerifier also rejects a model that is present
    // but not valid.
    private UserModel mModel;
    // Non-null only while signatures are being collected or after a retrain from the signatures
    // file.
    private Trainer mTrainer;
    private int mState = EMPTY;

    public NRRUserModel(final String engineDirPath) {
        mDirPath = engineDirPath + File.separator + FILES_DIR;
        mModelFileName = mDirPath + File.separator + MODEL_FILE;
        mSignaturesFileName = mDirPath + File.separator + SIGNATURES_FILE;

        // A readable model wins, and the stored signatures are then never read; retraining happens
        // only when the model file is missing or unusable, and the result is written back so the
        // next start can load it directly.
        if (loadModelFromFile()) {
            mState = LOADED_FROM_FILE;
        } else if (trainFromFile()) {
            mState = TRAINED_FROM_FILE;
            saveModelToFile();
        }
    }

    public synchronized int getState() {
        return mState;
    }

    // A model's count is preferred over the trainer's, so the result is 0 only when neither
    // exists.
    public synchronized int getSignaturesNumber() {
        if (mModel != null) {
            return (int) mModel.getSignaturesNumber();
        }
        if (mTrainer != null) {
            return (int) mTrainer.getSignaturesNumber();
        }
        return 0;
    }

    public synchronized Verifier getVerifier() {
        if (mModel != null && mModel.isValid()) {
            return new Verifier(mModel);
        }
        return null;
    }

    // A model loaded from file cannot be extended: the first new signature wipes both files and
    // starts a fresh trainer. The method returns false on every path, so callers learn the outcome
    // from getState and getSignaturesNumber.
    public synchronized boolean addSignature(final List<SpenObjectStroke> signature) {
        if (signature != null) {
            if (mState == LOADED_FROM_FILE) {
                drop();
            }
            if (mTrainer == null) {
                createTrainer();
            }
            final com.samsung.recognitionengine.Signature nrrSignature = convertSpenObjectStrokesToSignature(signature);
            // The trainer validates each new signature, so only accepted ones reach the file; a
            // rejected one still passes through the count check below.
            if (mTrainer.addSignature(nrrSignature) == Trainer.EResult.RES_OK) {
                appendSignatureToFile(nrrSignature);
            }
            // From the third accepted signature on, every call retrains over everything collected.
            // The state becomes TRAINED_FROM_USER_INPUT even if the model is invalid, but only a
            // valid model is saved.
            if (mTrainer.getSignaturesNumber() >= NRRUserModel.getMinimumRequiredCount()) {
                mModel = mTrainer.trainModel();
                mState = TRAINED_FROM_USER_INPUT;
                if (mModel != null && mModel.isValid()) {
                    saveModelToFile();
                }
            }
        }
        return false;
    }

    // Clears memory before deleting the files. A failed delete is ignored, so a file that survives
    // could be read again by a later constructor.
    public synchronized void drop() {
        mModel = null;
        mTrainer = null;
        mState = EMPTY;
        dropFile(mModelFileName);
        dropFile(mSignaturesFileName);
    }

    private void dropFile(final String fileName) {
        final File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    // Any failure, such as a missing file or bad ciphertext, is logged and yields false, which
    // lets the constructor try retraining.
    private boolean loadModelFromFile() {
        boolean success = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new CipherInputStream(new FileInputStream(mModelFileName), createCipher(Cipher.DECRYPT_MODE))));
            // Only the first line is parsed, which matches saveModelToFile writing the serialized
            // model as one string with no line break.
            final String inputString = reader.readLine();
            mModel = UserModel.readModel(new UserModelStringReader(inputString));
            if (mModel != null && mModel.isValid()) {
                success = true;
            } else {
                mModel = null;
            }
        } catch (final Exception ex) {
            Log.w(LOG_TAG, "Failed to read model from file " + mModelFileName + "!", ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final Exception ex) {
                    Log.w(LOG_TAG, "Failed to close reader!", ex);
                }
            }
        }
        return success;
    }

    private boolean saveModelToFile() {
        boolean success = false;
        BufferedWriter wr = null;
        final File dir = new File(mDirPath);
        // mkdirs returns false when the directory already exists, so isDirectory is what lets an
        // existing directory through.
        if (dir.mkdirs() || dir.isDirectory()) {
            try {
                final UserModelStringWriter writer = new UserModelStringWriter();
                success = mModel.writeModel(writer);
                if (success) {
                    wr = new BufferedWriter(new OutputStreamWriter(new CipherOutputStream(new FileOutputStream(mModelFileName), createCipher(Cipher.ENCRYPT_MODE))));
                    wr.write(writer.getString());
                }
            } catch (final Exception ex) {
                success = false;
                Log.w(LOG_TAG, "Can not open file " + mModelFileName, ex);
            } finally {
                if (wr != null) {
                    try {
                        // Closing the CipherOutputStream writes the final padded AES block;
                        // without the close the file would be truncated and unreadable.
                        wr.close();
                    } catch (final Exception ex) {
                        Log.w(LOG_TAG, "Failed to close writer!", ex);
                    }
                }
            }
        } else {
            Log.w(LOG_TAG, "Failed to create directory " + mDirPath);
        }
        return success;
    }

    private boolean trainFromFile() {
        boolean success = false;
        NRRSignaturesReader reader = null;
        try {
            reader = new NRRSignaturesReader(mSignaturesFileName, createCipher(Cipher.DECRYPT_MODE));
            final ArrayList<com.samsung.recognitionengine.Signature> signatures = reader.read();
            // With fewer than three stored signatures no trainer is created and this returns
            // false. If training fails, mTrainer stays populated with the stored signatures, so
            // later addSignature calls build on them.
            if (signatures != null && signatures.size() >= getMinimumRequiredCount()) {
                createTrainer();
                for (final com.samsung.recognitionengine.Signature signature: signatures) {
                    mTrainer.addSignature(signature);
                }
                mModel = mTrainer.trainModel();
                if (mModel != null && mModel.isValid()) {
                    success = true;
                } else {
                    mModel = null;
                }
            }
        } catch (final Exception ex) {
            Log.w(LOG_TAG, "", ex);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return success;
    }

    private void createTrainer() {
        mTrainer = new Trainer();
        mTrainer.setValidateNextSignature(true);
    }

    private boolean appendSignatureToFile(final com.samsung.recognitionengine.Signature nrrSignature) {
        boolean success = false;
        NRRSignaturesWriter writer = null;
        final File dir = new File(mDirPath);
        if (dir.mkdirs() || dir.isDirectory()) {
            try {
                // A new encrypting and a new decrypting cipher are created for each append,
                // because a Cipher in CBC mode keeps chaining state and cannot be shared between
                // streams.
                writer = new NRRSignaturesWriter(mSignaturesFileName, createCipher(Cipher.ENCRYPT_MODE), createCipher(Cipher.DECRYPT_MODE));
                success = writer.append(nrrSignature);
            } catch (final Exception ex) {
                Log.w(LOG_TAG, "Can not open file " + mSignaturesFileName, ex);
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        } else {
            Log.w(LOG_TAG, "Failed to create directory " + mDirPath);
        }
        return success;
    }

    // The points, pressures, timestamps, orientations and tilts arrays of each stroke are indexed
    // together, so all of them must be at least as long as the points array.
    public static com.samsung.recognitionengine.Signature convertSpenObjectStrokesToSignature(final List<SpenObjectStroke> signature) {
        final com.samsung.recognitionengine.Signature nrrSignature = new com.samsung.recognitionengine.Signature();
        // prevTimestamp carries across strokes, so a stroke whose first point is earlier than the
        // previous stroke's last kept point is stamped with that earlier stroke's time. The i == 0
        // test comes first, which keeps this Integer.MIN_VALUE out of the subtraction.
        int prevTimestamp = Integer.MIN_VALUE;
        for (int index = 0; index < signature.size(); index ++) {
            final SpenObjectStroke spenStroke = signature.get(index);
            final int spenStrokeSize = spenStroke.getPoints().length;
            final Stroke nrrStroke = new Stroke();
            final PointF[] spenPoints = spenStroke.getPoints();
            final float[] spenPressures = spenStroke.getPressures();
            final int[] spenTimestamps = spenStroke.getTimeStamps();
            final float[] spenOrientations = spenStroke.getOrientations();
            final float[] spenTilts = spenStroke.getTilts();
            for (int i = 0; i < spenStrokeSize; i ++) {
                final TouchPoint nrrPoint = new TouchPoint();
                nrrPoint.setPoint(new com.samsung.recognitionengine.PointF(spenPoints[i].x, spenPoints[i].y));
                nrrPoint.setPressure(spenPressures[i]);
                nrrPoint.setOrientation(spenOrientations[i]);
                nrrPoint.setTilt(spenTilts[i]);
                final int currentPetimestamp = spenTimestamps[i];
                // Drop points whose timestamp jumps by more than a second; keep timestamps non-decreasing
                if (i == 0 || Math.abs(currentPetimestamp - prevTimestamp) <= 1000) {
                    // Example: after a kept point at 600, a point at 550 differs by 50, so it is
                    // kept and stamped 600. A following point at 2000 differs by 1400 and is
                    // dropped, while prevTimestamp stays 600.
                    if (currentPetimestamp < prevTimestamp) {
                        nrrPoint.setTimestamp(prevTimestamp);
                    } else {
                        nrrPoint.setTimestamp(currentPetimestamp);
                        prevTimestamp = currentPetimestamp;
                    }
                    nrrStroke.add(nrrPoint);
                }
            }
            // A stroke is added even if every point after its first was dropped.
            nrrSignature.add(nrrStroke);
        }
        return nrrSignature;
    }

    // Used as both the threshold for training in addSignature and the minimum stored count in
    // trainFromFile.
    public static int getMinimumRequiredCount() {
        return 3;
    }

    // Returns null when the transformation is unavailable or init fails; callers then fail inside
    // their own try blocks and log.
    @SuppressLint("DefaultLocale")
    private static Cipher createCipher(final int mode) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
        } catch (final NoSuchAlgorithmException ex) {
            Log.e(LOG_TAG, "No such algorithm!", ex);
        } catch (final NoSuchPaddingException ex) {
            Log.e(LOG_TAG, "No such pudding!", ex);
        }
        if (cipher != null) {
            // Key is derived from device build properties
            final StringBuilder sb = new StringBuilder();
            sb.append(Build.BOARD);
            sb.append(Build.BOOTLOADER);
            sb.append(Build.BRAND);
            sb.append(Build.CPU_ABI);
            sb.append(Build.CPU_ABI2);
            sb.append(Build.SERIAL);
            // The decimal hash string of the lowercased build text is prepended to the
            // unlowercased text, so the key bytes begin with that hash.
            final String hashCode = Integer.toString(sb.toString().toLowerCase().hashCode());
            sb.insert(0, hashCode);
            final byte[] tmp = sb.toString().getBytes();
            // Only the first 16 bytes are used, giving an AES-128 key; if the text is shorter,
            // Arrays.copyOf pads it with zero bytes.
            byte[] keyBytes = Arrays.copyOf(tmp, 16);
            final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            // The IV is a fixed array used for every file and every mode, so any cipher from this
            // method can decrypt what another one encrypted.
            final byte[] iv = new byte[]{ (byte) 0xB2, (byte) 0x12, (byte) 0xD5, (byte) 0xB2,
                                          (byte) 0x44, (byte) 0x21, (byte) 0xC3, (byte) 0xC3,
                                          (byte) 0x58, (byte) 0x9A, (byte) 0x4F, (byte) 0xCD,
                                          (byte) 0x37, (byte) 0xE4, (byte) 0x7B, (byte) 0x29 };
            final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            try {
                cipher.init(mode, key, ivParameterSpec);
            } catch (InvalidAlgorithmParameterException ex) {
                Log.e(LOG_TAG, "Invalid Algorithm parameter!", ex);
                cipher = null;
            } catch (InvalidKeyException ex) {
                Log.e(LOG_TAG, "Invalid key!", ex);
                cipher = null;
            }
        }
        return cipher;
    }
}
