/*
 * Draws one ranking card onto a Canvas in card-local coordinates. The card has a rounded
 * background, the score with its label, a numbered badge, a profile image masked to a circle, and
 * the nickname and grade. The user's own card also gets a highlight stroke, a layered shadow and
 * the mPathUp shape beside the nickname. setCardHeight derives every path, position and text size
 * from the card height and width, so it must run before drawACard and again whenever the size
 * changes. The own card's shown ranking and opacity come from RankBoardCardList, and profile
 * bitmaps come from the shared ImagePool. Nicknames too wide for the space before the score are
 * shortened and cached for one card draw.
 */
package com.fenvonia.app.studyroom2.page.course.rank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.SRBmp;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaint;
import com.fenvonia.app.studyroom2.framework.zfw.ZRealSizeText;
import com.fenvonia.app.studyroom2.model.server.LearnServerFendevoUser;
import com.fenvonia.app.studyroom2.utils.FontUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.libs.soosick.renderer.font.SVG2Path;

import java.util.Hashtable;

/**
 * All geometry fields use card-local coordinates with the card's top-left at (0, 0), so the canvas
 * must already be positioned at the card when drawACard is called.
 */
public class RankBoardRenderer {

    private RankPane mPane;
    private RankBoardCardList mCardList;
    private ImagePool mImagePool;


    /**
     * Indexed by cardIdx for 0 to 3, and index 0 has alpha zero, so card 0 gets an invisible badge
     * fill. Any other index falls back to RANK_BADGE_COLOR.
     */
    private static final int[] TOP_RANK_BADGE_COLORS = new int[] {
            0x00000000, 0xffffcc00, 0xff9d9c9c, 0xffb8926c
    };
    private static final int RANK_BADGE_COLOR = 0xfff0eef3;
    private final int RankingTextWhite;
    private final int RankingTextBlack;

    private Paint pCardBG;
    private Paint pCardStroke;
    private Paint pCardStrokeOut;
    private RectF mCardRect;
    private float mCardRound;
    private float mCardPadding;

    private ZPaint pRanking;
    private Paint pBadge, pBadgeOut;
    private float mRankingX;
    private float mRankingY;
    private Path mBadgePath, mBadgePathOut;
    private RectF mBadgeRect, mBadgeClipRect;
    private float mBadgeSize;
    /**
     * Two stroke widths, 1 dp and 2 dp, are drawn one over the other with the same faint paint, so
     * the outline is darker close to the badge edge.
     */
    private final float[] BadgeShadowSizes = new float[] {
            StudyRoomFunc.convertDpToPixel(1.0f),
            StudyRoomFunc.convertDpToPixel(2.0f),
    };

    private RectF mProfileRect;
    private Path mProfileOutPath;
    private Paint pProfileOut;
    private int mProfileImageSize;

    private ZPaint pNickname;
    private float mNicknameX;
    private float mNicknameY;
    /**
     * Zero until setCardHeight runs; with a limit of zero or less no non-empty nickname fits, and
     * each is cut to one character plus " ...".
     */
    private float mNicknameWidthLimit = 0.0f;
    /**
     * Caches each nickname's shortened display text and measured width. drawACard clears both at
     * its end, so entries live only within one card draw.
     */
    private Hashtable<String, String> mViewNickname = new Hashtable<String, String>();
    private Hashtable<String, Float> mViewNicknameWidth = new Hashtable<String, Float>();
    private ZPaint pGrade;
    private float mGradeX;
    private float mGradeY;

    private ZPaint pScore;
    private ZRealSizeText mScoreTail;
    private float mScoreX;
    private float mScoreY;

    private Path mPathUp;
    private float mPathUpLeftPad;
    private Paint pUp;
    private float mPathUpWidth;
    private float mPathUpHeight;

    /**
     * One density-independent pixel in device pixels, used for the shadow offset and the stroke
     * steps.
     */
    private final float DP1 = StudyRoomFunc.convertDpToPixel(1.0f);

    public int getProfileImageSize() {
        return mProfileImageSize;
    }

    private Paint pBmp = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint pProfileImage = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only paints and resources are prepared here; every size-dependent value, including
     * mBadgePath, is set in setCardHeight, which must run before drawACard.
     */
    public RankBoardRenderer(RankPane pane, RankBoardCardList pCardList) {
        mPane = pane;
        mCardList = pCardList;

        final Context context = mPane.getContext();

        mImagePool = ImagePool.getInstance(context);

        RankingTextWhite = context.getResources().getColor(R.color.learn_white);
        RankingTextBlack = context.getResources().getColor(R.color.learn_black);

        pCardBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        pCardBG.setColor(0xffffffff);

        pCardStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        pCardStroke.setStyle(Paint.Style.STROKE);
        pCardStroke.setColor(0xff11dd51);

        pCardStrokeOut = new Paint(Paint.ANTI_ALIAS_FLAG);
        pCardStrokeOut.setStyle(Paint.Style.FILL_AND_STROKE);
        pCardStrokeOut.setColor(0x11000000);

        mCardRect = new RectF();

        pRanking = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        pRanking.setTypeface(FontUtil.GetSRFontTypeFace(context, FontUtil.FontType.RobotoBold));
        pRanking.setTextAlign(Paint.Align.CENTER);

        pBadge = new Paint(Paint.ANTI_ALIAS_FLAG);
        pBadgeOut = new Paint(Paint.ANTI_ALIAS_FLAG);
        pBadgeOut.setStyle(Paint.Style.STROKE);
        pBadgeOut.setColor(0x05000000);

        mProfileRect = new RectF();
        mProfileOutPath = new Path();
        pProfileOut = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Uses the card background color so the profile mask blends into the card.
        pProfileOut.setColor(pCardBG.getColor());

        pNickname = new ZPaint(Paint.ANTI_ALIAS_FLAG, true);
        pGrade = new ZPaint(Paint.ANTI_ALIAS_FLAG);

        pScore = new ZPaint(Paint.ANTI_ALIAS_FLAG, true);
        pScore.setColor(context.getResources().getColor(R.color.learn_black));
        pScore.setTextAlign(Paint.Align.RIGHT);
        mScoreTail = new ZRealSizeText(context.getString(R.string.label_rankEffort), 10.0f, context.getResources().getColor(R.color.learn_gray_less), true);

        mPathUp = new Path();
        pUp = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * All layout scales with h against a 96-unit design height: with h = 96 the corner radius is
     * 12, the padding 24 and the highlight stroke 4. width only places the score label on the
     * right.
     */
    public void setCardHeight(float h, float width) {
        mCardRect.set(0, 0, width, h);
        mCardRound = h * 12 / 96f;
        mCardPadding = h * 24 / 96f;

        pCardStroke.setStrokeWidth(h * 4 / 96f);

        mBadgePath = SVG2Path.makePath(
                "M 1570.3125 1094.2188 C 1564.3131 1094.1396 1552.2553 1101.4852 1547 1101.7188 C 1541.3943 1101.9679 1527.3814 1094.8397 1522.0312 1096.5312 C 1516.6811 1098.2228 1509.3238 1112.1064 1504.5938 1115.125 C 1499.8637 1118.1436 1484.1626 1118.985 1480.375 1123.125 C 1476.5874 1127.265 1477.1496 1142.9583 1474.5625 1147.9375 C 1471.9754 1152.9167 1458.7727 1161.4896 1457.5625 1166.9688 C 1456.3523 1172.4479 1464.7196 1185.8006 1464.9688 1191.4062 C 1465.2179 1197.0119 1458.0585 1211.0248 1459.75 1216.375 C 1461.4415 1221.7252 1475.3564 1229.0824 1478.375 1233.8125 C 1481.3936 1238.5426 1482.2038 1254.2436 1486.3438 1258.0312 C 1490.4837 1261.8189 1506.2083 1261.2567 1511.1875 1263.8438 C 1516.1667 1266.4308 1524.7396 1279.6023 1530.2188 1280.8125 C 1535.6979 1282.0227 1549.0193 1273.6866 1554.625 1273.4375 C 1560.2307 1273.1884 1574.2436 1280.3165 1579.5938 1278.625 C 1584.9439 1276.9335 1592.3324 1263.0499 1597.0625 1260.0312 C 1601.7926 1257.0126 1617.4936 1256.1712 1621.2812 1252.0312 C 1625.0689 1247.8913 1624.5067 1232.1667 1627.0938 1227.1875 C 1629.6808 1222.2083 1642.8523 1213.6354 1644.0625 1208.1562 C 1645.2727 1202.6771 1636.9366 1189.3557 1636.6875 1183.75 C 1636.4384 1178.1443 1643.5665 1164.1314 1641.875 1158.7812 C 1640.1835 1153.4311 1626.2999 1146.0738 1623.2812 1141.3438 C 1620.2626 1136.6137 1619.4212 1120.9126 1615.2812 1117.125 C 1611.1413 1113.3374 1595.4167 1113.8996 1590.4375 1111.3125 C 1585.4583 1108.7254 1576.8854 1095.5227 1571.4062 1094.3125 C 1571.0638 1094.2369 1570.7125 1094.224 1570.3125 1094.2188 z "
        );
        mBadgeRect = new RectF();
        mBadgePath.computeBounds(mBadgeRect, true);
        // Scales the badge to half the card height, 48 for h = 96, keeping its aspect ratio.
        float sc = h / 2f / mBadgeRect.height();
        Matrix m = new Matrix();
        m.setScale(sc, sc);
        mBadgePath.transform(m);

        mBadgePath.computeBounds(mBadgeRect, true);
        // Moves the badge to start mCardPadding from the left edge and centers it vertically, at
        // (96 - 48) / 2 = 24 for h = 96.
        SVG2Path.PathOffset(mBadgePath, -mBadgeRect.left + mCardPadding, -mBadgeRect.top + ((h - mBadgeRect.height()) / 2f));
        mBadgePath.computeBounds(mBadgeRect, true);

        final float outPadding = h * 24 / 96f;
        mBadgePathOut = new Path();
        // Combines a rectangle outPadding outside the badge with the badge outline. When stroked,
        // the clip at mBadgeClipRect, only half that margin out, removes the rectangle's stroke
        // wherever half the margin exceeds half the stroke width, leaving a faint line around the
        // badge.
        mBadgePathOut.addRect(mBadgeRect.left - outPadding, mBadgeRect.top - outPadding, mBadgeRect.right + outPadding, mBadgeRect.bottom + outPadding, Path.Direction.CCW);
        mBadgePathOut.addPath(mBadgePath);

        final float outHalfPadding = outPadding / 2f;
        mBadgeClipRect = new RectF(mBadgeRect.left - outHalfPadding, mBadgeRect.top - outHalfPadding, mBadgeRect.right + outHalfPadding, mBadgeRect.bottom + outHalfPadding);

        mBadgeSize = h / 2f;
        pRanking.setTextSize(mBadgeSize * 52f / 96f);
        mRankingX = mBadgeRect.centerX();
        // The badge center plus the offset from computeTextDrawDY becomes the text baseline, and
        // CENTER alignment centers the text horizontally.
        mRankingY = mBadgeRect.centerY() + pRanking.computeTextDrawDY();

        // Truncated to int, so 62.4 becomes 62 for h = 96, and exposed through
        // getProfileImageSize.
        mProfileImageSize = (int) (h * 0.65f);
        mProfileRect = new RectF(0, 0, mProfileImageSize, mProfileImageSize);
        // Placed 14/96 of h to the right of the badge and centered vertically.
        mProfileRect.offsetTo(mBadgeRect.right + (h * 14 / 96f), (h - mProfileImageSize) / 2f);

        mProfileOutPath = new Path();
        mProfileOutPath.addRect(mProfileRect.left - 1.0f, mProfileRect.top - 1.0f, mProfileRect.right + 1.0f, mProfileRect.bottom + 1.0f, Path.Direction.CCW);
        // The rectangle, 1 px larger than the image, and the oval are wound in opposite
        // directions, so under the default winding fill the inside of the oval stays unfilled.
        // Painting this path in the card color covers only the corners, making the square image
        // look round.
        mProfileOutPath.addOval(mProfileRect, Path.Direction.CW);

        pNickname.setTextSize(h * 26 / 96f);
        pGrade.setTextSize(h * 20 / 96f);

        final float intervalBetweenTextBound = h * 0.005f;

        // Nickname and grade are stacked as one block and centered: for h = 96 the block is 26 +
        // 0.48 + 20 = 46.48 high and starts at (96 - 46.48) / 2 = 24.76.
        float textBoundHeight = pNickname.getTextSize() + intervalBetweenTextBound + pGrade.getTextSize();
        mNicknameX = mProfileRect.right + (h * 12 / 96f);
        mNicknameY = (h - textBoundHeight) / 2f + (pNickname.getTextSize() / 2f) + pNickname.computeTextDrawDY();

        mGradeX = mProfileRect.right + (h * 12 / 96f);
        // The grade baseline sits one nickname text size plus the small gap below the nickname
        // baseline.
        mGradeY = mNicknameY + pNickname.getTextSize() + intervalBetweenTextBound;

        mScoreTail.setTextSize(h * 20 / 96f);
        // Right-aligns the label 24/96 of h from the card's right edge and centers it vertically.
        // Its text size must be set first because its width sets the position.
        mScoreTail.offsetTo(width - (h * 24 / 96f) - mScoreTail.getWidth(), (h - mScoreTail.getHeight()) / 2f);
        pScore.setTextSize(h * 26 / 96f);


        // pScore is right-aligned, so the score ends 0.09 h, or 8.64 for h = 96, to the left of
        // the label.
        mScoreX = mScoreTail.getX() - (h * 0.09f);

        mScoreY = (h / 2f) + pScore.computeTextDrawDY();

        mPathUp = SVG2Path.makePath("M 562 976 L 535 1003 L 551 1003 L 551 1042 L 573 1042 L 573 1003 L 589 1003 L 562 976 z ");

        RectF r = new RectF();
        mPathUp.computeBounds(r, true);
        // Scales mPathUp to half the card height. The bounds are then read again and moved to the
        // origin so the stored width and height describe the scaled path.
        float upSc = (h * 0.5f) / r.height();
        Matrix upM = new Matrix();
        upM.setScale(upSc, upSc);
        mPathUp.transform(upM);

        mPathUp.computeBounds(r, true);
        SVG2Path.PathOffset(mPathUp, -r.left, -r.top);

        mPathUpWidth = r.width();
        mPathUpHeight = r.height();
        // Vertical gradient over the path's height: opaque at the top, about half alpha at 75% and
        // transparent at the bottom. Its coordinates match the path because the path now starts at
        // (0, 0).
        pUp.setShader(new LinearGradient(r.width() / 2.0f, 0.0f, r.width() / 2.0f, r.height(), new int[]{0xff00dc43, 0x8800dc43, 0x0000dc43}, new float[]{0.0f, 0.75f, 1.0f}, Shader.TileMode.MIRROR));

        mPathUpLeftPad = h * 14 / 96f;

        // Space left for the nickname between its start and the score, after taking off 0.7 h and
        // the gap mPathUpLeftPad.
        mNicknameWidthLimit = mScoreX - (mCardRect.height() * 0.7f) - (mNicknameX + mPathUpLeftPad);
    }

    /**
     * cardIdx chooses the badge and text colors. The number shown is cardIdx, or for the own card
     * the list's mViewMyRanking, drawn with mViewMyRankingAlpha scaled to 0 to 255 as opacity.
     */
    public void drawACard(Canvas c, long what, int cardIdx, RankBoardCard card, boolean isMyCard) {
        int ranking = cardIdx;
        if(isMyCard) {
            ranking = mCardList.mViewMyRanking;

            // Own-card shadow: five rounded-rect outlines shifted down 1 dp, each 1 dp wider than
            // the last beyond the highlight stroke width. The faint black builds up where they
            // overlap, darkest near the edge, and the background drawn next covers the filled
            // interior.
            c.save();
            c.translate(0, DP1);
            for(int i = 1; i <= 5; ++i) {
                pCardStrokeOut.setStrokeWidth(pCardStroke.getStrokeWidth() + (DP1 * i));
                c.drawRoundRect(mCardRect, mCardRound, mCardRound, pCardStrokeOut);
            }
            c.restore();
        }
        c.drawRoundRect(mCardRect, mCardRound, mCardRound, pCardBG);
        if(isMyCard) {
            c.drawRoundRect(mCardRect, mCardRound, mCardRound, pCardStroke);
        }

        mScoreTail.rendering(c, what);
        c.drawText(""+card.mUserData.Rank.Score, mScoreX, mScoreY, pScore);

        // The badge color follows cardIdx, not the shown ranking.
        pBadge.setColor(cardIdx >= 0 && cardIdx < TOP_RANK_BADGE_COLORS.length ? TOP_RANK_BADGE_COLORS[cardIdx] : RANK_BADGE_COLOR);
        c.save();
        // Clipping to mBadgeClipRect is what hides the outer rectangle of mBadgePathOut.
        c.clipRect(mBadgeClipRect);
        c.drawPath(mBadgePath, pBadge);
        for(float s : BadgeShadowSizes) {
            pBadgeOut.setStrokeWidth(s);
            c.drawPath(mBadgePathOut, pBadgeOut);
        }
        c.restore();
        // Indices up to 3, negative ones included, get the white text color; higher indices get
        // black.
        pRanking.setColor(cardIdx <= 3 ? RankingTextWhite : RankingTextBlack);
        pRanking.setAlpha(isMyCard ? ((int) (255f * mCardList.mViewMyRankingAlpha)) : 255);
        c.save();
        // Rankings of 100 and above are shrunk to 80% about the badge's center, and restore undoes
        // the scale.
        if(ranking >= 100) {
            c.scale(0.8f, 0.8f, mBadgeClipRect.centerX(), mBadgeClipRect.centerY());
        }
        // Single digits are zero-padded, so 7 shows as "07"; larger numbers are drawn as they are.
        c.drawText(ranking < 10 ? "0"+ranking : ""+ranking, mRankingX, mRankingY, pRanking);
        c.restore();

        // When the pool has no bitmap for this source yet, the profile area stays empty and the
        // pane is told through applyUIChanged instead.
        SRBmp img = mImagePool.getImage(card.mImageSource);
        if(img != null) {
            img.draw(c, null, mProfileRect);
        } else {
            mPane.applyUIChanged();
        }
        // Drawn after the image so the mask covers its corners.
        c.drawPath(mProfileOutPath, pProfileOut);

        final String nickname = card.mUserData.User.Nickname;
        c.drawText(getUserNicknameString(nickname), mNicknameX, mNicknameY, pNickname);
        c.drawText(LearnServerFendevoUser.TrGradeString(card.mUserData.User.UserGrade), mGradeX, mGradeY, pGrade);

        if(isMyCard) {
            c.save();
            // Places mPathUp just right of the shown nickname, using the width cached by the
            // drawText call above, and centers it vertically on the card.
            c.translate(mNicknameX + getUserNicknameWidth(nickname) + mPathUpLeftPad, mCardRect.centerY() - (mPathUpHeight / 2f));
            c.drawPath(mPathUp, pUp);
            c.restore();
        }

        // Clearing here means every card measures its nickname again on its next draw.
        mViewNickname.clear();
        mViewNicknameWidth.clear();
    }



    // Shortens the nickname with " ..." until it fits mNicknameWidthLimit
    private String getUserNicknameString(final String nickname) {
        // A nickname already in the cache returns its stored text without measuring again.
        if(!mViewNickname.containsKey(nickname)) {
            float width = pNickname.computeTextBounds(nickname).width();

            // The test is strictly less than the limit, so a width equal to it is shortened.
            if(width < mNicknameWidthLimit) {
                mViewNickname.put(nickname, nickname);
                mViewNicknameWidth.put(nickname, width);
            } else {
                int len = nickname.length();
                String j = nickname;
                // Drops one trailing character per step, starting with the full text plus " ...".
                // For example "abcdef" tries "abcdef ...", then "abcde ...", down to "a ...",
                // stopping at the first that fits.
                for(int i = 0; i < len; ++i) {

                    j = nickname.substring(0, len - i) + " ...";
                    width = pNickname.computeTextBounds(j).width();
                    if(width < mNicknameWidthLimit) {
                        mViewNickname.put(nickname, j);
                        mViewNicknameWidth.put(nickname, width);
                        break;
                    }
                }
                // If even one character plus " ..." is too wide, the last attempt is kept with its
                // width. For an empty nickname the loop never runs and the empty text is stored.
                if(!mViewNickname.containsKey(nickname)) {
                    mViewNickname.put(nickname, j);
                    mViewNicknameWidth.put(nickname, width);
                }
            }
        }
        return mViewNickname.get(nickname);
    }


    private float getUserNicknameWidth(final String nickname) {
        // Fills both caches on a miss, so the unboxing return below finds an entry.
        if(!mViewNicknameWidth.containsKey(nickname)) {
            getUserNicknameString(nickname);
        }
        return mViewNicknameWidth.get(nickname);
    }




}
