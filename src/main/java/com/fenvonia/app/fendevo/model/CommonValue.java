/*
 * Holds constants that other classes share: integer request codes that tell a result handler which
 * request it answers, string keys that writers and readers must spell identically, main-page
 * indices, timing and size values, and fixed JSON payloads for three grades. Class initialization
 * computes only IS_DEV_API at run time. That flag decides which of two literal payloads each
 * getJindanGrade*Json method returns. ProductId and the PAGE_* indices are not final, so any class
 * can change them and later readers see the new value; all other fields are final.
 */
package com.fenvonia.app.fendevo.model;

/**
 * Every member is static, so callers use the class name directly and never need an instance.
 */
public class CommonValue {

    /**
     * The code compares two fixed literals, so the result is always false; it is evaluated once
     * when the class initializes. Every getJindanGrade*Json method therefore takes its else
     * branch.
     */
    public static final boolean IS_DEV_API = "main".equals("dev");
    /**
     * A lookup key, like the string constants further down; the constant's value is the key
     * itself.
     */
    public static final String FENDEVO_VERSION = "fendevoVersion";

    /**
     * Not final: any class can reassign it, and every later read in the process sees the new
     * value. It is a String, so it is passed along verbatim and never parsed as a number here.
     */
    public static String ProductId = "4479114087741146128";

    /**
     * The 45 request codes declared from here down are all distinct and, taken together, cover
     * 1002 through 1046 with no gaps, though they are declared out of order. A new code should
     * take 1047 or higher so that a returning result is never matched to the wrong request.
     */
    public static final int REQUEST_COMMENT = 1024;
    public static final int REQUEST_TALK_DETAIL = 1023;
    public static final int REQUEST_TALK_POST = 1022;
    public static final int REQUEST_FOLDER = 1021;
    public static final int REQUEST_GROUP = 1020;
    public static final int REQUEST_SCRAP = 1019;
    public static final int REQUEST_PROFILE = 1018;
    public static final int REQUEST_SETTING = 1017;
    public static final int REQUEST_REPLY_SELECT = 1016;
    public static final int REQUEST_QUESTION_SELECT = 1015;
    public static final int REQUEST_PEER_ADD = 1014;
    public static final int REQUEST_MEMBER_ADD = 1013;
    public static final int REQUEST_TOPIC_ADD = 1012;
    public static final int REQUEST_GROUP_ADD = 1011;
    public static final int REQUEST_GROUP_MANAGER = 1010;
    public static final int REQUEST_GROUP_MEMBER = 1009;
    public static final int REQUEST_NOTICE_POST = 1008;
    public static final int REQUEST_QUESTION_POST = 1007;
    public static final int REQUEST_BOARD_COMMENT_VIEW = 1006;
    public static final int REQUEST_BOARD_EDIT = 1005;
    public static final int REQUEST_BOARD_POST = 1004;
    public static final int REQUEST_BOARD_VIEW = 1003;
    public static final int REQUEST_NORMAL_CAMERA = 1002;
    /**
     * Each "2" variant has its own code (camera 1039 and 1040, crop 1041, album 1042), separate
     * from the base codes 1002, 1025, 1027 and 1026. This lets a handler branch on the code alone
     * to tell the two flows apart.
     */
    public static final int REQUEST_NORMAL_CAMERA2 = 1039;
    public static final int REQUEST_TUTOR_SETTING = 1034;
    public static final int REQUEST_TUTOR_EDIT = 1033;
    public static final int REQUEST_READ_PHONE_STATE_PERMISSION = 1032;
    public static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 1031;
    public static final int REQUEST_CAMERA_PERMISSION = 1030;
    public static final int REQUEST_ALL_PERMISSION = 1029;
    public static final int REQUEST_PEN = 1028;

    public static final int REQUEST_CROP = 1027;
    public static final int REQUEST_CROP2 = 1041;
    public static final int REQUEST_ALBUM = 1026;
    public static final int REQUEST_ALBUM2 = 1042;
    public static final int REQUEST_CAMERA = 1025;
    public static final int REQUEST_CAMERA2 = 1040;

    /**
     * These codes use an underscore before the digit, unlike REQUEST_CROP2 above, yet they are
     * separate values (1036 and 1037). Match the exact constant name when handling them.
     */
    public static final int REQUEST_CROP_3 = 1036;
    public static final int REQUEST_CROP_4 = 1037;
    public static final int REQUEST_GROUP_VIEW = 1038;
    public static final int REQUEST_TUTOR_REGISTER = 1035;
    public static final int REQUEST_AUTO_ANSWER_RESULT = 1043;
    public static final int REQUEST_BOARD_COMMENT_SELECT = 1044;
    public static final int REQUEST_QUESTION_VIEW = 1045;
    public static final int REQUEST_JINDAN_VIEW = 1046;

    /**
     * The key strings mix styles, for example "board_id", "commentId" and "PageIndex", and
     * matching is case- and spelling-sensitive. Writer and reader should therefore both use the
     * constant, never a retyped literal. No two key strings in this class share a value, so
     * several can sit in one map without overwriting each other.
     */
    public static final String ANCHOR_ID = "anchorId";
    public static final String BOARD_ID = "board_id";
    public static final String CHAPTER_ID = "chapterId";
    public static final String SECTION_ID = "sectionId";
    public static final String COMMENT_ID = "commentId";
    public static final String PARENT_ID = "parentId";
    public static final String SUB_ID = "subId";
    public static final String GROUP_ID = "groupId";
    public static final String TUTOR_ID = "tutor_id";
    public static final String NOTICE_ID = "noticeId";
    public static final String FOLDER_ID = "folderId";
    public static final String FOLDER = "folder";
    public static final String QUESTION_ID = "questionId";
    public static final String REPLY_ID = "replyId";
    public static final String USER_ID = "userId";
    public static final String TALK_ID = "talkId";
    public static final String IMAGE_ID = "imageId";
    public static final String CODE = "code";
    public static final String FILE_PATH = "file_path";
    public static final String ERROR_CONNECTION = "errorConnection";
    public static final String PAGE_INDEX = "PageIndex";
    public static final String GROUP_SEARCH = "group_search";
    public static final String BOARD = "board";
    public static final String PROFILE_EDIT = "profile_edit";
    /**
     * Unlike its neighbours, this is a file name rather than a lookup key.
     */
    public static final String PROFILE_FILENAME = "profile.jpg";
    public static final String SETTING = "setting";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String GROUP = "group";
    public static final String ORIENTATION = "orientation";
    public static final String KEYBOARD_SHOW = "keyboardShow";
    /**
     * The constant's name and its value "email" differ in wording; code that reads the key must
     * use the value, not the name.
     */
    public static final String EMAIL_EXIST = "email";
    public static final String CUBE_USER = "CUBE_USER";
    public static final String STUFF = "stuff";
    public static final String SUB_STUFF = "subStuff";
    public static final String BOARD_CATEGORY = "board_category";
    public static final String GROUP_CATEGORY = "group_category";
    public static final String GROUP_TALK = "group_talk";
    public static final String SUB_COMMENT_INDEX = "subComment";
    public static final String ITEM_NUMBER = "itemNumber";
    public static final String AUTO_ANSWER_RESULT = "auto_answer_result";
    public static final String FOCUS_VIEWID = "focus";
    public static final String TOPICS = "topics";
    public static final String TOPIC = "topic";
    public static final String START_INDEX = "start_index";
    public static final String IMAGE_COUNT = "imageCount";
    public static final String GRADE = "grade";
    public static final String CATEGORY = "category";
    public static final String TEXT = "text";
    public static final String QUESTION_MODEL = "question_model";
    public static final String AUTO_ANSWER_QUESTIONS = "autoAnswerQuestions";
    public static final String AUTO_ANSWER_QUESTION = "autoAnswerQuestion";
    public static final String MODIFY = "modify";
    public static final String DELETE = "delete";
    public static final String POST_QUESTION_FROM_SEARCH = "postQuestionFromSearch";
    public static final String QUESTION_RESULT = "question_result";
    public static final String REGISTER = "register";
    public static final String POPUP_STUDYROOM = "popup_studyroom";
    public static final String GROUP_ADD = "group_add";
    public static final String EDIT = "edit";
    public static final String INPUT = "input";
    public static final String REPLY = "reply";
    public static final String TALK = "talk";
    public static final String HAS_QUESTION_DELETED = "has_question_deleted";
    public static final String HAS_REPLY_DELETED = "has_reply_deleted";
    public static final String LOG_MESSAGE = "log_message";
    /**
     * LOG_PATH is the key itself, while the eleven LOG_PATH_* strings below are values. All eleven
     * differ from each other and from "log_path".
     */
    public static final String LOG_PATH = "log_path";
    public static final String NONE_REFRESH_TOKEN_USER = "none_refresh_token_user";
    public static final String GROUP_QUESTION = "group_question";
    public static final String UI_ONLY = "ui_only";
    public static final String OWLCAMERA_FAILURE = "OwlCameraFailure";
    public static final String FENDEVO_CAMERA_NO_TEXT = "fendevo_camera_no_text";
    public static final String CROP_TYPE = "crop_type";
    public static final String CROP_ZOOM_SETTING = "CropZoomSetting";
    public static final String IMAGE_URL = "imageUrl";
    public static final String LOG_PATH_RELATED_QUESTION = "related_question";
    public static final String LOG_PATH_NOTIFIED_QUESTION_NOTI = "notified_question";
    public static final String LOG_PATH_PRIVATE_GROUP_QUESTION_NOTI = "private_group_question";
    public static final String LOG_PATH_MAIN_QUESTION_LIST = "main_question_list";
    public static final String LOG_PATH_FOLDER_QUESTION_LIST = "folder_question_list";
    public static final String LOG_PATH_REPLY_DETAIL = "reply_detail";
    public static final String LOG_PATH_DEEP_LINK = "deep_link";
    public static final String LOG_PATH_SHARED_QUESTION_NOTI = "shared_question";
    public static final String LOG_PATH_PROFILE_QUESTION_LIST = "profile_question_list";
    public static final String LOG_PATH_GROUP_QUESTION_LIST = "group_question_list";
    public static final String FOR_FENDEVO_LECTURE_RESULT = "for_fendevo_lecture_result";
    public static final String FOR_FENDEVO_LECTURE_LIST_RESULT = "for_fendevo_lecture_list_result";
    public static final String LOG_PATH_QUESTION_LIST_BY_AREA = "question_list_by_area";
    public static final String QUESTION_IMAGE_URL = "question_image_url";
    public static final String SOURCE = "source";
    public static final String SOURCE_ID = "sourceId";
    public static final String SCOPE = "scope";
    public static final String QUESTION = "question";
    public static final String GUID = "guid";
    /**
     * The field name is mixed case, unlike the other constants, but it is still a constant holding
     * the key "verb".
     */
    public static final String Verb = "verb";
    public static final String VALUE = "value";
    public static final String SHARE_ID = "shareId";
    public static final String COMMENT = "comment";


    /**
     * Shares the value 1 with no other trigger constant here, so a single check against it is
     * enough to tell it apart.
     */
    public static final int TRIGGER_SEARCH = 1;

    // main page
    public static final int TOTAL_MAIN_PAGE = 6;
    /**
     * Indices 0 through 5 fill exactly the six slots given by TOTAL_MAIN_PAGE. These fields are
     * not final, so reassigning one at run time can give two pages the same index or push one past
     * 5, while the count stays 6.
     */
    public static int PAGE_MAIN_HOME = 0;
    public static int PAGE_MAIN_QUESTION_FILTER = 1;
    public static int PAGE_MAIN_RECORD = 2;
    public static int PAGE_MAIN_GROUP = 3;
    public static int PAGE_MAIN_BOARD = 4;
    /**
     * Takes the last index, 5, which equals TOTAL_MAIN_PAGE minus 1. Adding a page means raising
     * the count as well.
     */
    public static int PAGE_BOARD_내이야기 = 5;

    /**
     * A long in milliseconds, so 300 means 0.3 seconds.
     */
    public static final long SEARCH_TRIGGER_DELAY_IN_MS = 300;

    public static final int BASE_COUNT_1000 = 1000;

    /**
     * The product is computed in int arithmetic, giving 86,400,000, well under the int maximum of
     * 2,147,483,647, and then widened to long. Because the field is long, expressions such as
     * DAY_IN_MS * 30 = 2,592,000,000 stay in long arithmetic and do not overflow.
     */
    public static final long DAY_IN_MS = 1000 * 60 * 60 * 24;

    /**
     * A float, so dividing an int by it yields a float; for example, 1080 / 2.5f = 432.0f.
     */
    public static final float GROUP_BANNER_IMAGE_RATIO_X = 2.5f;
    public static final int CONTENT_IMAGE_FADE_IN_MS = 240;

    /**
     * This JSON is identical, character for character, to the IS_DEV_API branch of
     * getJindanGrade7Json. Because that flag is false, the getter returns a different payload from
     * this field. Its shape: Id, then Result holding HTML Text, a TextFormat of "html", Image null
     * and an Items array, then Version. In the source, \\\" becomes \" in the string, which a JSON
     * parser turns into a quote inside Text.
     */
    public static final String Jindan_Grade7_Json =
            "{\"Id\":\"bc7c6054-71b6-4a74-9733-e41f23b4376a\",\"Result\":{\"Text\":\"<b>방정식</b> 단원을 어려워하는구나? 아래 지도에 표시된 <b>\\\"문자식 세우기와 식의 값\\\"</b> 과정부터 시작해서 <b>4개 과정</b>을 차근히 배우면 좋겠어. 바로풀기 10분 수학에서 181분이면 완벽해질거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"방정식\",\"ChapterId\":68,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@bb979cdb474b4616806a5aeef6d8f994\",\"LearningCourseIdRange\":[\"Course@bb979cdb474b4616806a5aeef6d8f994\",\"Course@7592874af350470b96184b4df1ef1f97\",\"Course@efc1371253a547bda4841b1227ab946a\",\"Course@40db3130b3604d248d7a2a381626dc1c\"]},{\"ChapterTitle\":\"기본 도형\",\"ChapterId\":71,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@c9d5627e3a104ab8b492169b36a32ba8\",\"LearningCourseIdRange\":[\"Course@c9d5627e3a104ab8b492169b36a32ba8\"]}]},\"Version\":20170731}";

    /**
     * Matches the IS_DEV_API branch of getJindanGrade8Json. It has three items, whose
     * LearningCourseIdRange arrays hold 6, 2 and 3 ids.
     */
    public static final String Jindan_Grade8_Json =
            "{\"Id\":\"3a83e232-987b-4a08-87c4-635f64474f13\",\"Result\":{\"Text\":\"<b>수와 식</b> 단원을 어려워하는구나? 아래 지도에 표시된 <b>\\\"유리수와 유한소수\\\"</b> 과정부터 시작해서 <b>6개 과정</b>을 차근히 배우면 좋겠어. 바로풀기 10분 수학에서 143분이면 완벽해질거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"수와 식\",\"ChapterId\":74,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@20c5559ffe024e459d72d4f14d3c3f3a\",\"LearningCourseIdRange\":[\"Course@20c5559ffe024e459d72d4f14d3c3f3a\",\"Course@baa4e9c5a9b240fdbf606d22f1425452\",\"Course@6386c36b95364de8997ad0d30947a610\",\"Course@b059946e4deb456180fa4604e665fa3a\",\"Course@d2effdc313064bcfa4cbae830bb42492\",\"Course@77c3fdf3ae8e4719842496d0b645d5e2\"]},{\"ChapterTitle\":\"확률\",\"ChapterId\":78,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@5a0bc8ecd6e84e8195c4720a88e0096d\",\"LearningCourseIdRange\":[\"Course@5a0bc8ecd6e84e8195c4720a88e0096d\",\"Course@571d309052d042d4937a2a57bbc431f4\"]},{\"ChapterTitle\":\"부등식\",\"ChapterId\":76,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@befefc6c057d4dd3a67b3717137d2e10\",\"LearningCourseIdRange\":[\"Course@befefc6c057d4dd3a67b3717137d2e10\",\"Course@c4b6a550812b470fb964d26ae8da8847\",\"Course@d6ca365ccb0745c293376b06426ee7dc\"]}]},\"Version\":20170731}";

    /**
     * Matches the IS_DEV_API branch of getJindanGrade9Json: one item whose range holds a single
     * id.
     */
    public static final String Jindan_Grade9_Json =
            "{\"Id\":\"5d78ae44-7ddc-4c72-8a92-e71193f28d89\",\"Result\":{\"Text\":\"<b>통계</b> 단원을 어려워하는구나? 아래 지도에 표시된 <b>\\\"대푯값과 산포도\\\"</b> 과정부터 시작해서 <b>1개 과정</b>을 차근히 배우면 좋겠어. 바로풀기 10분 수학에서 53분이면 완벽해질거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"통계\",\"ChapterId\":86,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@04fe94fb06b740298e745afae449e8c5\",\"LearningCourseIdRange\":[\"Course@04fe94fb06b740298e745afae449e8c5\"]}]},\"Version\":20170731}";

    /**
     * Returns one of two literal payloads without parsing them; callers do the parsing. String
     * literals are interned, so every call with the same flag returns the same String instance.
     */
    public static final String getJindanGrade7Json() {
        if (IS_DEV_API) {
            // Identical to Jindan_Grade7_Json; holds two items, with ranges of 4 and 1 ids.
            return "{\"Id\":\"bc7c6054-71b6-4a74-9733-e41f23b4376a\",\"Result\":{\"Text\":\"<b>방정식</b> 단원을 어려워하는구나? 아래 지도에 표시된 <b>\\\"문자식 세우기와 식의 값\\\"</b> 과정부터 시작해서 <b>4개 과정</b>을 차근히 배우면 좋겠어. 바로풀기 10분 수학에서 181분이면 완벽해질거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"방정식\",\"ChapterId\":68,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@bb979cdb474b4616806a5aeef6d8f994\",\"LearningCourseIdRange\":[\"Course@bb979cdb474b4616806a5aeef6d8f994\",\"Course@7592874af350470b96184b4df1ef1f97\",\"Course@efc1371253a547bda4841b1227ab946a\",\"Course@40db3130b3604d248d7a2a381626dc1c\"]},{\"ChapterTitle\":\"기본 도형\",\"ChapterId\":71,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@c9d5627e3a104ab8b492169b36a32ba8\",\"LearningCourseIdRange\":[\"Course@c9d5627e3a104ab8b492169b36a32ba8\"]}]},\"Version\":20170731}";
        } else {
            // The branch actually returned, since IS_DEV_API is false. It holds one item whose
            // range has one id. In every item of every payload in this class, LearningCourseId
            // equals the first element of LearningCourseIdRange, and all items share the same
            // LearningProgramId; edits should keep both of these true.
            return "{\"Id\":\"d19170fa-e67f-4794-885d-9178bd00bc29\",\"Result\":{\"Text\":\"<b>입체도형</b> 단원을 어려워하는구나? 지도에 표시된 <b>\\\"입체도형\\\"</b> 과정부터 시작해서 <b>1개 과정</b>을 차근히 배우면 좋겠어.<br />10분수학에서 너의 수학 실력은 완벽해질 거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"입체도형\",\"ChapterId\":73,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@18fd9acd4e154a7b90402acfbc75f228\",\"LearningCourseIdRange\":[\"Course@18fd9acd4e154a7b90402acfbc75f228\"]}]},\"Version\":20170731}";
        }
    }

    /**
     * Same selection as getJindanGrade7Json: the flag picks the branch, and the else branch is the
     * one returned.
     */
    public static final String getJindanGrade8Json() {
        if (IS_DEV_API) {
            // Identical to Jindan_Grade8_Json.
            return "{\"Id\":\"3a83e232-987b-4a08-87c4-635f64474f13\",\"Result\":{\"Text\":\"<b>수와 식</b> 단원을 어려워하는구나? 아래 지도에 표시된 <b>\\\"유리수와 유한소수\\\"</b> 과정부터 시작해서 <b>6개 과정</b>을 차근히 배우면 좋겠어. 바로풀기 10분 수학에서 143분이면 완벽해질거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"수와 식\",\"ChapterId\":74,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@20c5559ffe024e459d72d4f14d3c3f3a\",\"LearningCourseIdRange\":[\"Course@20c5559ffe024e459d72d4f14d3c3f3a\",\"Course@baa4e9c5a9b240fdbf606d22f1425452\",\"Course@6386c36b95364de8997ad0d30947a610\",\"Course@b059946e4deb456180fa4604e665fa3a\",\"Course@d2effdc313064bcfa4cbae830bb42492\",\"Course@77c3fdf3ae8e4719842496d0b645d5e2\"]},{\"ChapterTitle\":\"확률\",\"ChapterId\":78,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@5a0bc8ecd6e84e8195c4720a88e0096d\",\"LearningCourseIdRange\":[\"Course@5a0bc8ecd6e84e8195c4720a88e0096d\",\"Course@571d309052d042d4937a2a57bbc431f4\"]},{\"ChapterTitle\":\"부등식\",\"ChapterId\":76,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@befefc6c057d4dd3a67b3717137d2e10\",\"LearningCourseIdRange\":[\"Course@befefc6c057d4dd3a67b3717137d2e10\",\"Course@c4b6a550812b470fb964d26ae8da8847\",\"Course@d6ca365ccb0745c293376b06426ee7dc\"]}]},\"Version\":20170731}";
        } else {
            // One item with a single-id range; its Text uses a <br /> tag, which is valid only
            // because TextFormat is "html".
            return "{\"Id\":\"a18c323c-2f8f-4cf0-9597-b3e7f4750095\",\"Result\":{\"Text\":\"<b>사각형의 성질</b> 단원을 어려워하는구나? 지도에 표시된 <b>\\\"평행사변형\\\"</b> 과정부터 시작해서 <b>1개 과정</b>을 차근히 배우면 좋겠어.<br />10분수학에서 너의 수학 실력은 완벽해질 거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"사각형의 성질\",\"ChapterId\":80,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@68090fdcc56940a0bcc2125ba81fe155\",\"LearningCourseIdRange\":[\"Course@68090fdcc56940a0bcc2125ba81fe155\"]}]},\"Version\":20170731}";
        }
    }

    /**
     * Same selection again; the result depends only on IS_DEV_API.
     */
    public static final String getJindanGrade9Json() {
        if (IS_DEV_API) {
            // Identical to Jindan_Grade9_Json.
            return "{\"Id\":\"5d78ae44-7ddc-4c72-8a92-e71193f28d89\",\"Result\":{\"Text\":\"<b>통계</b> 단원을 어려워하는구나? 아래 지도에 표시된 <b>\\\"대푯값과 산포도\\\"</b> 과정부터 시작해서 <b>1개 과정</b>을 차근히 배우면 좋겠어. 바로풀기 10분 수학에서 53분이면 완벽해질거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"통계\",\"ChapterId\":86,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@04fe94fb06b740298e745afae449e8c5\",\"LearningCourseIdRange\":[\"Course@04fe94fb06b740298e745afae449e8c5\"]}]},\"Version\":20170731}";
        } else {
            // One item whose range holds three ids, led by the id repeated in LearningCourseId.
            return "{\"Id\":\"c6846acf-6b14-44f8-b180-a3c4ab13ef5b\",\"Result\":{\"Text\":\"<b>피타고라스의 정리</b> 단원을 어려워하는구나? 지도에 표시된 <b>\\\"피타고라스의 정리\\\"</b> 과정부터 시작해서 <b>3개 과정</b>을 차근히 배우면 좋겠어.<br />10분수학에서 너의 수학 실력은 완벽해질 거야!\",\"TextFormat\":\"html\",\"Image\":null,\"Items\":[{\"ChapterTitle\":\"피타고라스의 정리\",\"ChapterId\":87,\"LearningProgramId\":\"9f863fd2552449399c692a19ce217d17\",\"LearningCourseId\":\"Course@5bd212c3b96541178101d471395433c4\",\"LearningCourseIdRange\":[\"Course@5bd212c3b96541178101d471395433c4\",\"Course@e10603477df5433a90b2005f28650c31\",\"Course@99f0ac4b86de4ecdbc7b174b069f36e5\"]}]},\"Version\":20170731}";
        }
    }

}
