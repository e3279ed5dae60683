/*
 * Static helpers that turn user and profile model objects into display text and view state.
 * Display names are swapped for a localized label when a user is blocked or has left, and grade
 * and category names come from string arrays indexed by enum ordinal; these feed the grade,
 * category and section lines. Avatar helpers load a face image through Universal Image Loader or
 * Glide, fall back to a default drawable, and attach a click listener that leads to a profile
 * callback. Reply counts map by threshold to a BapullerLevel, which picks the badge text and
 * background set on a TextView, while separate predicates match exact milestone counts. The only
 * shared state is a static one-shot flag that a setter raises and the next getter call reads and
 * clears.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PublicUserSimpleResult;
import com.fenvonia.api.api.model.UserAtomicResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.PublicUserSimpleResult2;
import com.fenvonia.api.api.model.v2.UserAtomicResult2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.fendevo.library.util.StringUtil;

import unnamed.UserProfileClickListener;
import unnamed.UserProfileV2ClickListener;
import unnamed.PublicProfileClickListener;

/**
 * Every member is static, so the class is used without an instance, and the upload flag is its
 * only mutable state.
 */
public class UserUtil {

    /**
     * One-shot flag: setIsUploadFromIntent writes it and getIsUploadFromIntent reads and resets
     * it, so a true value is seen by at most one read.
     */
    private static boolean uploadFromIntent;

    /**
     * Raises or lowers the flag; the value is seen once by the next getIsUploadFromIntent call.
     */
    public synchronized static void setIsUploadFromIntent(boolean set) {
        uploadFromIntent = set;
    }

    public static boolean getIsUploadFromIntent() {
        // Read, then clear: after setIsUploadFromIntent(true), the first call returns true and
        // every later call returns false until the flag is set again.
        boolean returnValue = uploadFromIntent;
        uploadFromIntent = false;
        return returnValue;
    }

    /**
     *
     * @param context
     *          current context or activity
     * @param user
     *          user object
     **/
    public static String getDisplayName(Context context, UserAtomicResult user) {
        // A null user gives an empty string instead of throwing. Blocked is tested before Left,
        // and a blocked or departed user's own name is hidden behind the localized label; only
        // other states reach user.getDisplayName().
        if (user == null) {
            return "";
        }
        else if (user.getUserState() == CubeEnums.UserState.Blocked) {
            return context.getString(R.string.user_label_blockedUser);
        }
        else if (user.getUserState() == CubeEnums.UserState.Left) {
            return context.getString(R.string.user_label_leftUser);
        }

        return user.getDisplayName();
    }

    /**
     *
     * @param context
     *          current context or activity
     * @param user
     *          user object
     **/
    public static String getDisplayName(Context context, PublicUserProfileResult user) {
        // Same rule as the UserAtomicResult overload, reading the state through getState(): empty
        // for null, the localized label for Blocked or Left, otherwise the user's own name.
        if (user == null) {
            return "";
        }
        else if (user.getState() == CubeEnums.UserState.Blocked) {
            return context.getString(R.string.user_label_blockedUser);
        }
        else if (user.getState() == CubeEnums.UserState.Left) {
            return context.getString(R.string.user_label_leftUser);
        }

        return user.getDisplayName();
    }

    /**
     * when server return with PublicUserSimpleResult2
     * @param context
     * @param user
     */
    public static String getDisplayName(Context context, PublicUserSimpleResult2 user) {
        // Same rule for the v2 simple result; the grade-aware PublicUserSimpleResult2 overload
        // below builds its name part from this method.
        if (user == null) {
            return "";
        }
        else if (user.getState() == CubeEnums.UserState.Blocked) {
            return context.getString(R.string.user_label_blockedUser);
        }
        else if (user.getState() == CubeEnums.UserState.Left) {
            return context.getString(R.string.user_label_leftUser);
        }

        return user.getDisplayName();
    }

    /**
     * The enum ordinal is used directly as an index into arrayGradeWithNone, so the array order
     * must follow the GradeFlag declaration order. Null, or an ordinal past the end of the array,
     * falls back to entry 0. Example: ordinal 3 returns array entry 3, and an ordinal equal to or
     * greater than the array length returns entry 0.
     */
    public static String getGradeName(Context context, CubeEnums.GradeFlag grade) {
        if (grade == null) {
            // Entry 0 is the fallback here for null and, below, for out-of-range ordinals.
            return context.getResources().getStringArray(R.array.arrayGradeWithNone)[0];
        }

        int index = grade.ordinal();
        if (index < 0) {
            index = 0;
        }

        // Keeps enum constants that have no matching array entry from throwing
        // ArrayIndexOutOfBoundsException by returning the fallback entry instead.
        if (index >= context.getResources().getStringArray(R.array.arrayGradeWithNone).length) {
            return context.getResources().getStringArray(R.array.arrayGradeWithNone)[0];
        }

        return context.getResources().getStringArray(R.array.arrayGradeWithNone)[index];
    }

    /**
     * Same ordinal lookup as getGradeName, against R.array.arrayCategoryWithNone and the
     * FendevoCategory declaration order.
     */
    public static String getCategoryName(Context context, CubeEnums.FendevoCategory category) {
        // A null category returns entry 0 of arrayCategoryWithNone, the same fallback used when
        // the ordinal lies past the end of the array.
        if (category == null) {
            return context.getResources().getStringArray(R.array.arrayCategoryWithNone)[0];
        }

        int index = category.ordinal();
        if (index < 0) {
            index = 0;
        }

        if (index >= context.getResources().getStringArray(R.array.arrayCategoryWithNone).length) {
            return context.getResources().getStringArray(R.array.arrayCategoryWithNone)[0];
        }

        return context.getResources().getStringArray(R.array.arrayCategoryWithNone)[index];
    }

    /**
     *
     * @param context
     *          current context or activity
     * @param user
     *          user object
     **/
    public static String getDisplayNameWithGrade(Context context, PublicUserSimpleResult user) {
        // A null user returns empty. Otherwise the call delegates with the user's own grade flag,
        // so a grade suffix appears only when that flag is set and is not None.
        if (user == null) {
            return "";
        }

        return getDisplayNameWithGrade(context, user, user.getGradeFlag());
    }

    public static String getDisplayNameWithGrade(Context context, PublicUserSimpleResult2 user) {
        // The v2 variant reads the grade through getGrade() and passes it to the
        // PublicUserSimpleResult2 overload below.
        if (user == null) {
            return "";
        }

        return getDisplayNameWithGrade(context, user, user.getGrade());
    }

    /**
     *
     * @param context
     *          current context or activity
     * @param user
     *          user object
     * @param grade
     *          grade flag
     **/
    public static String getDisplayNameWithGrade(Context context, UserAtomicResult user, CubeEnums.GradeFlag grade) {
        if (user == null) {
            return "";
        }

        // A missing or None grade gives the plain display name, with no separator and no empty
        // grade text.
        if (grade == null || grade == CubeEnums.GradeFlag.None) {
            return getDisplayName(context, user);
        }

        // The name and the grade name fill the usernameAndGrade format string in that order. The
        // state check happens only inside getDisplayName, so a blocked user still gets a grade
        // suffix after the blocked label.
        return context.getString(R.string.profile_label_usernameAndGrade, getDisplayName(context, user), getGradeName(context, grade));
    }

    /**
     *
     * @param context
     *          current context or activity
     * @param user
     *          user object
     * @param grade
     *          grade flag
     **/
    public static String getDisplayNameWithGrade(Context context, PublicUserSimpleResult2 user, CubeEnums.GradeFlag grade) {
        if (user == null) {
            return "";
        }

        // Same rule as the UserAtomicResult overload: a null or None grade gives just the name
        // from getDisplayName.
        if (grade == null || grade == CubeEnums.GradeFlag.None) {
            return getDisplayName(context, user);
        }

        // The name part applies the Blocked and Left labels of the PublicUserSimpleResult2
        // getDisplayName overload, and the grade name is appended through the same format string.
        return context.getString(R.string.profile_label_usernameAndGrade, getDisplayName(context, user), getGradeName(context, grade));
    }

    /**
     *
     * @param context
     *      current application context
     * @param grade
     *      user's grade
     * @param section
     *      user's section
     */
    @Deprecated
    public static String getDisplayGradeCategoryAndSection(Context context, CubeEnums.GradeFlag grade, CubeEnums.FendevoCategory category, String section) {
        // Returns empty if context, grade or category is null. The section goes to the format
        // string unchecked, and unlike the one-line and two-line variants, a None grade or
        // category is still formatted by name.
        if (context == null || grade == null || category == null) {
            return "";
        }

        return context.getString(R.string.question_label_gradeCategoryAndChapter, getGradeName(context, grade),  getCategoryName(context, category), section);
    }

    /**
     *
     * @param context
     *      current application context
     * @param grade
     *      user's grade
     * @param section
     *      user's section
     */
    public static String getDisplayGradeCategoryAndSectionOnOneLine(Context context, CubeEnums.GradeFlag grade, CubeEnums.FendevoCategory category, String section) {
        // Without a context no resources can be read, so the result is empty.
        if (context == null) {
            return "";
        }
        // None counts as absent, the same as null, so it adds no text.
        boolean isValidGrade = (grade != null) && (grade != CubeEnums.GradeFlag.None);
        boolean isValidCategory = (category != null) && (category != CubeEnums.FendevoCategory.None);
        boolean isValidSection = !StringUtil.isNullorEmpty(section);
        String trimmed = "";
        // Parts are appended in the order grade, category, section. The category always carries a
        // leading space, which the final trim removes when no grade comes before it.
        if(isValidGrade) trimmed += getGradeName(context, grade);
        if(isValidCategory) trimmed += " " + getCategoryName(context, category);
        if(isValidSection) {
            // The " : " separator is written only when a grade or category comes before the
            // section. Examples with grade G, category C and section S: all three give "G C : S";
            // only C and S give "C : S" after trim; only S gives "S"; nothing valid gives "".
            if(!isValidGrade && !isValidCategory){
                trimmed += section;
            }else{
                trimmed += " : " + section;
            }
        }
        // trim removes the leading space left when the grade is absent, and it also strips
        // whitespace at the outer ends of the section.
        return trimmed.trim();
    }

    /**
     *
     * @param context
     *      current application context
     * @param grade
     *      user's grade
     * @param section
     *      user's section
     */
    public static String getDisplayGradeCategoryAndSectionOnTwoLines(Context context, CubeEnums.GradeFlag grade, CubeEnums.FendevoCategory category, String section) {
        // A null context gives an empty string; the rest matches the one-line variant except for
        // the separator before the section.
        if (context == null) {
            return "";
        }
        boolean isValidGrade = (grade != null) && (grade != CubeEnums.GradeFlag.None);
        boolean isValidCategory = (category != null) && (category != CubeEnums.FendevoCategory.None);
        boolean isValidSection = !StringUtil.isNullorEmpty(section);
        String trimmed = "";
        // Grade and category stay on the first line, joined by a space that trim drops when the
        // grade is missing.
        if(isValidGrade) trimmed += getGradeName(context, grade);
        if(isValidCategory) trimmed += " " + getCategoryName(context, category);
        if(isValidSection) {
            if(!isValidGrade && !isValidCategory){
                trimmed += section;
            }else{
                // Example: grade G, category C and section S give "G C\nS", so the section sits on
                // its own line. With neither grade nor category, the section is returned alone
                // with no leading newline.
                trimmed += "\n" + section;
            }
        }
        return trimmed.trim();
    }

    /**
     *
     * @param user -  target atomic user information
     * @param imageView - image display view
     * @param profileView - profile view event listener
     */
    @Deprecated
    public static void setUserIconView(UserAtomicResult user, ImageView imageView, ProfileViewListener profileView) {
        // Supplies ic_default_icon as the fallback drawable to the four-argument overload for the
        // same user type.
        setUserIconView(user, imageView, R.drawable.ic_default_icon, profileView);
    }

    /**
     *
     * @param user -  target atomic user information
     * @param imageView - image display view
     * @param profileView - profile view event listener
     */
    @Deprecated
    public static void setUserIconView(UserAtomicResult2 user, ImageView imageView, ProfileViewListener profileView) {
        // Same shortcut for UserAtomicResult2, routing to its four-argument overload with
        // ic_default_icon.
        setUserIconView(user, imageView, R.drawable.ic_default_icon, profileView);
    }
    /**
     *
     * @param user -  target atomic user information
     * @param imageView - image display view
     * @param profileView - profile view event listener
     */
    @Deprecated
    public static void setUserIconView(PublicUserProfileResult user, ImageView imageView, ProfileViewListener profileView) {
        // Same shortcut for PublicUserProfileResult, routing to its four-argument overload with
        // ic_default_icon.
        setUserIconView(user, imageView, R.drawable.ic_default_icon, profileView);
    }

    /**
     * Shows the user's face image, or the given default drawable, and sets a tap on the view to
     * open this user's profile.
     */
    @Deprecated
    public static void setUserIconView(UserAtomicResult user, final ImageView imageView, @DrawableRes final int defaultResourceId, ProfileViewListener profileView) {
        // A null user returns at once and leaves the view's current image, scale type and click
        // listener as they were, including those from any user it showed earlier.
        if (user == null) {
            return;
        }

        if (user.hasFaceImage()) {

            // The load runs asynchronously, and the listener only adjusts the view after it
            // finishes. imageView and defaultResourceId are final so that the anonymous listener
            // can capture them.
            ImageLoader.getInstance().displayImage(user.getFaceImage(), imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the default drawable is shown with CENTER_INSIDE, so the icon
                    // fits whole inside the view instead of being cropped.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setImageResource(defaultResourceId);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loader places the bitmap itself; this callback only switches the scale
                    // type so the photo is cropped to fill the view.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


        } else {
            // Without a face image only the drawable changes. The scale type stays whatever the
            // view last had, for example CENTER_CROP left from an earlier successful load.
            imageView.setImageResource(defaultResourceId);
        }


        // The listener is attached in both branches, so a tap opens the profile even when only the
        // default icon is shown.
        imageView.setOnClickListener(UserProfileClickListener.create(profileView, user));
    }

    /**
     * Passes the user's id to the profile callback. A null profileView makes the call do nothing,
     * but the user must be non-null because its id is read.
     */
    public static void openProfile(ProfileViewListener profileView, UserAtomicResult user, View imageView) {
        if (profileView != null) {
            profileView.onProfileView(user.getId());
        }
    }

    @Deprecated
    public static void setUserIconView(UserAtomicResult2 user, final ImageView imageView, @DrawableRes final int defaultResourceId, ProfileViewListener profileView) {
        // A null user returns before touching the view, just as in the UserAtomicResult overload.
        if (user == null) {
            return;
        }

        if (user.hasFaceImage()) {

            ImageLoader.getInstance().displayImage(user.getFaceImage(), imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load falls back to the default drawable, fitted with CENTER_INSIDE.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setImageResource(defaultResourceId);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A successful load switches to CENTER_CROP so the photo fills the view.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


        } else {
            // No face image: the default drawable is set, and the previous scale type stays.
            imageView.setImageResource(defaultResourceId);
        }


        // The click target comes from UserProfileV2ClickListener.create, the counterpart of the v1
        // listener for UserAtomicResult2.
        imageView.setOnClickListener(UserProfileV2ClickListener.create(profileView, user));
    }

    /**
     * Sends the v2 user's id to the callback only when profileView is non-null; the user itself
     * must be non-null.
     */
    public static void openProfile(ProfileViewListener profileView, UserAtomicResult2 user, View imageView) {
        if (profileView != null) {
            profileView.onProfileView(user.getId());
        }
    }

    @Deprecated
    public static void setUserIconView(PublicUserProfileResult user, final ImageView imageView, @DrawableRes final int defaultResourceId, ProfileViewListener profileView) {
        // A null profile result leaves the view unchanged.
        if (user == null) {
            return;
        }

        if (user.hasFaceImage()) {

            ImageLoader.getInstance().displayImage(user.getFaceImage(), imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the default drawable is shown with CENTER_INSIDE.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setImageResource(defaultResourceId);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // On success the scale type becomes CENTER_CROP.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


        } else {
            // With no face image only the drawable is replaced.
            imageView.setImageResource(defaultResourceId);
        }


        // The click listener is created by PublicProfileClickListener.create from profileView and
        // this profile.
        imageView.setOnClickListener(PublicProfileClickListener.create(profileView, user));
    }

    /**
     * Forwards the profile's id when a callback is present; a null user is not checked.
     */
    public static void openProfile(ProfileViewListener profileView, PublicUserProfileResult user, View imageView) {
        if (profileView != null) {
            profileView.onProfileView(user.getId());
        }
    }

    /**
     * set user icon
     * @param context
     * @param iv
     * @param profileUrl
     */
    public static void setUserIconView(Context context, ImageView iv, String profileUrl) {
        // A null or empty URL falls back to ic_default_icon. Otherwise Glide loads the URL into
        // the view, bound to the given context.
        if(!StringUtil.isNullorEmpty(profileUrl)){
            Glide.with(context).load(profileUrl).into(iv);
        }else{
            // The drawable id is boxed as an Integer and goes to Glide's load(Integer) overload,
            // which treats it as a resource id.
            Glide.with(context).load(Integer.valueOf(R.drawable.ic_default_icon)).into(iv);
        }
    }

    /**
     * judge whether given reply count is bapuller.
     * @param replyCount
     */
    public static boolean isUserBapullerPromoted(int replyCount) {
        // True only for exact milestone counts, not ranges: 100 and 300 return true, while 101 and
        // 299 return false.
        switch(replyCount){
            case 100:
            case 300:
            case 700:
            case 1000:
            case 5000:
            case 10000:
            case 20000:
            case 30000:
            case 40000:
            case 50000:
            case 60000:
            case 70000:
            case 80000:
            case 90000:
            case 100000:
                return true;
            default:
                return false;
        }
    }

    /**
     * judge whether given reply count is bapuller.
     * @param replyCount
     */
    public static boolean isUserBapullerPromotedPopup(int replyCount) {
        // The same exact-match check over a different list. It adds small counts from 1 to 95 and
        // keeps fewer large steps, so 30000, 50000, 70000 and 90000 are true in
        // isUserBapullerPromoted but false here.
        switch(replyCount){
            case 1:
            case 3:
            case 7:
            case 15:
            case 30:
            case 50:
            case 80:
            case 95:
            case 100:
            case 300:
            case 700:
            case 1000:
            case 5000:
            case 10000:
            case 20000:
            case 40000:
            case 60000:
            case 80000:
            case 100000:
                return true;
            default:
                return false;
        }
    }

    /**
     * Thresholds are checked from the highest down, so each count falls in a half-open range
     * [threshold, next threshold). Example: 45000 fails the tests from 100000 down to 50000 and
     * returns Bapuller40000. Every count of 100000 or more maps to Bapuller100000.
     */
    public static CubeEnums.BapullerLevel getUserBapullerBadge(int replyCount){
        if(replyCount >= 100000){
            return CubeEnums.BapullerLevel.Bapuller100000;
        }

        if(replyCount >= 90000 && replyCount < 100000){
            return CubeEnums.BapullerLevel.Bapuller90000;
        }

        if(replyCount >= 80000 && replyCount < 90000){
            return CubeEnums.BapullerLevel.Bapuller80000;
        }

        if(replyCount >= 70000 && replyCount < 80000){
            return CubeEnums.BapullerLevel.Bapuller70000;
        }

        if(replyCount >= 60000 && replyCount < 70000){
            return CubeEnums.BapullerLevel.Bapuller60000;
        }

        if(replyCount >= 50000 && replyCount < 60000){
            return CubeEnums.BapullerLevel.Bapuller50000;
        }

        if(replyCount >= 40000 && replyCount < 50000){
            return CubeEnums.BapullerLevel.Bapuller40000;
        }

        if(replyCount >= 30000 && replyCount < 40000){
            return CubeEnums.BapullerLevel.Bapuller30000;
        }

        if(replyCount >= 20000 && replyCount < 30000){
            return CubeEnums.BapullerLevel.Bapuller20000;
        }

        if(replyCount >= 10000 && replyCount < 20000){
            return CubeEnums.BapullerLevel.Bapuller10000;
        }

        if(replyCount >= 5000 && replyCount < 10000){
            return CubeEnums.BapullerLevel.Bapuller5000;
        }

        if(replyCount >= 1000 && replyCount < 5000){
            return CubeEnums.BapullerLevel.Bapuller1000;
        }

        if(replyCount >= 700 && replyCount < 1000){
            return CubeEnums.BapullerLevel.Bapuller700;
        }

        if(replyCount >= 300 && replyCount < 700){
            return CubeEnums.BapullerLevel.Bapuller300;
        }

        if(replyCount >= 100 && replyCount < 300){
            return CubeEnums.BapullerLevel.Bapuller100;
        }

        // Counts below 100, including zero and negatives, get the base level. Neither badge setter
        // has a case for it, so both return false.
        return CubeEnums.BapullerLevel.Bapuller;
    }

    /**
     * Fixed Korean labels indexed by GradeFlag ordinal, so their order must follow the enum
     * declaration, as with arrayGradeWithNone. Null, or an ordinal of 15 or more (the array's
     * length), returns entry 0. The array is rebuilt on every call.
     */
    public static String getGradeNameInKorean(CubeEnums.GradeFlag gradeFlag){
        String[] strings = {"미설정", "초1", "초2", "초3", "초4", "초5", "초6", "중1", "중2", "중3", "고1", "고2", "고3", "대학", "일반인"};

        if (gradeFlag == null) {
            return strings[0];
        }

        int index = gradeFlag.ordinal();
        if (index < 0) {
            index = 0;
        }

        if (index >= strings.length) {
            return strings[0];
        }

        return strings[index];
    }

    /**
     * Coarser than getUserBapullerBadge: seven labeled bands, with every count of 20000 or more
     * given the 20000 label (45000 gives "20000 바풀러"). Counts below 100, including negatives, get
     * the plain label.
     */
    public static String getBapullerLevelInKorean(int replyCount){
        if(replyCount >= 100 && replyCount < 300){
            return "100 바풀러";
        }

        if(replyCount >= 300 && replyCount < 700){
            return "300 바풀러";
        }

        if(replyCount >= 700 && replyCount < 1000){
            return "700 바풀러";
        }

        if(replyCount >= 1000 && replyCount < 5000){
            return "1000 바풀러";
        }

        if(replyCount >= 5000 && replyCount < 10000){
            return "5000 바풀러";
        }

        if(replyCount >= 10000 && replyCount < 20000){
            return "10000 바풀러";
        }

        if(replyCount >= 20000){
            return "20000 바풀러";
        }

        return "바풀러";
    }

    /**
     * set user's reply count level badge
     * 바풀러 레벨표기
     * @param tv
     * @param replyCount
     */
    public static boolean setBapullerBadge(TextView tv, int replyCount) {
        // A null view returns false without computing a level.
        if(tv != null){
            // Text and background both follow the level from getUserBapullerBadge, so changing its
            // ranges changes which badge is shown.
            CubeEnums.BapullerLevel bapullerLevel = UserUtil.getUserBapullerBadge(replyCount);
            switch(bapullerLevel){
                case Bapuller100:
                {
                    tv.setText(R.string.bapuller_100);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_100);
                    return true;
                }
                case Bapuller300:
                {
                    tv.setText(R.string.bapuller_300);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_300);
                    return true;
                }
                case Bapuller700:
                {
                    tv.setText(R.string.bapuller_700);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_700);
                    return true;
                }
                case Bapuller1000:
                {
                    tv.setText(R.string.bapuller_1000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_1000);
                    return true;
                }
                case Bapuller5000:
                {
                    tv.setText(R.string.bapuller_5000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_5000);
                    return true;
                }
                case Bapuller10000:
                {
                    tv.setText(R.string.bapuller_10000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_10000);
                    return true;
                }
                case Bapuller20000:
                {
                    tv.setText(R.string.bapuller_20000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_20000);
                    return true;
                }
                case Bapuller30000:
                {
                    tv.setText(R.string.bapuller_30000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_30000);
                    return true;
                }
                case Bapuller40000:
                {
                    tv.setText(R.string.bapuller_40000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_40000);
                    return true;
                }
                case Bapuller50000:
                {
                    tv.setText(R.string.bapuller_50000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_50000);
                    return true;
                }
                case Bapuller60000:
                {
                    tv.setText(R.string.bapuller_60000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_60000);
                    return true;
                }
                case Bapuller70000:
                {
                    tv.setText(R.string.bapuller_70000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_70000);
                    return true;
                }
                case Bapuller80000:
                {
                    tv.setText(R.string.bapuller_80000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_80000);
                    return true;
                }
                case Bapuller90000:
                {
                    tv.setText(R.string.bapuller_90000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_90000);
                    return true;
                }
                case Bapuller100000:
                {
                    tv.setText(R.string.bapuller_100000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_100000);
                    return true;
                }
                // The base Bapuller level lands here, leaving the view untouched. The false result
                // tells the caller that no badge text or background was applied.
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * set user's reply count level badge
     * 바풀러 레벨표기
     * @param tv
     * @param replyCount
     */
    public static boolean setBapullerTutorBadge(TextView tv, int replyCount) {
        // The tutor variant uses the same thresholds and text, but each level has its opacity_95
        // background. A null view or the base level also returns false.
        if(tv != null){
            CubeEnums.BapullerLevel bapullerLevel = UserUtil.getUserBapullerBadge(replyCount);
            switch(bapullerLevel){
                case Bapuller100:
                {
                    tv.setText(R.string.bapuller_100);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_100_opacity_95);
                    return true;
                }
                case Bapuller300:
                {
                    tv.setText(R.string.bapuller_300);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_300_opacity_95);
                    return true;
                }
                case Bapuller700:
                {
                    tv.setText(R.string.bapuller_700);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_700_opacity_95);
                    return true;
                }
                case Bapuller1000:
                {
                    tv.setText(R.string.bapuller_1000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_1000_opacity_95);
                    return true;
                }
                case Bapuller5000:
                {
                    tv.setText(R.string.bapuller_5000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_5000_opacity_95);
                    return true;
                }
                case Bapuller10000:
                {
                    tv.setText(R.string.bapuller_10000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_10000_opacity_95);
                    return true;
                }
                case Bapuller20000:
                {
                    tv.setText(R.string.bapuller_20000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_20000_opacity_95);
                    return true;
                }
                case Bapuller30000:
                {
                    tv.setText(R.string.bapuller_30000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_30000_opacity_95);
                    return true;
                }
                case Bapuller40000:
                {
                    tv.setText(R.string.bapuller_40000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_40000_opacity_95);
                    return true;
                }
                case Bapuller50000:
                {
                    tv.setText(R.string.bapuller_50000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_50000_opacity_95);
                    return true;
                }
                case Bapuller60000:
                {
                    tv.setText(R.string.bapuller_60000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_60000_opacity_95);
                    return true;
                }
                case Bapuller70000:
                {
                    tv.setText(R.string.bapuller_70000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_70000_opacity_95);
                    return true;
                }
                case Bapuller80000:
                {
                    tv.setText(R.string.bapuller_80000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_80000_opacity_95);
                    return true;
                }
                case Bapuller90000:
                {
                    tv.setText(R.string.bapuller_90000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_90000_opacity_95);
                    return true;
                }
                case Bapuller100000:
                {
                    tv.setText(R.string.bapuller_100000);
                    tv.setBackgroundResource(R.drawable.bg_round_bapuller_100000_opacity_95);
                    return true;
                }
                // The base level leaves the view as it was and ends in the false return.
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * adoption manner
     * @param tv
     * @param percentage
     */
    public static boolean setAdoptionMannerBadge(TextView tv, Double percentage) {
        if(tv != null){
            // A null percentage means there is no score. It shows a fixed new-questioner label in
            // its own color resource and counts as a successful badge.
            if(percentage == null) {
                tv.setText("신규 질문자");
                tv.setTextColor(tv.getResources().getColor(R.color.fendevo_color_ffb14d));
                return true;
            }

            // Only 0 to 100 inclusive is accepted; anything outside returns false and leaves the
            // view unchanged. NaN passes because both comparisons are false, and it then shows the
            // zero label with the last color.
            if(!(percentage < 0.0) && !(percentage > 100.0)){
                // A positive value shows its truncated integer, so 0.5 shows 0 in the numeric
                // label instead of the zero label, and 84.9 shows 84. Only exactly 0 gets the zero
                // label.
                if(percentage > 0.0){
                    tv.setText("채택매너 "+percentage.intValue()+"점");
                }else{
                    tv.setText("채택매너 빵점");

                }
                // The color bands use the unrounded value: below 65, from 65 up to but not
                // including 85, and 85 or more. For example, 84.99 gets the middle color and 85.0
                // gets the top color.
                if(percentage < 65.0){
                    tv.setTextColor(tv.getResources().getColor(R.color.fendevo_color_bdbdbd));
                }else if(percentage >= 65.0 && percentage < 85.0){
                    tv.setTextColor(tv.getResources().getColor(R.color.fendevo_color_cccc45));
                }else{
                    tv.setTextColor(tv.getResources().getColor(R.color.fendevo_color_00dba2));
                }
                return true;
            }
        }

        return false;
    }

}
