/*
 * Static helpers that turn board categories into string resource IDs, pick hint texts for the
 * comment and post input fields, and build and parse a prefix marking which user a sub-sub-comment
 * answers. The prefix has the form "{[userId@displayName]}/////". createRegexForBoardSubSubComment
 * writes it. getBoardSubSubCommentRegex, convertExcludeUserNicknameForBoardSubSubComment and
 * getUserNicknameForBoardSubSubComment read it back from the front of a comment's text.
 */
package com.fenvonia.app.fendevo.newbapul.view.board;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;

import java.util.Random;

import net.fendevo.library.util.StringUtil;

public class BoardUtil {

    /**
     * Any category outside the four cases returns R.string.None. A null category throws
     * NullPointerException from the switch, because nothing here catches it.
     */
    public static int convertCategory(CubeEnums.BoardCategory selectedCategory) {
        int titleBoardCategory = R.string.None;
        switch (selectedCategory) {
            case 고등:
                titleBoardCategory = R.string.titleBoardCategory1;
                break;
            case 중등:
                titleBoardCategory = R.string.titleBoardCategory2;
                break;
            case 초등:
                titleBoardCategory = R.string.titleBoardCategory3;
                break;
            case 일반:
                titleBoardCategory = R.string.titleBoardCategory4;
                break;
        }
        return titleBoardCategory;
    }

    /**
     * If getString throws, for example with a null context, the exception is swallowed and the
     * built-in default text is returned.
     */
    public static String getCommentHint(Context context) {
        String hint = "이 구역의 베댓은 바로 나!";
        try {
            // The bound 4 must match the length of hints, or the index can fall outside the array.
            // Adding a hint means changing both.
            int hintIndex = new Random().nextInt(4);
            int[] hints = new int[]{
                    R.string.commentBoardHint1,
                    R.string.commentBoardHint2,
                    R.string.commentBoardHint3,
                    R.string.commentBoardHint4
            };
            hint = context.getString(hints[hintIndex]);

        } catch (Exception e) {
        }
        return hint;
    }

    /**
     * Integer indexes 0 to 3 map in the same order as the enum overload: 0 is 고등, 1 is 중등, 2 is
     * 초등, 3 is 일반. Any other value falls back to the first hint.
     */
    public static String getPostHint(Context context, int category) {
        String hint = "여러분의 이야기를 들려주세요~";
        try {
            int[] hints = new int[]{
                    R.string.writeBoardHint1,
                    R.string.writeBoardHint2,
                    R.string.writeBoardHint3,
                    R.string.writeBoardHint4
            };

            switch (category) {
                case 0:
                    hint = context.getString(hints[0]);
                    break;
                case 1:
                    hint = context.getString(hints[1]);
                    break;
                case 2:
                    hint = context.getString(hints[2]);
                    break;
                case 3:
                    hint = context.getString(hints[3]);
                    break;
                default:
                    hint = context.getString(hints[0]);
                    break;
            }
        } catch (Exception e) {
        }
        return hint;
    }


    public static String getPostHint(Context context, CubeEnums.BoardCategory category) {
        String hint = "여러분의 이야기를 들려주세요~";
        try {
            int[] hints = new int[]{
                    R.string.writeBoardHint1,
                    R.string.writeBoardHint2,
                    R.string.writeBoardHint3,
                    R.string.writeBoardHint4
            };

            // A null category makes this switch throw NullPointerException. The catch below
            // swallows it, and the built-in default text is returned.
            switch (category) {
                case 고등:
                    hint = context.getString(hints[0]);
                    break;
                case 중등:
                    hint = context.getString(hints[1]);
                    break;
                case 초등:
                    hint = context.getString(hints[2]);
                    break;
                case 일반:
                    hint = context.getString(hints[3]);
                    break;
                default:
                    hint = context.getString(hints[0]);
                    break;
            }
        } catch (Exception e) {
        }
        return hint;
    }

    /**
     * A null comment yields an empty string, not null. Example: user id 7 and display name "nick"
     * give "{[7@nick]}/////".
     */
    public static String createRegexForBoardSubSubComment(@Nullable CommentResult comment) {
        if (comment == null) return "";

        return "{[" + comment.getUserId() + "@" + comment.getUser().getDisplayNameCarelessUserState() + "]}" + "/////";
    }

    @Nullable
    public static String getBoardSubSubCommentRegex(@Nullable String comment) {
        //유효성 체크
        if (StringUtil.isNullorEmpty(comment))
            return null;
        else {
            // The split only looks at the text before the first "/////". A comment that is just
            // "/////" splits into an empty array and returns null.
            String[] splitedComments = comment.split("/////");
            if (splitedComments.length <= 0) return null;// 맨 처음 아이템 기준으로 !
            // For "{[7@nick]}/////hi", the first piece "{[7@nick]}" passes this check, and
            // "{[7@nick]}/////" is returned.
            if (splitedComments[0].startsWith("{[") && splitedComments[0].endsWith("]}")) {
                return splitedComments[0] + "/////";
            } else
                return null;
        }
    }

    public static String convertExcludeUserNicknameForBoardSubSubComment(String comment) {
        //유효성 체크
        if (StringUtil.isNullorEmpty(comment) )
            return comment;

        String regex = getBoardSubSubCommentRegex(comment);
        if (regex != null) {
            // String.replace removes every occurrence of the prefix, not only the leading one.
            // "{[7@nick]}/////hi" becomes "hi".
            return comment.replace(regex, "");
        } else
            return comment;
    }

    @Nullable
    public static String getUserNicknameForBoardSubSubComment(String comment) {
        //유효성 체크
        if (StringUtil.isNullorEmpty(comment)) return null;

        String[] splitedComments = comment.split("/////");
        if (splitedComments.length <= 0) return null;// 맨 처음 아이템 기준으로 !

        if (splitedComments[0].startsWith("{[") && splitedComments[0].endsWith("]}")) {
            String nickname = splitedComments[0].replace("{[", "").replace("]}", "");
            // The name must split into exactly two parts. A display name containing "@" gives more
            // parts and the method returns null. The user id part is discarded: "7@nick" yields
            // "nick".
            String[] parseNickname = nickname.split("@");
                if (parseNickname.length == 2)
                    return parseNickname[1];
        }

        return null;
    }


}
