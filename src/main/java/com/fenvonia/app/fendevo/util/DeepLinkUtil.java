/*
 * Turns three kinds of input into a screen launch: an inbox item's verb, a content type with an id
 * and an optional sub-type and sub-id, and a link URI. The verb and content-type paths build an
 * Intent carrying the ids the target screen reads as extras, then call startActivityForResult with
 * a request code from CommonValue, so the calling Activity gets the result back in
 * onActivityResult. The InternalAppLink verb hands its content pairs to the content-type path. The
 * URI path works from any Context with plain startActivity: it first matches host and path
 * segments, then falls back to a go, single-letter or query-parameter form, and its boolean
 * reports whether the link was recognised. Every path adds log_message only when the log message
 * passes the StringUtil check, and the class keeps no state.
 */
package com.fenvonia.app.fendevo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.group.GroupActivity_;
import com.fenvonia.app.fendevo.group.detail.GroupDetailActivity;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentActivity;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.setting.MainSettingActivity;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailActivity;
import com.fenvonia.app.fendevo.page.notice.NoticeViewActivity;
import com.fenvonia.app.fendevo.page.profile.PeerListActivity_;
import com.fenvonia.app.fendevo.page.question.QuestionSearchActivity_;
import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailActivity;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.List;

import net.fendevo.library.util.StringUtil;

public final class DeepLinkUtil {
	/**
	 * Private so the class is only used through its static methods.
	 */
	private DeepLinkUtil() {
	}

	/**
	 * Same as the three-argument form with a null log message, so no log_message extra is added.
	 */
	public static void startActivityByVerb(Activity activity, CubeInbox item) {
		startActivityByVerb(activity, item, null);
	}

	/**
	 * Routes an inbox item by its verb. Verbs without a case open nothing, and so do ArticleShared
	 * items whose content is neither a question nor a board post. The verb must be non-null:
	 * switching on a null enum throws NullPointerException, and nothing here catches it.
	 */
	public static void startActivityByVerb(Activity activity, CubeInbox item, String logMessage) {
		if (activity == null || item == null) {
			return;
		}
		// Computed once and checked in every branch before log_message is attached.
		boolean hasLog = !StringUtil.isNullorEmpty(logMessage);

		switch (item.getVerb()) {
			case ArticleShared:
				if (item.getContentType() == CubeEnums.Stuff.Question) {
					Intent intent = new Intent(activity, QuestionDetailActivity.class);
					intent.putExtra("questionId", item.contentId);
					// Each question-opening branch of this switch sets its own log_path value:
					// shared_question here, then private_group_question and notified_question
					// below. The board branch sets none.
					intent.putExtra("log_path", "shared_question");
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					activity.startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);

				} else if (item.getContentType() == CubeEnums.Stuff.BoardPost) {
					Intent intent = new Intent(activity, BoardDetailActivity.class);
					intent.putExtra("board_id", item.contentId);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					activity.startActivityForResult(intent, CommonValue.REQUEST_BOARD_VIEW);
				}
				break;

			case PeerRequested:
				// This declaration sits in the switch block's shared scope, so later cases reuse
				// intent by plain assignment; moving or deleting this case would leave them
				// without a declared variable. A request opens the profile whose id is taken from
				// senderId.
				Intent intent = new Intent(activity, BapullerDetailActivity.class);
				intent.putExtra("userId", item.senderId);
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_PROFILE);
				break;

			case PeerAccepted:
				intent = new Intent(activity, BapullerDetailActivity.class);
				// Unlike PeerRequested, the profile id here comes from contentId rather than
				// senderId.
				intent.putExtra("userId", item.contentId);
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_PROFILE);
				break;

			case GroupManagerPromoted:
			case GroupWaitingExists:
			case GroupMemberAccepted:
			case GroupMemberInvited:
			case GroupRejected:
				// All five group verbs open the same group detail screen, keyed by contentId.
				intent = new Intent(activity, GroupDetailActivity.class);
				intent.putExtra("groupId", item.contentId);
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_GROUP);
				break;

			case GroupQuestionPosted:
				intent = new Intent(activity, QuestionDetailActivity.class);
				intent.putExtra("questionId", item.contentId);
				intent.putExtra("log_path", "private_group_question");
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
				break;

			case ReplyAccepted:
			case QuestionReplied:
			case ReplyCommented:
				// Content and sub-content each map by type to one of questionId, replyId or
				// commentId; any other type adds no extra. Sub-content is written second, so when
				// both have the same type the sub-content id wins, because putExtra replaces an
				// existing key. Example: Reply content 7 with Question sub-content 3 yields
				// replyId 7 and questionId 3.
				intent = new Intent(activity, QuestionDetailActivity.class);

				if (item.getContentType() == CubeEnums.Stuff.Question) {
					intent.putExtra("questionId", item.contentId);
				} else if (item.getContentType() == CubeEnums.Stuff.Reply) {
					intent.putExtra("replyId", item.contentId);
				} else if (item.getContentType() == CubeEnums.Stuff.ReplyComment) {
					intent.putExtra("commentId", item.contentId);
				}

				if (item.getSubContentType() == CubeEnums.Stuff.Question) {
					intent.putExtra("questionId", item.subContentId);
				} else if (item.getSubContentType() == CubeEnums.Stuff.Reply) {
					intent.putExtra("replyId", item.subContentId);
				} else if (item.getSubContentType() == CubeEnums.Stuff.ReplyComment) {
					intent.putExtra("commentId", item.subContentId);
				}
				intent.putExtra("log_path", "notified_question");
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
				break;

			case InternalAppLink:
				// Delegates to startActivityByStuff with the item's content and sub-content pairs
				// and keeps the log message.
				startActivityByStuff(activity, item.getContentType(), item.contentId, item.getSubContentType(), item.subContentId, logMessage);
				break;

			case ExternalAppLink:
			case WebLink:
				// An empty url does nothing. A parse or open failure shows a generic toast instead
				// of propagating.
				if (!StringUtil.isNullorEmpty(item.url)) {
					try {
						ActivityUtil.openWebView(activity, Uri.parse(item.url), null);
					} catch (Exception e) {
						Toast.makeText(activity, activity.getString(R.string.toastSomethingWrong), Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case None:
			case MessageOnly: {
				try {
					// Only shows the item's text; any failure is printed and not rethrown.
					Toast.makeText(activity, item.text, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Five-argument form; passes a null log message.
	 */
	public static void startActivityByStuff(Activity activity, CubeEnums.Stuff stuff, int id, CubeEnums.Stuff subStuff, int subId) {
		startActivityByStuff(activity, stuff, id, subStuff, subId, null);
	}

	/**
	 * Opens the screen for a content type and id, with subStuff and subId refining the target. A
	 * null activity, null stuff or None does nothing, and so does any type without a case, such as
	 * Notice or Section.
	 */
	public static void startActivityByStuff(Activity activity, CubeEnums.Stuff stuff, int id, CubeEnums.Stuff subStuff, int subId, String logMessage) {
		if (activity == null || stuff == null || stuff == CubeEnums.Stuff.None) {
			return;
		}

		boolean hasLog = !StringUtil.isNullorEmpty(logMessage);

		switch (stuff) {
			case Peer:
			case User:
				// As in startActivityByVerb, this declaration is shared by every later case in the
				// switch block.
				Intent intent = new Intent(activity, BapullerDetailActivity.class);
				intent.putExtra("userId", id);
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_PROFILE);
				break;

			case Group:
				intent = new Intent(activity, GroupDetailActivity.class);
				intent.putExtra("groupId", id);
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_GROUP);
				break;

			case Question:
			case QuestionComment:
				intent = new Intent(activity, QuestionDetailActivity.class);
				// Both Question and QuestionComment treat id as the question id; a comment id is
				// added only when subStuff is QuestionComment.
				intent.putExtra("questionId", id);
				if (subStuff == CubeEnums.Stuff.QuestionComment) {
					intent.putExtra("commentId", subId);
				}
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
				break;

			case Reply:
			case ReplyComment:
				intent = new Intent(activity, QuestionDetailActivity.class);
				// Here id is always the reply id, even for ReplyComment. A Question sub-type adds
				// the parent question id, and a ReplyComment sub-type adds the comment id.
				intent.putExtra("replyId", id);

				if (subStuff == CubeEnums.Stuff.Question) {
					intent.putExtra("questionId", subId);
				}

				if (subStuff == CubeEnums.Stuff.ReplyComment) {
					intent.putExtra("commentId", subId);
				}
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
				break;

			case Talk:
				// A talk whose sub-type is Group opens the group detail screen with group_talk set
				// and both ids; any other talk opens the standalone talk screen.
				if (subStuff == CubeEnums.Stuff.Group) {
					intent = new Intent(activity, GroupDetailActivity.class);
					// The talk id travels as a long extra, so the int id is widened; the group id
					// stays an int.
					intent.putExtra("talkId", (long) id);
					intent.putExtra("groupId", subId);
					intent.putExtra("group_talk", true);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					activity.startActivityForResult(intent, CommonValue.REQUEST_GROUP);
				} else {
					intent = new Intent(activity, TalkDetailActivity.class);
					intent.putExtra("talkId", (long) id);
					intent.putExtra("keyboardShow", false);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					activity.startActivityForResult(intent, CommonValue.REQUEST_TALK_DETAIL);
				}
				break;

			case Share:
				// A Share id is treated as a question id and opens the question screen without a
				// log_path.
				intent = new Intent(activity, QuestionDetailActivity.class);
				intent.putExtra("questionId", id);
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
				break;
			case BoardPost:
				intent = new Intent(activity, BoardDetailActivity.class);
				intent.putExtra("board_id", id);
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_BOARD_VIEW);
				break;
			case BoardPostComment:
				// With a BoardPost parent, the post screen opens with board_id taken from subId
				// and commentId from id; otherwise only the comment screen opens. Both use
				// REQUEST_BOARD_COMMENT_VIEW.
				if (subStuff == CubeEnums.Stuff.BoardPost) {
					intent = new Intent(activity, BoardDetailActivity.class);
					intent.putExtra("board_id", subId);
					intent.putExtra("commentId", id);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					activity.startActivityForResult(intent, CommonValue.REQUEST_BOARD_COMMENT_VIEW);
				} else {
					intent = new Intent(activity, BoardCommentActivity.class);
					intent.putExtra("commentId", id);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					activity.startActivityForResult(intent, CommonValue.REQUEST_BOARD_COMMENT_VIEW);
				}
				break;
			case TuteeCounsel:
				// TuteeCounsel opens the profile of the user with this id.
				intent = new Intent(activity, BapullerDetailActivity.class);
				intent.putExtra("userId", id);
				if (hasLog) {
					intent.putExtra("log_message", logMessage);
				}
				activity.startActivityForResult(intent, CommonValue.REQUEST_PROFILE);
				break;
		}
	}

	public static boolean openActivityByUrl(Context context, Uri targetUri) {
		// Two-argument form with a null log message.
		return openActivityByUrl(context, targetUri, null);
	}

	/**
	 * Resolves a fendevo.net URL or a bp:/fendevo: scheme URI to a screen and starts it from the given
	 * context. Returns true when the link was recognised; some recognised forms return true
	 * without opening anything. Any exception thrown while parsing or starting, including a failed
	 * enum lookup, is swallowed and reported as false.
	 */
	public static boolean openActivityByUrl(Context context, Uri targetUri, String logMessage) {
		if (targetUri == null) {
			return false;
		}

		boolean hasLog = !StringUtil.isNullorEmpty(logMessage);

		try {
			if ((targetUri.getHost() != null && targetUri.getHost().toUpperCase().contains("FENDEVO.NET")) || isFendevoScheme(targetUri)) {
				List<String> paths = targetUri.getPathSegments();
				Intent intent;

				// A branch whose segment pattern does not match does not return. Control drops out
				// of this if chain into the generic phase below, except where a non-numeric
				// leading id returns false directly.
				if (targetUri.getHost().equalsIgnoreCase("me")) {
					if (paths.size() == 1) {
						if (paths.get(0).equalsIgnoreCase("groups")) {
							intent = new Intent(context, GroupActivity_.class);
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;

						} else if (paths.get(0).equalsIgnoreCase("learning")) {
							try {
								// The analytics event is sent before opening, and its failure is
								// only printed, so it cannot block the navigation.
								new GoogleAnalyticsFendevoTracker().sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.강의실, GoogleAnalyticsFendevoTracker.TrackAction.강의실열기, "URL");
							} catch (Exception e) {
								e.printStackTrace();
							}
							ActivityUtil.openLearning(context, 0, null);
							return true;
						}
					} else if (paths.size() == 2) {
						if (paths.get(0).equalsIgnoreCase("profile") && paths.get(1).equalsIgnoreCase("edit")) {
							// Opens the profile of the logged-in user from SimpleAccountInfo.
							ActivityUtil.openUserProfile(context, SimpleAccountInfo.getInstance(context).getLoginUser().getId());
							return true;
						}
					}
				} else if (targetUri.getHost().equalsIgnoreCase(ShareResolver.UriHost.promotion.name())) {
					if (paths.size() == 1) {
						if (paths.get(0).equalsIgnoreCase(ShareResolver.UriSegment.parentPhoneNumber.name())) {
							ActivityUtil.openLearning(context, 4, null);
							return true;
						}
					}
				} else if (targetUri.getHost().equalsIgnoreCase("sections")) {
					if (paths.size() == 1) {
						if (isNumeric(paths.get(0))) {
							intent = new Intent(context, QuestionSearchActivity_.class);
							intent.putExtra("sectionId", Integer.parseInt(paths.get(0)));
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						}
					} else if (paths.size() == 4) {
						if (isNumeric(paths.get(0)) && isNumeric(paths.get(2)) && paths.get(1).equalsIgnoreCase("chapters") && paths.get(3).equalsIgnoreCase("questions")) {
							intent = new Intent(context, QuestionSearchActivity_.class);
							intent.putExtra("sectionId", Integer.parseInt(paths.get(0)));
							intent.putExtra("chapterId", Integer.parseInt(paths.get(2)));
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						}
					}
				} else if (targetUri.getHost().equalsIgnoreCase("posts")) {
					// These post links count as recognised and return true without starting
					// anything.
					if (paths.size() == 0
							|| (paths.size() == 1 && paths.get(0).equalsIgnoreCase("new"))
							|| (paths.size() == 1 && isNumeric(paths.get(0)))) {
						return true;
					}

				} else if (targetUri.getHost().equalsIgnoreCase("posts")) {
					if (paths.size() == 1) {
						return true;
					}
				} else if (targetUri.getHost().toUpperCase().equals("SETTINGS")) {
					if (paths.size() == 0) {
						intent = new Intent(context, MainSettingActivity.class);
						if (hasLog) {
							intent.putExtra("log_message", logMessage);
						}
						context.startActivity(intent);
						return true;
					}
				} else if (targetUri.getHost().toUpperCase().equals("NOTIFICATIONS")) {
					// Notifications with no path are recognised, but nothing is opened.
					if (paths.size() == 0) {
						return true;
					}
				} else if (targetUri.getHost().toUpperCase().equals("USERS")) {
					// Most user forms use only the leading id: profile, questions, talks, replies
					// and folders with two segments, talks/{n} with three, and
					// folders/{n}/questions with four all open the same profile. Only friends
					// opens the peer list instead.
					if (paths.size() == 1) {
						if (isNumeric(paths.get(0))) {
							ActivityUtil.openUserProfile(context, Integer.parseInt(paths.get(0)));
							return true;
						}
					} else if (paths.size() == 2) {
						// A non-numeric user id rejects the link outright instead of falling
						// through to the second phase.
						if (!isNumeric(paths.get(0))) {
							return false;
						}

						if (paths.get(1).equalsIgnoreCase("profile")) {
							ActivityUtil.openUserProfile(context, Integer.parseInt(paths.get(0)));
							return true;
						} else if (paths.get(1).equalsIgnoreCase("questions")) {
							ActivityUtil.openUserProfile(context, Integer.parseInt(paths.get(0)));
							return true;
						} else if (paths.get(1).equalsIgnoreCase("talks")) {
							ActivityUtil.openUserProfile(context, Integer.parseInt(paths.get(0)));
							return true;
						} else if (paths.get(1).equalsIgnoreCase("replies")) {
							ActivityUtil.openUserProfile(context, Integer.parseInt(paths.get(0)));
							return true;
						} else if (paths.get(1).equalsIgnoreCase("folders")) {
							ActivityUtil.openUserProfile(context, Integer.parseInt(paths.get(0)));
							return true;
						} else if (paths.get(1).equalsIgnoreCase("friends")) {
							intent = new Intent(context, PeerListActivity_.class);
							intent.putExtra("userId", Integer.parseInt(paths.get(0)));
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						}

					} else if (paths.size() == 3) {
						if (!isNumeric(paths.get(0))) {
							return false;
						}

						if (paths.get(1).equalsIgnoreCase("talks")) {
							if (isNumeric(paths.get(2))) {
								ActivityUtil.openUserProfile(context, Integer.parseInt(paths.get(0)));
								return true;
							}
						}
					} else if (paths.size() == 4) {
						if (!isNumeric(paths.get(0))) {
							return false;
						}

						if (paths.get(1).equalsIgnoreCase("folders")) {
							if (isNumeric(paths.get(2))) {
								if (paths.get(3).equalsIgnoreCase("questions")) {
									ActivityUtil.openUserProfile(context, Integer.parseInt(paths.get(0)));
									return true;
								}
							}
						}
					}
				} else if (targetUri.getHost().toUpperCase().equals("GROUPS")) {
					// Without a query the group list opens plainly. Any query requires a category
					// parameter that names a FendevoCategory constant exactly, since valueOf is
					// case-sensitive and throws on an unknown or missing name.
					if (paths.size() == 0) {
						if (StringUtil.isNullorEmpty(targetUri.getQuery())) {
							intent = new Intent(context, GroupActivity_.class);
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						} else {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("group_category", CubeEnums.FendevoCategory.valueOf(targetUri.getQueryParameter("category")));
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						}
					} else if (paths.size() == 1) {
						// A numeric segment is a group id; the words new and search set flags for
						// the group screen instead.
						if (isNumeric(paths.get(0))) {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("groupId", Integer.parseInt(paths.get(0)));
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						} else if (paths.get(0).equalsIgnoreCase("new")) {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("group_add", true);
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						} else if (paths.get(0).equalsIgnoreCase("search")) {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("group_search", true);
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						}
					} else if (paths.size() == 2) {
						if (!isNumeric(paths.get(0))) {
							return false;
						}

						if (paths.get(1).equalsIgnoreCase("home")) {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("groupId", Integer.parseInt(paths.get(0)));
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						} else if (paths.get(1).equalsIgnoreCase("questions")) {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("groupId", Integer.parseInt(paths.get(0)));
							intent.putExtra("group_question", true);
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						} else if (paths.get(1).equalsIgnoreCase("talks")) {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("groupId", Integer.parseInt(paths.get(0)));
							intent.putExtra("group_talk", true);
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						}
					} else if (paths.size() == 3) {
						if (!isNumeric(paths.get(0)) || !isNumeric(paths.get(2))) {
							return false;
						}

						if (paths.get(1).equalsIgnoreCase("questions")) {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("groupId", Integer.parseInt(paths.get(0)));
							intent.putExtra("group_question", true);
							intent.putExtra("questionId", Integer.parseInt(paths.get(2)));
							intent.putExtra("log_path", "deep_link");
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						} else if (paths.get(1).equalsIgnoreCase("talks")) {
							intent = new Intent(context, GroupActivity_.class);
							intent.putExtra("groupId", Integer.parseInt(paths.get(0)));
							intent.putExtra("group_talk", true);
							intent.putExtra("talkId", Long.parseLong(paths.get(2)));
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						}
					}
				} else if (targetUri.getHost().equalsIgnoreCase("QUESTIONS")) {
					// A questions host with no path is recognised without opening anything, as is
					// questions/new.
					if (paths.size() == 0) {
						return true;
					} else if (paths.size() == 1) {
						if (isNumeric(paths.get(0))) {
							intent = new Intent(context, QuestionDetailActivity.class);
							intent.putExtra("questionId", Integer.parseInt(paths.get(0)));
							intent.putExtra("log_path", "deep_link");
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						} else if (paths.get(0).equalsIgnoreCase("new")) {

							return true;
						}
					} else if (paths.size() == 3) {
						if (!isNumeric(paths.get(0))) {
							return false;
						}

						// The form questions/{q}/replies/{r} opens the question with both
						// questionId and replyId; unlike the single-id form, it sets no log_path.
						if (paths.get(1).equalsIgnoreCase("replies")) {
							if (isNumeric(paths.get(2))) {

								intent = new Intent(context, QuestionDetailActivity.class);
								intent.putExtra("questionId", Integer.parseInt(paths.get(0)));
								intent.putExtra("replyId", Integer.parseInt(paths.get(2)));
								if (hasLog) {
									intent.putExtra("log_message", logMessage);
								}
								context.startActivity(intent);
								return true;
							}
						}
					}

				} else if (targetUri.getHost().toUpperCase().equals("COMMENTS")) {
					// Only comments/{id} is handled; the comment screen opens with that id.
					if (paths.size() == 1) {
						if (isNumeric(paths.get(0))) {
							intent = new Intent(context, BoardCommentActivity.class);
							intent.putExtra("commentId", Integer.parseInt(paths.get(0)));
							if (hasLog) {
								intent.putExtra("log_message", logMessage);
							}
							context.startActivity(intent);
							return true;
						}
					}
				}
			}

			// Second phase: derive a short type code and one or two id strings from the path. It
			// is reached whenever the first phase returned nothing, which includes every web
			// fendevo.net link.
			String type = null;
			String mainIdString = null, subIdString = null;
			if ((targetUri.getHost() != null && targetUri.getHost().toUpperCase().contains("FENDEVO.NET")) || isFendevoScheme(targetUri)) {
				List<String> segments = targetUri.getPathSegments();
				int index = segments.indexOf("go");
				if (index >= 0 && (index + 2) < segments.size()) {
					type = segments.get(index + 1).toLowerCase();
					mainIdString = segments.get(index + 2);
				} else if (targetUri.getHost().toUpperCase().equals("GO") && segments.size() >= 2) {
					type = segments.get(0).toLowerCase();
					mainIdString = segments.get(1);
				} else if (targetUri.getHost().toUpperCase().equals("QUESTIONS") && segments.size() >= 1) {
					type = targetUri.getHost().toLowerCase();
					mainIdString = segments.get(0);
				} else if (targetUri.getHost().toUpperCase().equals("SECTIONS")) {
					// Mirrors the first phase's section forms; with four segments the chapter id
					// becomes the sub id.
					if (segments.size() == 1) {
						type = targetUri.getHost().toLowerCase();
						mainIdString = segments.get(0);
					} else if (segments.size() == 4) {
						if (segments.get(1).toUpperCase().equals("CHAPTERS") &&
								segments.get(3).toUpperCase().equals("QUESTIONS")) {
							type = targetUri.getHost().toLowerCase();
							mainIdString = segments.get(0);
							subIdString = segments.get(2);
						}
					}
				} else if (targetUri.getHost().length() == 1 && segments.size() >= 1) {
					type = targetUri.getHost().toLowerCase();
					mainIdString = segments.get(0);
				}
			}

			String typeString = null, mainId = null, subId = null;
			// Maps the code to a Stuff name, with g and i both meaning Group; only questions and
			// sections carry a sub id. An unknown code leaves typeString null while mainId is
			// still set, and the query step below then replaces both.
			if (Text.isNotEmpty(type)) {
				if (type.equals("q")) {
					typeString = CubeEnums.Stuff.Question.name();
				} else if (type.equals("r")) {
					typeString = CubeEnums.Stuff.Reply.name();
				} else if (type.equals("g") || type.equals("i")) {
					typeString = CubeEnums.Stuff.Group.name();
				} else if (type.equals("u")) {
					typeString = CubeEnums.Stuff.User.name();
				} else if (type.equals("n")) {
					typeString = CubeEnums.Stuff.Notice.name();
				} else if (type.equals("questions")) {
					typeString = CubeEnums.Stuff.Question.name();
					subId = subIdString;
				} else if (type.equals("sections")) {
					typeString = CubeEnums.Stuff.Section.name();
					subId = subIdString;
				} else if (type.equals("b")) {
					typeString = CubeEnums.Stuff.BoardPost.name();
				}

				mainId = mainIdString;
			}

			String shareId = null;
			String code = null;
			// Query parameters replace the path-derived target unless the path already resolved to a section
			if (Text.isEmpty(typeString)
					|| (isFendevoScheme(targetUri) && Text.isNotEmpty(targetUri.getQueryParameter("stuff")) && Text.isNotEmpty(targetUri.getQueryParameter("sourceId")))
					|| (targetUri.getScheme().equalsIgnoreCase(context.getString(R.string.kakao_scheme)))) {
				// The outer test lets the query take over in three cases: no type was found, a bp
				// or fendevo link carries both stuff and sourceId, or the scheme equals the
				// kakao_scheme string resource. shareId and code come only from here; path-based
				// links never set them.
				if (Text.isEmpty(typeString) || !typeString.equals(CubeEnums.Stuff.Section.name())) {
					typeString = targetUri.getQueryParameter("stuff");
					mainId = targetUri.getQueryParameter("sourceId");
					shareId = targetUri.getQueryParameter("shareId");
					code = targetUri.getQueryParameter("code");
				}
			}

			// Nothing usable came from either the path or the query, so the link is not
			// recognised.
			if (Text.isEmpty(typeString)) {
				return false;
			}

			int id_int, subId_int, shareId_int;
			// Missing or non-numeric ids, null included, stay 0 because parse failures are
			// ignored. A main id of 0 skips every branch and ends at return false.
			id_int = subId_int = shareId_int = 0;

			try {
				id_int = Integer.parseInt(mainId);
			} catch (Exception e) {
			}
			try {
				subId_int = Integer.parseInt(subId);
			} catch (Exception e) {
			}
			try {
				shareId_int = Integer.parseInt(shareId);
			} catch (Exception e) {
			}

			if (id_int != 0) {
				// Type names compare without regard to case, so stuff=question in a query works. A
				// Stuff name with no branch here, such as Talk, returns false.
				if (CubeEnums.Stuff.Question.name().equalsIgnoreCase(typeString)) {
					Intent intent = new Intent(context, QuestionDetailActivity.class);
					intent.putExtra("questionId", id_int);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					context.startActivity(intent);
					return true;
				} else  if (CubeEnums.Stuff.Reply.name().equalsIgnoreCase(typeString)) {
					Intent intent = new Intent(context, QuestionDetailActivity.class);
					intent.putExtra("replyId", id_int);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					context.startActivity(intent);
					return true;
				} else if (CubeEnums.Stuff.Group.name().equalsIgnoreCase(typeString)) {
					if (Text.isNotBlank(code)) {
						Intent intent = new Intent(context, GroupDetailActivity.class);
						intent.putExtra("groupId", id_int);
						intent.putExtra("shareId", shareId_int);
						intent.putExtra("code", code);
						if (hasLog) {
							intent.putExtra("log_message", logMessage);
						}
						context.startActivity(intent);
						return true;
					}

					Intent intent = new Intent(context, GroupDetailActivity.class);
					intent.putExtra("groupId", id_int);
					if (Text.isNotBlank(shareId)) {
						intent.putExtra("shareId", shareId_int);
					}
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					context.startActivity(intent);
					return true;
				} else if (CubeEnums.Stuff.User.name().equalsIgnoreCase(typeString)) {
					ActivityUtil.openUserProfile(context, id_int);
					return true;
				} else if (CubeEnums.Stuff.Notice.name().equalsIgnoreCase(typeString)) {
					Intent intent = new Intent(context, NoticeViewActivity.class);
					intent.putExtra("noticeId", id_int);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					context.startActivity(intent);
					return true;
				} else if (CubeEnums.Stuff.Section.name().equalsIgnoreCase(typeString)) {
					Intent intent = new Intent(context, QuestionSearchActivity_.class);
					intent.putExtra("sectionId", id_int);
					// chapterId is added only for a non-zero sub id, so a section-only link
					// carries just sectionId.
					if (subId_int != 0) {
						intent.putExtra("chapterId", subId_int);
					}
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					context.startActivity(intent);
					return true;
				} else if (CubeEnums.Stuff.BoardPost.name().equalsIgnoreCase(typeString)) {
					Intent intent = new Intent(context, BoardDetailActivity.class);
					intent.putExtra("board_id", id_int);
					if (hasLog) {
						intent.putExtra("log_message", logMessage);
					}
					context.startActivity(intent);
					return true;
				}
			}
		} catch (Exception ignored) {
		}

		return false;
	}

	/**
	 * Accepts whatever Integer.parseInt accepts, including a leading sign as in -5. Null, empty or
	 * space-padded strings and values outside the int range return false.
	 */
	private static boolean isNumeric(String string) {
		try {
			Integer.parseInt(string);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Compares the scheme without regard to case, so "BP", "bp" and "Fendevo" all count.
	 */
	private static boolean isFendevoScheme(Uri uri) {
		return uri != null && uri.getScheme() != null && (uri.getScheme().toUpperCase().equals("BP") || uri.getScheme().toUpperCase().equals("FENDEVO"));
	}
}
