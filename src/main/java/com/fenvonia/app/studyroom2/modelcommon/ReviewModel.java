/*
 * Holds one review's fields and, statically, a shared list of reviews parsed from the raw XML
 * resource learn_review. getList parses on first use or whenever the list is empty, and returns
 * the shared list itself. Each review element starts a new ReviewModel, its child tags fill the
 * fields, and its end tag appends it. getRandomItem and initializeForUIValue work on whatever the
 * list holds and do not load it.
 */
package com.fenvonia.app.studyroom2.modelcommon;

import android.content.Context;

import com.fenvonia.app.studyroom2.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ReviewModel {
    public String mCreateTime;
    public String mNickname;
    public String mTitle;
    public String mContent;
    public String mThumbnailUrl;

    /**
     * UI state only, not read from the XML.
     */
    public boolean isExpandedForUI;

    public void setCreateTime(String time) {
        this.mCreateTime = time;
    }

    public void setNickname(String nick) {
        this.mNickname = nick;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setThumbnailUrl(String url) {
        this.mThumbnailUrl = url;
    }

    public void setExpandedForUI(boolean expanded) {
        this.isExpandedForUI = expanded;
    }

    /**
     * initialize clears and refills this same instance, so lists already returned by getList see
     * the change.
     */
    private static ArrayList<ReviewModel> reviewModels = new ArrayList<ReviewModel>();

    public static void initialize(Context context) {
        // Clearing first keeps repeated calls from duplicating entries.
        reviewModels.clear();

        InputStream rawFile = context.getResources().openRawResource(R.raw.learn_review);
        XmlPullParserFactory factory = null;
        XmlPullParser parser = null;

        ReviewModel review = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
            parser.setInput(new InputStreamReader(rawFile, "UTF-8"));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Tag names match ignoring case; a new review element replaces the current
                        // object, whose predecessor was already added at its end tag.
                        if (name.equalsIgnoreCase("review")) {
                            review = new ReviewModel();
                        }
                        // Field tags before the first review element are ignored because review is
                        // still null.
                        if (review != null) {
                            if (name.equalsIgnoreCase("createTime")) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, which parser.next then steps past.
                                review.setCreateTime(parser.nextText());
                            } else if (name.equalsIgnoreCase("nickname")) {
                                review.setNickname(parser.nextText());
                            } else if (name.equalsIgnoreCase("title")) {
                                review.setTitle(parser.nextText());
                            } else if (name.equalsIgnoreCase("content")) {
                                review.setContent(parser.nextText());
                            } else if (name.equalsIgnoreCase("thumbnailUrl")) {
                                review.setThumbnailUrl(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("review")) {
                            // Added at the end tag, so a review lacking a field keeps null for it.
                            reviewModels.add(review);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<ReviewModel> getList(Context context) {
        // An empty result triggers a reparse on every call.
        if (reviewModels.isEmpty()) {
            initialize(context);
        }

        return reviewModels;
    }

    public static int getRandomPosition() {

        int count = reviewModels.size();

        // An empty list gives 0.
        if (count==0)
            return 0;

        else {
            // Draws 0 to 9 and reduces it modulo count, e.g. count 3 and 7.4 give 7 % 3 = 1, so
            // the result lies in 0 to count-1.
            double rand = Math.random() * 10;
            rand = (int)rand % count;

            return (int)rand;
        }
    }

    public static ReviewModel getRandomItem() {
        // The list must be loaded and non-empty; with none, position 0 makes get throw
        // IndexOutOfBoundsException.
        return reviewModels.get(getRandomPosition());
    }

    public static void initializeForUIValue() {
        for (ReviewModel review : reviewModels)
            review.setExpandedForUI(false);

    }
}
