/*
 * Hands out typefaces from the app assets. Each is loaded from the fonts folder on its first
 * request and then cached in a static field for the rest of the process. Views pick a font either
 * by enum directly or through the sr_font styled attribute, which maps to a FontType by position.
 */
package com.fenvonia.app.studyroom2.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.R;

public class FontUtil {
    private static Typeface mTypefaceNotoBlack;
    private static Typeface mRobotoBold;
    private static Typeface mRobotoMedium;
    private static Typeface mKopubBatangBold;

    public static Typeface GetSRFontTypeFace(Context context, AttributeSet attrs, int defStyle) {
        Typeface typeface;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SRFont, defStyle, 0);
        // The attribute's int indexes FontType.values(), so attribute values must follow the
        // enum's declaration order. An unset attribute gives 0, the first constant, and an
        // out-of-range value throws.
        int fontTypeInt = typedArray.getInt(R.styleable.SRFont_sr_font, 0);
        typeface = GetSRFontTypeFace(context, FontType.values()[fontTypeInt]);
        // Recycled once the value is read, as TypedArray requires.
        typedArray.recycle();
        return typeface;
    }

    public static Typeface GetSRFontTypeFace(Context context, FontType fontType) {
        AssetManager assetManager = context.getAssets();
        Typeface retFont = null;
        // Each case checks its own cached field, so after the first load the same Typeface object
        // is returned to later callers; a type not matched here yields null.
        switch (fontType) {
            case NotoBlack:
                if (mTypefaceNotoBlack == null) { // Lazy Load
                    mTypefaceNotoBlack = Typeface.createFromAsset(assetManager, FontType.NotoBlack.getFontPath());
                }
                retFont = mTypefaceNotoBlack;
                break;
            case RobotoBold:
                if (mRobotoBold == null) {
                    mRobotoBold = Typeface.createFromAsset(assetManager, FontType.RobotoBold.getFontPath());
                }
                retFont = mRobotoBold;
                break;
            case RobotoMedium:
                if (mRobotoMedium == null) {
                    mRobotoMedium = Typeface.createFromAsset(assetManager, FontType.RobotoMedium.getFontPath());
                }
                retFont = mRobotoMedium;
                break;
            case KopubBatangBold:
                if (mKopubBatangBold == null) {
                    mKopubBatangBold = Typeface.createFromAsset(assetManager, FontType.KopubBatangBold.getFontPath());
                }
                retFont = mKopubBatangBold;
                break;
        }
        return retFont;
    }

    /**
     * Each constant carries an asset file name, and getFontPath prefixes the fonts folder to it.
     */
    public enum FontType {
        NotoBlack("NotoSansKR-Black-Hestia.otf"),
        RobotoBold("Roboto-Bold.ttf"),
        RobotoMedium("Roboto-Medium.ttf"),
        KopubBatangBold("KoPubBatang-Bold.ttf");

        final String fontName;

        private FontType(String fontName) {
            this.fontName = fontName;
        }

        public String getFontPath() {
            return "fonts/" + fontName;
        }
    }
}
