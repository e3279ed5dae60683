/*
 * Groups the enums that the model classes send and read by constant name, through name() and
 * valueOf, plus several whose constants carry an int bit value in Flag. Parsing goes by exact
 * name, even for names in Korean or in lower case. Renaming a constant therefore changes what is
 * sent, and makes matching server strings fall back to a default or fail to parse.
 */
package com.fenvonia.api.api.model;

@Deprecated
public class CubeEnums {
	/**
	 * Flag values are bits: Concept is 1, Solution 2 and Understanding 3, which equals Concept |
	 * Solution, so a mask test for either bit also matches Understanding.
	 */
	public enum Curiosity {
		None(0),
		Concept(1),
		Solution(1 << 1),
		Understanding(3);
		public final int	Flag;

		Curiosity(int flag) {
			Flag = flag;
		}
	}

	/**
	 * CubeFolderItem reads ArticleType with valueOf on these names, and only Question makes it
	 * parse the nested article; unknown names become None.
	 */
	public enum Stuff {
		None,
		Question,
		Reply,
		Talk,
		Peer,
		Notice,
		NoticeComment,
		QuestionComment,
		ReplyComment,
		TalkItem,
		Group,
		User,
		Share,
		TalkComment,
		Report,
		BoardPost,
		BoardPostComment,
		Image,
		Like,
		BoardPostCommentComment,
		TuteeCounsel,
		Scrap,
		Section,
		Tutor,
		Tutee
	}

	public enum StatType {
		QuestionCount,
		AnswerCount,
		ActivityCount,
		RoomCount,
		LockoutCount
	}

	public enum Gender {
		Unspecified, Male, Female
	}

	public enum BapullerLevel {
		Bapuller,
		Bapuller100,
		Bapuller300,
		Bapuller700,
		Bapuller1000,
		Bapuller5000,
		Bapuller10000,
		Bapuller20000,
		Bapuller30000,
		Bapuller40000,
		Bapuller50000,
		Bapuller60000,
		Bapuller70000,
		Bapuller80000,
		Bapuller90000,
		Bapuller100000
	}

	public enum Verb {
		None,
		QuestionCommented,
		QuestionReplied,
		ReplyCommented,
		ReplyAccepted,
		ReplyBySomeone,
		PeerRequested,
		PeerAccepted,
		GroupMemberAccepted,
		GroupMemberInvited,
		GroupWaitingExists,
		GroupRejected,
		GroupQuestionPosted,
		TalkSent,
		TalkReplied,
		TalkInvolved,
		NoticePosted,
		NoticeCommented,
		RankingApproved,
		RankingIncreased,
		RankingDecreased,
		ArticleShared,
		GroupManagerPromoted,
		InternalAppLink,
		ExternalAppLink,
		WebLink,
		MessageOnly,
		ValueInJson
	}

	public enum UserState {
		Normal, Left, Blocked
	}

	public enum LeftReason {
		None, Features, Answers, Etc, KickedOut
	}

	public enum FolderType {
		User, Default, Curious
	}

	public enum PushType {
		Normal,
		Notice,
		QuestionGift
	}

	public enum CropType {
		NORMAL,
		PEN
	}

	public enum ServiceHelth {
		Good,
		Information,
		Warning,
		Error
	}

	public enum ReportReason {
		None,
		Spam,
		Abuse,
		Incorrect
	}

	/** NowItem 종류 */
	public enum NowItemType {
		Undefined,
		Notice,
		FendevoStatistics,
		UserStatistics,
		RecommendQuestions,
		BestUser,
		RecommendFriend,
		FriendsRanking,
		Notification,
		RequestAccept
	}

	public enum Operation {
		None, Delete
	}

	/**
	 * Each permission after None owns one bit, from Blocked at 1 up to ManageMember at 1 << 8 =
	 * 256; CubeGroupMember parses these by name from a comma-separated string, not by Flag.
	 */
	public enum GroupPermission {
		None(0),
		Blocked(1),
		Create(1 << 1),
		Read(1 << 2),
		Update(1 << 3),
		Delete(1 << 4),
		Share(1 << 5),
		Invite(1 << 6),
		Waiting(1 << 7),
		ManageMember(1 << 8);
		public final int	Flag;

		GroupPermission(int flag) {
			Flag = flag;
		}
	}

	/**
	 * CubeGroupMember.isManagerOrMember is true only for Manager and Member, and an unparsable
	 * membership reads as None.
	 */
	public enum GroupMembership {
		None, Blocked, Manager, Member, Waiting, Invited
	}

	public enum Reaction {
		None,
		Thankful,
		Brilliant,
		Precise,
		Kind
	}

	/**
	 * Input classes send Public when no scope is set; CubeFolderItem reads a missing Scope as
	 * Public but an unknown one as None.
	 */
	public enum Scope {
		None,
		Public,
		GroupOnly,
		Private
	}

	/** 주제 분류 */
	public enum FendevoCategory {
		/** 전체 */
		None,
		/** 수학 */
		Math,
		/** 영어 */
		English,
		/** 과학 */
		Science,
		/** 국어 */
		NativeLanguage,
		/** 학습 */
		Studying,
		/** 진로 */
		Career,
		/** 사회 */
		Social,
		/** TOEIC */
		Toeic,
		/** TOEFL */
		Toefl,
		/** 한자 */
		Hanji,
		/** 국사 */
		LocalHistory,
		/** SAT */
		Sat,
		/** GRE */
		Gre,
		/** 기타 */
		Others,;
	}

	public enum DataStatus {
		Preemptive,
		Launched,
		UserRemoved,
		ManagerRemoved,
		AutomaticRemovedWithVote,
		AdminRemovedWithoutAlert,
		AdminRemovedWithAlert
	}

	public enum PointKey {
		Questioned,
		Answered,
		Commented,
		Shared,
		Invited
	}

	public enum UserType {
		None,
		Human,
		FendevoBot,
		Company
	}

	public enum TopicMapType {
		None
	}

	public enum StickerType {
		Image,
		Sprite,
		Multimedia
	}

	public enum MainPageType {
		Home, Question, Tutor, Tutee, Board
	}

	/** 질문 관계 종류 */
	public enum QuestionRelationType { Topic, Category, User }

	public enum FendevoLocale {
		None,
		koKR,
		enUS,
		jaJP,
		zhCN,
		zhTW
	}

	public enum FendevoPermission {
		/**
		 * Blocked has Flag 0, so it adds no bit when flags are OR'd together and a mask test
		 * cannot detect it; only its name marks it. The other seven run from 1 to 1 << 6 = 64.
		 */
		Blocked(0),
		Create(1),
		Read(1 << 1),
		Update(1 << 2),
		Delete(1 << 3),
		Invited(1 << 4),
		Waiting(1 << 5),
		Share(1 << 6);

		public final int	Flag;

		FendevoPermission(int flag) {
			Flag = flag;
		}
	}

	@Deprecated
	public enum NotificationVerb {
		Undefined,
		QuestionCommented,
		ReplyCommented,
		QuestionReplied,
		OtherReplied,
		RequestFriend,
		AcceptFriend,
		InviteGroup,
		JoinGroup,
		Talk,
		TalkReplied,
		Blocked
	}

	public enum ActivityLabel {
		Nothing,
		PostQuestion,
		PostReply,
		PostQuestionComment,
		PostReplyComment,
		ReportSent,
		ReportReceived,
		GroupCreated,
		/** 친구 요청 */
		RequestFriendship,
		Invited
	}

	/**
	 * Grade1 is 1 and each later constant doubles, so Grade12 is 2048, University 4096 and General
	 * 8192; the fourteen non-zero flags fill the low 14 bits of an int.
	 */
	public enum GradeFlag {
		None(0),
		Grade1(1),
		Grade2(1 << 1),
		Grade3(1 << 2),
		Grade4(1 << 3),
		Grade5(1 << 4),
		Grade6(1 << 5),
		Grade7(1 << 6),
		Grade8(1 << 7),
		Grade9(1 << 8),
		Grade10(1 << 9),
		Grade11(1 << 10),
		Grade12(1 << 11),
		University(1 << 12),
		General(1 << 13);

		public final int Flag;

		GradeFlag(int flag) {
			Flag = flag;
		}
	}

	/**
	 * Unspecified is 0 and each store takes the next bit, ending with Taobao at 1 << 6 = 64.
	 */
	public enum AppStore {
		Unspecified(0),
		Google(1),
		Apple(1 << 1),
		Microsoft(1 << 2),
		Naver(1 << 3),
		Tencent(1 << 4),
		Baidu(1 << 5),
		Taobao(1 << 6);

		public final int Flag;

		AppStore(int flag) {
			Flag = flag;
		}
	}

	/**
	 * All has Flag 0, not the OR of Ios through Web, which would be 1 + 2 + 4 + 8 = 15.
	 */
	public enum Platform {
		All(0),
		Ios(1),
		Android(1 << 1),
		Windows(1 << 2),
		Web(1 << 3);

		public final int Flag;

		Platform(int flag) {
			Flag = flag;
		}
	}

	public enum NoticeCategory {
		None(0),
		Notice(1),
		FrontLine(1 << 1),
		TopFixed(1 << 2),
		TopBanner(1 << 3),
		/**
		 * MiddleBanner jumps to 1 << 8 = 256, leaving the bits 16 through 128 unassigned between
		 * it and TopBanner at 8.
		 */
		MiddleBanner(1 << 8);

		public final int Flag;

		NoticeCategory(int flag) {
			Flag = flag;
		}
	}

	public enum QuestionType {
		ShowToAll,
		Exclusive
	}

	public enum DocType {
		None,
		Markdown,
		Json,
		Base64,
		Html,
		Wiki,
		Xml
	}

	public enum DataLoadState {
		Present,
		Previous,
		Next
	}

	public enum BoardCategory {
		전체,
		고등,
		중등,
		초등,
		일반
	}

	/** [Share] 위치를 지정함. */
	public enum ShareTarget {
		None,
		Peer,
		Group,
		User,
		Share,
		External,
		Facebook
	}

	public enum RelationType {
		None,
		Friend,
		Request,
		Pending,
		Watcher,
		Block,
		PassingBy
	}

	/** 게시물 공개,비공개 여부 [Visibility] */
	public enum Visibility {
		Visible,
		Deleted,
		All
	}

	/** 문제 해결 여부 [SolveState] */
	public enum SolveState {
		All,
		Unsolved,
		Solved
	}

	/** 질문 보기 방식 [ViewMode] */
	public enum ViewMode {
		/**
		 * These constants are lower case, so valueOf needs lower-case input such as "solved";
		 * "Solved" would throw.
		 */
		all, solved, unsolved, group, user, topic
	}

	public enum Sort {
		Asc,
		Desc
	}

	/** 기간 단위 */
	public enum Timescale {
		Day, Week, Month, Year
	}

	/** 요일 */
	public enum DayOfWeek {
		Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday
	}

	/** [CommandState] 명령 처리 상태 */
	public enum CommandState {
		None, Created, Started, UpdateRequested, Finished, Poisoned, Error, Progress
	}

	/** [Server Environment] 어떤 서버 실행 시스템인지 구분함. */
	public enum Server {
		None,
		autoAnswer,
		v1,
		v2
	}

	/** 날짜/시간 정보 정밀도 */
	public enum DatePrecision {
		None,
		Year,
		Month,
		Day,
		Hour,
		Minute,
		Second,
	}

	/** [TutorProfile] 미등록, 등록함, 정보 숨김 등 상태를 필터링함. */
	public enum TutorProfileState {
		상관없음,
		선생님_미등록,
		선생님등록_결제안함,
		선생님등록_결제함_보임,
		선생님등록_결제함_임의중지
	}

	/** [Tutor] 선생님 정보 노출 */
	public enum TutorVisibility { Visible, Hidden }

	/** [자동답변 목록 형태] */
	public enum AutoAnswerListType {
		자동답변,
		바로답변,
		문제풀이,
		질문업로드
	}

	/** [Label] 이름 */
	public enum QuestionLabelName {
		None,
		SV,
		FA,
		BA,
		RC,;
	}

	/** [LayoutManager] Card View Layout Manager */
	public enum LayoutManager {
		/** Single column */
		LINEARLAYOUT,
		/** Multi column */
		GRIDLAYOUT
	}

}
