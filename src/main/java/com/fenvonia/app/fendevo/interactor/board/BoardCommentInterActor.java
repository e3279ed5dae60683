/*
 * Wraps the board comment calls of FendevoCubeApi2: listing comments, following a next-page URL,
 * loading one comment, posting, deleting, and reading, adding or removing likes on a comment.
 * Every method has the same shape. A null context calls its failure callback with 0 and sends no
 * request; otherwise the method passes a handler that logs the outcome and forwards it to the
 * listener. Calls that return JSON parse the body into a model type and report any exception as a
 * failure with the HTTP status. Post and delete calls report success without reading the body and
 * hand the caller's own input back. LOG is not declared here and comes from BoardInterActor.
 */
package com.fenvonia.app.fendevo.interactor.board;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.CubeBoardCommentInput;
import com.fenvonia.api.api.model.board.LikeResultList;
import com.fenvonia.api.api.net.FendevoCubeApi2;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardCommentInterActor extends BoardInterActor {
	/**
	 * Fetches the first page of comments described by pbi; later pages go through
	 * getBoardCommentNextList.
	 */
	public void getBoardCommentList(Context context, CubeBoardCommentInput pbi, final OnFinishedListener listener) {

		// Error
		if (context == null) {
			if (listener != null) {
				listener.onBoardCommentListFailure(0);
			}

			return;
		}

		FendevoCubeApi2.getInstance().GetBoardComments(context, pbi, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				LOG.d("게시판 댓글 리스트 가져오기 성공!");

				try {
					// The catch takes any Exception, not only JSON errors, so anything thrown
					// while parsing ends in onBoardCommentListFailure with the HTTP status.
					BoardCommentListOutput boi = BoardCommentListOutput.FromJson(response);
					if (listener != null) {
						listener.onBoardCommentListSuccess(boi);
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onBoardCommentListFailure(statusCode);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseString) {
				super.onFailure(statusCode, headers, responseString);

				LOG.e("게시판 댓글 리스트 가져오기 실패! " + statusCode);
				if (listener != null) {
					listener.onBoardCommentListFailure(statusCode);
				}
			}
		});
	}

	// 댓글 리스트의 다음 페이지 URL이 들어와야 됨
	public void getBoardCommentNextList(Context context, String nextUrl, final OnFinishedListener listener) {

		// Error
		if (context == null) {
			if (listener != null) {
				listener.onBoardCommentNextListFailure(0);
			}

			return;
		}

		// nextUrl is passed to GetNextPage as given. Results use the separate NextList callbacks,
		// so the listener can tell a following page from a first page.
		FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				LOG.d("다음 URL 게시판 글 리스트 가져오기 성공!");

				try {
					// A next page is parsed with the same BoardCommentListOutput type as the first
					// page.
					BoardCommentListOutput boi = BoardCommentListOutput.FromJson(response);
					if (listener != null) {
						listener.onBoardCommentNextListSuccess(boi);
					}
				} catch (Exception e) {

					if (listener != null) {
						listener.onBoardCommentNextListFailure(statusCode);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseString) {
				super.onFailure(statusCode, headers, responseString);

				LOG.d("다음 URL 게시판 글 리스트 가져오기 실패!" + statusCode);
				if (listener != null) {
					listener.onBoardCommentNextListFailure(statusCode);
				}
			}
		});
	}


	public void getBoardCommentItem(Context context, long commentId, final OnFinishedListener listener) {

		// Error
		if (context == null) {
			if (listener != null) {
				listener.onBoardCommentItemFailure(0);
			}

			return;
		}

		// Loads a single comment by id and parses it as BoardPostCommentResult.
		FendevoCubeApi2.getInstance().GetBoardOneComment(context, commentId, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				LOG.d("댓글 하나 로딩 성공!");

				try {


					BoardPostCommentResult result = BoardPostCommentResult.FromJson(response);

					if (listener != null) {
						listener.onBoardCommentItemSuccess(result);
					}

				} catch (Exception e) {
					if (listener != null) {
						// 0 is reported here, and in onFailure below as well, so this method's
						// failure callback never carries the real HTTP status.
						listener.onBoardCommentItemFailure(0);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseString) {
				super.onFailure(statusCode, headers, responseString);

				LOG.e("댓글 하나 로딩 실패! " + statusCode);
				if (listener != null) {
					listener.onBoardCommentItemFailure(0);
				}
			}
		});
	}

	public void postBoardCommentItem(Context context, final CubeBoardCommentInput cbi, final OnFinishedListener listener) {

		// Error
		if (context == null) {
			if (listener != null) {
				listener.onBoardCommentPostFailure(0);
			}

			return;
		}

		// AsyncHttpResponseHandler delivers the body as a string, which onSuccess ignores.
		FendevoCubeApi2.getInstance().PostBoardComment(context, cbi, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

				LOG.d("게시판 댓글 올리기 성공!");

				if (listener != null) {
					// The listener gets back the cbi that was sent, not a comment read from the
					// server, so any server-assigned fields are absent.
					listener.onBoardCommentPostSuccess(cbi);
				}

			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseBody) {
				super.onFailure(statusCode, headers, responseBody);

				LOG.e("게시판 댓글 올리기 실패! " + statusCode);
				if (listener != null) {
					listener.onBoardCommentPostFailure(statusCode);
				}
			}
		});
	}
	
	public void putBoardCommentItem() {

	}

	public void deleteBoardCommentItem(Context context,  final long commentId, final OnFinishedListener listener) {

		// Error
		if (context == null) {
			if (listener != null) {
				listener.onBoardCommentDeleteFailure(0);
			}

			return;
		}

		// commentId is final so the callbacks can echo it.
		FendevoCubeApi2.getInstance().DeleteBoardComment(context, commentId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

				LOG.d("게시판 댓글 삭제 성공!");

				if (listener != null) {
					// The deleted id is passed back so the caller can identify which comment was
					// removed.
					listener.onBoardCommentDeleteSuccess(commentId);
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseBody) {
				super.onFailure(statusCode, headers, responseBody);

				LOG.e("게시판 댓글 삭제 실패!" + statusCode);
				if (listener != null) {
					listener.onBoardCommentDeleteFailure(statusCode);
				}
			}
		});

	}

	public void getBoardCommentLikesItem(Context context, final long commentId, final OnFinishedListener listener) {

		// Error
		if (context == null) {
			if (listener != null) {
				listener.onBoardCommentLikesItemFailure(0);
			}

			return;
		}

		// Only the JSONArray form of onSuccess is overridden, so the likes are read as a top-level
		// JSON array and parsed by LikeResultList.
		FendevoCubeApi2.getInstance().GetLikesBoardComment(context, commentId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);

				LOG.d("해당 게시물의 댓글 좋아요 정보 가져오기 성공!");

				try {
					LikeResultList lr = LikeResultList.FromJson(response);
					if (listener != null) {
						listener.onBoardCommentLikesItemSuccess(lr);
					}

				} catch (Exception e) {
					// Parse errors are reported with the HTTP status, as in the list methods.
					if (listener != null) {
						listener.onBoardCommentLikesItemFailure(statusCode);
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseString) {
				super.onFailure(statusCode, headers, responseString);

				LOG.e("해당 게시물의 댓글 좋아요 정보 가져오기 실패! : " + statusCode);
				if (listener != null) {
					listener.onBoardCommentLikesItemFailure(statusCode);
				}
			}
		});

	}

	public void postBoardCommentLikesItem(Context context, final long commentId, final OnFinishedListener listener) {

		// Error
		if (context == null) {
			if (listener != null) {
				listener.onBoardCommentLikesPostFailure(0);
			}

			return;
		}

		// Adds a like to the comment given by commentId.
		FendevoCubeApi2.getInstance().PostLikesBoardComment(context, commentId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

				LOG.d("해당 게시물의 댓글 좋아요 등록하기 성공!");

				if (listener != null) {
					// The success callback carries no data; an updated like list has to be read
					// again with getBoardCommentLikesItem.
					listener.onBoardCommentLikesPostSuccess();
				}

			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseBody) {
				super.onFailure(statusCode, headers, responseBody);

				LOG.e("해당 게시물의 댓글 좋아요 등록하기 실패! : " + statusCode);
				if (listener != null) {
					listener.onBoardCommentLikesPostFailure(statusCode);
				}
			}
		});
	}

	public void deleteBoardCommentLikes(Context context, final long commentId, final OnFinishedListener listener) {

		// Error
		if (context == null) {
			if (listener != null) {
				listener.onBoardCommentLikesDeleteFailure(0);
			}

			return;
		}

		// Removes the like on the given comment, mirroring postBoardCommentLikesItem with its own
		// callback pair.
		FendevoCubeApi2.getInstance().DeleteLikesBoardComment(context, commentId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

				LOG.d("해당 게시물의 댓글 좋아요 취소하기 성공!");

				if (listener != null) {
					// As with posting a like, success carries no data, and the body is not read.
					listener.onBoardCommentLikesDeleteSuccess();
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseBody) {
				super.onFailure(statusCode, headers, responseBody);

				LOG.e("해당 게시물의 댓글 좋아요 취소하기 실패! : " + statusCode);
				if (listener != null) {
					listener.onBoardCommentLikesDeleteFailure(statusCode);
				}
			}
		});
	}
	
}
