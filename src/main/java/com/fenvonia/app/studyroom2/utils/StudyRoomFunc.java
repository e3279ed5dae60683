/*
 * Gathers stateless and lightly stateful Android helpers used across the app: click throttling,
 * random numbers, toasts, UTC timestamp and period parsing, date and time-gap formatting, unit
 * conversion, soft keyboard control, text fitting, view IDs, Wi-Fi detection, path geometry, the
 * support-call flow and asset bitmap loading. Most methods are independent static calls. Shared
 * static state lives in the click timestamp and last-view pair, the atomic view-ID counter, the
 * cached decimal formatter and a reused Matrix. Callers that share any of these see each other's
 * effects; for example, an accepted click through any overload resets the throttle window for all
 * the others.
 */
package com.fenvonia.app.studyroom2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.server.LearnTracking;
import com.fenvonia.app.studyroom2.page.SRNav;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public class StudyRoomFunc {

    /**
     * Time in epoch milliseconds of the last click accepted by any isInValidClick overload; zero
     * lets the first click through.
     */
    private static long mLastClickTime = 0;
    /**
     * Last view passed to isInValidClick(View); it is cleared whenever a click is accepted through
     * the time-based overload.
     */
    private static View mValidView = null;

    /**
     * 클릭 후 1초간만 클릭 가능하도록...
     * @return
     */
    public static boolean isInValidClick() {
        // A true result means the click should be ignored. Here the call counts as inside the
        // window if it comes less than 1000 ms after the last accepted click.
        return isInValidClick(1000);
    }

    /**
     * The one-second lockout applies only to repeated clicks on the same view. Sequence: A is
     * accepted, then A again within 1 s is rejected, then B is accepted at once because the window
     * is 0.
     */
    public static boolean isInValidClick(View view) {
        boolean result = true;
        if (mValidView == null) {
            result = isInValidClick(0);
        } else if (mValidView != view) {
            result = isInValidClick(0);
        } else {
            result = isInValidClick(1000);
        }
        // Set after the check, because an accepted click has just cleared mValidView inside
        // isInValidClick(int).
        mValidView = view;
        return result;
    }

    /**
     * 특정 시간동안만 클릭
     * @param time
     * @return
     */
    public static boolean isInValidClick(int time) {
        long currentTime = System.currentTimeMillis();
        // A rejected click leaves mLastClickTime unchanged, so repeated taps do not extend the
        // window.
        if ((currentTime-mLastClickTime) < time) {
            return true;
        }
        mLastClickTime = currentTime;
        if (mValidView != null) {
            mValidView = null;
        }
        return false;
    }

    public static int MAKE_RANDOM_INT(int $min, int $max) {
        // Both bounds are inclusive. For example, min 1 and max 6 give a range of 6. If max is
        // less than or equal to min, the range is 1 or less and min is returned.
        int $range = $max - $min + 1;
        if ($range <= 1) {
            return $min;
        }

        // Math.random() * 2E09 stays below Integer.MAX_VALUE, so the int cast is non-negative and
        // the modulo yields 0 to range-1.
        int index = (int) (Math.random() * 2E09) % $range;
        return $min+index;
    }

    public static boolean MAKE_RANDOM_BOOLEAN() {
        // Draws from the 11 values -5..5, of which 5 are positive, so true comes back about 5
        // times in 11.
        int $value = MAKE_RANDOM_INT(-5, 5);
        return $value > 0;
    }

    public static void ShowMessage(@NonNull Context act , String msg){
        // A null message shows no toast in this overload only; the other overloads pass msg
        // straight to Toast.makeText.
        if(msg!=null) {
            Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void ShowMessage(@NonNull Context act , String msg, boolean center) {
        Toast toast = Toast.makeText(act, msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * The x offset is always 0; only the vertical offset from the given gravity is adjustable.
     */
    public static void ShowMessage(@NonNull Context act , String msg, int gravity, int yOffet) {
        Toast toast = Toast.makeText(act, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, yOffet);
        toast.show();
    }

    /**
     * Strips only one leading '#'. A null id becomes an empty string, so callers never receive
     * null.
     */
    public static String TrimRID(String rid) {
        if(rid==null) {
            return "";
        }
        else if(rid.startsWith("#")) {
            return rid.substring(1);
        }
        return rid;
    }

    /**
     * Returns epoch milliseconds, or dft when ParseDateTime finds no matching pattern or gets an
     * empty value.
     */
    public static long ParseDateTimeToLong(String value, long dft) {
        Date date = ParseDateTime(value);
        if(date != null) {
            return date.getTime();
        }
        return dft;
    }

    public static Date ParseDateTime(String value) {
        // value must not be null, because replace runs before the emptiness check. A trailing
        // +00:00 offset is rewritten to Z so the two literal-'Z' patterns can match it.
        value = value.replace("+00:00", "Z");

        // Tried in order: milliseconds with a literal Z, milliseconds with a numeric zone such as
        // +0900, then whole seconds with a literal Z. The first pattern that parses wins.
        String[] dateFormatArray = new String[] {
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
        };
        // If the value is empty or no pattern matches, null is returned, so ParseDateTimeToLong
        // falls back to its default.
        Date date = null;
        if(StringUtil.isNotEmpty(value)) {
            for(String store: dateFormatArray) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(store);
                // The literal-'Z' patterns carry no zone information, so UTC is set explicitly.
                // Without it, the text would be read in the device's zone.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    date = simpleDateFormat.parse(value);
                    break;
                } catch(ParseException e) {
                    // 다음 형식으로 시도
                }
            }
        }
        return date;
    }

    /**
     * "1.10:20:30" 형식의 Period 문자열을 long 형태로 리턴한다.
     * @param value "00.10:30:20" 형식의 문자열
     * @return Long 값
     */
    public static long ConvertPeriodStringToLong(String value) {
        String days = null;
        String times = null;

        long result = 0L;
        // Days are separated from the clock part by a dot. Input with more than one dot, such as
        // fractional seconds, falls into the default case and returns 0.
        String[] array = value.split("\\.");
        if(array == null || array.length == 0) {
            return result;
        }

        switch(array.length) {
            case 1:
                times = array[0].trim();
                break;
            case 2:
                days = array[0].trim();
                times = array[1].trim();
                break;
            default:
                return result;
        }

        if(Text.isNotEmpty(days)) {
            try {
                int nDays = Integer.parseInt(days);
                // Worked example: "1.10:20:30" gives 1*86400 + 10*3600 + 20*60 + 30 = 123630
                // seconds, which becomes 123630000 ms below.
                result += (nDays*(60*60*24));
            } catch(NumberFormatException e) {
                // Not Handling
            }
        }

        if(Text.isNotEmpty(times)) {
            String[] timeArray = times.split(":");
            // Fields before a failing parse stay added. For example, "10:xx:30" keeps 36000
            // seconds.
            if(timeArray != null && timeArray.length >= 3) {
                try {
                    result += (Integer.parseInt(timeArray[0]) * (60*60));
                    result += (Integer.parseInt(timeArray[1]) * (60));
                    result += Integer.parseInt(timeArray[2]);
                } catch(NumberFormatException e) {
                    // Not Handling
                }
            }
        }

        // Seconds are converted to milliseconds only at the end, so every early return yields 0.
        result *= 1000;
        return result;
    }

    public static int convertDpToPixel(float dp) {
        return convertTypedValueToPixel(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int convertSpToPixel(float sp) {
        return convertTypedValueToPixel(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Uses the system display metrics rather than a Context's, truncates toward zero, and returns
     * 0 on any exception. For example, 10 dp at density 2.0 gives 20 px.
     */
    private static int convertTypedValueToPixel(int type, float unit) {
        int result = 0;
        try {
            result = (int) TypedValue.applyDimension(type, unit, Resources.getSystem().getDisplayMetrics());
        } catch (Exception e) {
            // Nothing..
        }
        return result;
    }

    /**
     * Keyboard 가 나와 있는 경우 감추어 준다.
     * @param activity
     */
    public static void hideSoftKeyboard(@NonNull Activity activity) {
        // The focused view can be null, and the overload below ignores both null and non-EditText
        // views.
        View view = activity.getCurrentFocus();
        hideSoftKeyboard(view);
    }

    public static void hideSoftKeyboard(View view) {
        if (view != null && view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static void ShowSoftKeyboard(View view) {
        if (view != null && view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Keys for GetDateString. Variants with a lowercase e put the weekday in parentheses, and
     * variants with an uppercase E append it with a weekday suffix.
     */
    public enum DateFormat {
        YMd,
        YMdE,
        YMde,
        YMdHM,
        Md,
        MdE,
        Mde,
        Hms
    }

    /**
     * 오늘날짜를 특정 Format으로 리턴한다.
     * @return 지정한 Format 형식의 날짜 문자열
     */
    public static String GetDateString(DateFormat format) {
        Date today = new Date();
        return GetDateString(format, today);
    }

    public static String GetDateString(DateFormat format, long time) {
        Date today = new Date(time);
        return GetDateString(format, today);
    }

    /**
     * Weekday names follow the device's default locale. Any unmatched value falls back to a
     * space-separated year, month and day.
     */
    public static String GetDateString(DateFormat format, Date today) {
        String dateFormat;
        switch (format) {
            case YMd:
                dateFormat ="yyyy년 M월 d일";
                break;
            case YMdE:
                dateFormat ="yyyy년 M월 d일 E요일";
                break;
            case YMde:
                dateFormat ="yyyy년 M월 d일 (E)";
                break;
            case MdE:
                dateFormat ="M월 d일 E요일";
                break;
            case Mde:
                dateFormat ="M월 d일 (E)";
                break;
            case Md:
                dateFormat ="M월 d일";
                break;
            case YMdHM:
                // HH pads the hour to two digits, but m leaves the minute unpadded.
                dateFormat ="yyyy년 M월 d일 HH시 m분";
                break;
            case Hms:
                dateFormat = "HH:mm:ss";
                break;
            default:
                dateFormat ="yyyy MM dd";
                break;
        }
        SimpleDateFormat todayFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return todayFormat.format(today);
    }

    public static String GetTimeGap(Context context, int front, int back, int format) {
        // 71 (분)  -> 1시간11분
        long minuetes = Math.abs(front-back);
        int hour = (int) (minuetes/60);
        int minute = (int) (minuetes%60);

        // The short format gets the minute as a zero-padded string, so its resource must take a
        // string argument there. For example, 130 and 65 give 1 and "05". Every other format
        // receives both values as ints.
        if(format == R.string.format_date_MS_short) {
            if(minute<10) {
                return String.format(context.getString(format), hour, "0"+String.valueOf(minute))    ;
            } else  {
                return String.format(context.getString(format), hour, String.valueOf(minute))    ;
            }
        }

        return String.format(context.getString(format), hour, minute);
    }

    /**
     * Inserts the teacher name into the teacher label, then inserts that label into the page text.
     * Only the first occurrence of the label inside the final string is bolded.
     */
    public static Spannable GetTeacherMark(Context context, String strTeacher) {

        String strTeacherBefore = context.getResources().getString(R.string.label_teacher_format);
        String strTeacherAfter = String.format(strTeacherBefore, strTeacher);
        String strSource =String.format(context.getString(R.string.page_stats_teacher_format),strTeacherAfter);

        SpannableString spannable = new SpannableString(strSource);

        int startIndex = strSource.indexOf(strTeacherAfter);
        int EndIndex = startIndex+strTeacherAfter.length();
        spannable.setSpan(new StyleSpan(Typeface.BOLD),startIndex,EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Starts at 1 so the first generated ID is positive and never 0.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use as the ID of a View.
     *
     * @return a positive value to use as the ID of a View
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread advanced the counter between get and
        // compareAndSet, the loop retries, so concurrent callers get distinct IDs until
        // wraparound.
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            // Values wrap from 0x00FFFFFF back to 1, staying in the same 24-bit range that
            // View.generateViewId uses.
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    /**
     * Only shrinks text to fit the view's laid-out height; it never enlarges it. The listener does
     * the work after the next real layout.
     */
    public static void SetTextWrapSize(final TextView textView){
        // height 구하기

        if(textView == null) {
            return;
        }

        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Layout passes with zero horizontal bounds are skipped and the listener stays
                // registered, so it waits until the view has real dimensions.
                if ((left != 0 || right != 0)) {

                    int currentViewH = (bottom - top);
                    int currentViewW = (right - left);
                    float fontSize = textView.getTextSize();
                    TextPaint mPaint = textView.getPaint();
                    int textHeight = getTextHeight(textView.getText(), mPaint, currentViewW, fontSize);

                    //축소가 필요하면 실행한다.
                    if(textHeight > currentViewH){
                        // Steps down one pixel at a time, measuring with a copied paint, until the
                        // wrapped text is no taller than the view.
                        while (textHeight > currentViewH){
                            fontSize--;
                            textHeight =getTextHeight(textView.getText(), mPaint, currentViewW, fontSize );
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    }
                    // Removed after the first sized layout, so the setTextSize call does not
                    // trigger another shrink pass.
                    view.removeOnLayoutChangeListener(this);
                }
            }
        });
        // Forces a layout pass so the listener fires even when the view is already laid out.
        textView.requestLayout();
    }

    private static int getTextHeight(CharSequence source, TextPaint paint, int width, float textSize){

        // TextView의 정보를 가져온다.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);

        // 높이를 구한다.
        StaticLayout staticLayout = new StaticLayout(source, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        return staticLayout.getHeight();
    }

    /**
     * Returns a new list of the map's entries sorted by value in descending order, because o2 is
     * compared to o1. The map itself is not reordered.
     */
    public static <K extends Comparable,V extends Comparable> List<Map.Entry<K,V>> sortByValues(Map<K,V> map) {
        List<Map.Entry<K,V>> entries = new LinkedList<Map.Entry<K,V>>(map.entrySet());

        Collections.sort(entries, new Comparator<Map.Entry<K,V>>() {

            @Override
            public int compare(Map.Entry<K,V> o1, Map.Entry<K,V> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        return entries;
    }

    /**
     * Built on first use from the resource pattern and then reused, so later resource or locale
     * changes do not rebuild it.
     */
    private static NumberFormat sDecimalFormatter = null;

    public static String getDecimalFormatKR(Context context, int point) {
        Resources res = context.getResources();
        if(sDecimalFormatter == null) {
            sDecimalFormatter = new DecimalFormat(res.getString(R.string.tag_decimal_format));
        }
        // The formatted number is inserted into the currency label resource.
        return res.getString(R.string.label_won, sDecimalFormatter.format(point));
    }

    public static boolean isConnectingToWifi(Context context){
        ConnectivityManager connManager =(ConnectivityManager)context. getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 21 the check walks getAllNetworks. Older versions use getAllNetworkInfo. Either
        // way the result is true only if some Wi-Fi network is CONNECTED.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            for (Network network : connManager.getAllNetworks()) {
                NetworkInfo networkInfo = connManager.getNetworkInfo(network);
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        }
        else{
            if (connManager != null) {
                NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
                if (networkInfo != null) {
                    for (NetworkInfo netInfo : networkInfo) {
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI){
                            if (netInfo.getState() == NetworkInfo.State.CONNECTED){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * A single Matrix is reused by PathOffset; reset clears the previous call's transform before
     * the new translation.
     */
    private static Matrix matrix = new Matrix();
    public static void PathOffset(Path path, float x, float y) {
        matrix.reset();
        matrix.setTranslate(x, y);
        // Modifies path in place instead of returning a copy.
        path.transform(matrix);
    }

    /**
     * Squared distance, meant for comparing against a squared threshold. For example, (0,0) to
     * (3,4) gives 25, while GET_DISTANCE gives 5.
     */
    public static float GET_DISTANCE2(float sx, float sy, float ex, float ey) {
        float dx = sx - ex;
        float dy = sy - ey;
        // 루트를 안타게 해서 정확하게 비교하자!
        return (dx * dx) + (dy * dy);
    }
    public static float GET_DISTANCE(float sx, float sy, float ex, float ey) {
        return (float) Math.sqrt(GET_DISTANCE2(sx, sy, ex, ey));
    }

    public static void CustomerCenterCall(SRPage srPage){
        if(srPage != null) {
            CustomerCenterCall(srPage,false);
        }
    }

    /**
     * The flag selects which support number and hours are used: 10 to 18 when set, 11 to 19
     * otherwise.
     */
    public static void CustomerCenterCall(SRPage srPage, boolean isBraveCompany){
        if(srPage != null) {
            Resources res = srPage.mSRActivity.getResources();

            String call;
            int openingHour;
            int closingHour;

            if(isBraveCompany){
                call = res.getString(R.string.braveCompany_customerCenter_call);
                openingHour=10;
                closingHour=18;
            }else{
                call = res.getString(R.string.company_customerCenter_call);
                openingHour=11;
                closingHour=19;
            }


            // Uses the device's local clock and zone. Support is open only Monday to Friday, with
            // hour in [openingHour, closingHour).
            Calendar today = Calendar.getInstance();
            int number = today.get(Calendar.DAY_OF_WEEK);
            int hour = today.get(Calendar.HOUR_OF_DAY);
            boolean isOpen = false;
            if (Calendar.SATURDAY != number && Calendar.SUNDAY != number) {
                // The closing hour itself is closed. For example, at 18:30 on a weekday, 11 <= 18
                // < 19 is open for the default hours, but 18 < 18 fails for the flagged hours.
                if (hour >= openingHour && hour < closingHour) { ///openingHour부터 closingHour 까지 24시간 체계
                    isOpen = true;
                }
            }


            if (isOpen) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call));
                srPage.mSRActivity.startActivity(callIntent);
            } else {
                // The closing hour is shown in 12-hour form, so 19 appears as 7 and 18 as 6.
                SRNav.ShowAlertDialog(srPage.mSRActivity,
                        res.getString(R.string.page_introduce_dialog_counsel_title),
                        String.format(res.getString(R.string.page_introduce_dialog_counsel_message), openingHour, closingHour-12));
            }


            // The phone-consultation click is tracked only for the default hours, tagged with
            // whether support was open at the time.
            if(!isBraveCompany){

                String openClose="상담시간X";
                if(isOpen){
                    openClose = "상담시간O";
                }

                LearnTracking.ButtonClick(srPage.mSRActivity, "전화 상담", srPage.whereIAm(), null, new String[]{openClose});
            }
        }


    }

    public static int[] READ_BITAMP_SIZE_FROM_ASSET(Context context, String $file) {
        AssetManager assets = context.getResources().getAssets();

        int $w = 0;
        int $h = 0;
        try {
            // BitmapFactory 빠른 로딩을 위한 처리
            BitmapFactory.Options $o = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, so no pixel memory is allocated.
            $o.inJustDecodeBounds = true;
            InputStream stream = assets.open($file);
            BitmapFactory.decodeStream(stream, null, $o);
            stream.close();
            $w = $o.outWidth;
            $h = $o.outHeight;
        } catch (Exception e) {
            // 읽지 못하면 0 크기를 리턴한다.
        }
        // Any failure to open or decode leaves both dimensions at 0.
        return new int[] { $w, $h };
    }

    public static Bitmap LOAD_BITAMP_FROM_ASSET(Context context, String $file, int maxWidth) {
        Bitmap $bitmap = null;
        AssetManager assets = context.getResources().getAssets();

        int $w = 0;
        int $h = 0;
        int $div = 1;
        try {
            // BitmapFactory 빠른 로딩을 위한 처리
            BitmapFactory.Options $o = new BitmapFactory.Options();
            $o.inJustDecodeBounds = true;
            InputStream stream = assets.open($file);
            BitmapFactory.decodeStream(stream, null, $o);
            stream.close();
            $w = $o.outWidth;
            $h = $o.outHeight;
        } catch (Exception e) {
            // Returns null when the header cannot be read.
            return $bitmap;
        }

        // BitmapFactory 빠른 로딩을 위한 처리
        if (maxWidth > 0) {
            // Halves the size until the width fits, giving a power-of-two sample size. For
            // example, a width of 1000 with maxWidth 300 goes 500, then 250, so div is 4. A
            // maxWidth of 0 or less keeps full size.
            while ($w > maxWidth) {
                $w /= 2;
                $h /= 2;
                $div *= 2;
            }
        }
        BitmapFactory.Options $options = new BitmapFactory.Options();
        $options.inJustDecodeBounds = false;
        $options.inSampleSize = $div;
        try {
            // The stream is opened again because the bounds pass consumed the first one.
            InputStream stream = assets.open($file);
            $bitmap = BitmapFactory.decodeStream(stream, null, $options);
            stream.close();
        } catch (Exception e) {
            $bitmap = null;
        }
        return $bitmap;
    }
}
