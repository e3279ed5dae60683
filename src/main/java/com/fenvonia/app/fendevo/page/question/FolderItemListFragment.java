/*
 * Lists the questions of one folder. The folder id arrives through the arguments, and
 * onViewCreated builds the adapter with it and registers this fragment as the adapter's action,
 * selection and profile listener. It then starts the first load through onRefresh. The adapter
 * holds the rows, while this fragment turns row events into dialogs, activity starts and network
 * calls. When a call finishes, it tells the adapter to update, remove or reload a single row
 * rather than the whole list. Success callbacks check isAdded because they can arrive after the
 * fragment has left its activity. Returns from the question detail come through onActivityResult
 * under CommonValue.REQUEST_QUESTION_SELECT.
 */
package com.fenvonia.app.fendevo.page.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFacebookFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.dialog.ModifyDialogFragment;
import com.fenvonia.app.fendevo.fragment.dialog.ShareDialogFragment;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.folder.FolderApiServiceClient;
import com.fenvonia.app.fendevo.network.api.question.QuestionApiServiceClient;
import com.fenvonia.app.fendevo.network.api.reply.ReplyApiServiceClient;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.page.list.InjectedFolderItemListAdapter;
import com.fenvonia.app.fendevo.page.list.InjectedFolderItemListAdapter_;
import com.fenvonia.app.fendevo.page.list.QuestionActionListener;
import com.fenvonia.app.fendevo.page.list.QuestionSelectListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import net.fendevo.library.network.NetworkRequest;

import unnamed.FolderItemCuriosityListener;

/**
 * The questions scrapped into one folder (InjectedFolderItemListAdapter), the next page loaded
 * when the list reaches its end. A question opens its detail (QuestionDetailActivity, with the
 * folder id for the way back); its reply entry asks for a curiosity; a scrap removed from the
 * question leaves the folder. A row's chapter, report, modify and share act as on the other
 * question screens.
 */
public class FolderItemListFragment extends FendevoFacebookFragment
        implements QuestionActionListener, QuestionSelectListener, ProfileViewListener {

    /**
     * The id goes in the arguments, which survive the fragment being recreated, and onCreate reads
     * it back.
     */
    public static FolderItemListFragment newInstance(int folderId) {
        FolderItemListFragment fragment = new FolderItemListFragment();
        Bundle args = new Bundle();
        args.putInt("folderId", folderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 0 when the fragment was created without arguments.
     */
    private int folderId;
    /**
     * Null until onViewCreated; only getCount guards against that, so the other methods assume the
     * view exists.
     */
    private InjectedFolderItemListAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private TextView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when the key is missing.
            folderId = getArguments().getInt("folderId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_folder_item_list, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutFolderItem);
        listView = (ListView) view.findViewById(R.id.listViewFolderItem);
        emptyView = (TextView) view.findViewById(R.id.textViewFolderItemEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The folder id reaches the adapter before any load, since onRefresh at the end of this
        // method starts the first one.
        adapter = InjectedFolderItemListAdapter_.getInstance_(getContext()).setFolderId(folderId);
        adapter.setQuestionActionListener(this);
        adapter.setQuestionSelectListener(this);
        adapter.setProfileViewListener(this);

        // The empty text shows whenever the adapter has no rows, including before the first page
        // arrives.
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 3 plus 7 visible is 10, which is not less than a total of
                // 10, so the next page is asked for; a total of 0 never loads, and hasNext stops
                // at the last page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && adapter.hasNext()) {
                    adapter.loadNext();
                }
            }
        });
        // onRefresh overrides a superclass method, so the fragment itself serves as the
        // pull-to-refresh listener.
        swipeRefreshLayout.setOnRefreshListener(this);

        // The initial load goes through the same path as a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The pull indicator is stopped at once; adapter.refresh does the reload without it.
        swipeRefreshLayout.setRefreshing(false);
        adapter.refresh();
    }

    public int getCount() {
        // 0 before the view and adapter exist.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * The curiosity chosen for a question of the folder is sent and the row reloads.
     */
    public void applyCuriosity(QuestionResult question, CubeEnums.Curiosity curiosity) {
        // A null question or choice does nothing.
        if (question == null || curiosity == null) {
            return;
        }
        // Example: choosing None calls questionDeleteCuriosity with the question's id; any other
        // value posts that value.
        if (curiosity == CubeEnums.Curiosity.None) {
            adapter.questionDeleteCuriosity(question.getId());
        } else {
            adapter.questionPostCuriosity(question.getId(), curiosity);
        }
    }

    @Override
    public void onQuestionSelect(int questionId, boolean fromReplyEntry) {
        if (fromReplyEntry) {
            // Only rows already loaded can be found, so a question not yet loaded returns null.
            QuestionResult question = findQuestion(questionId);
            // Showing a DialogFragment after the state is saved throws IllegalStateException. In
            // that case, and when the question is missing or the fragment is detached, the code
            // falls through and opens the detail.
            if (question != null && isAdded() && !isStateSaved()) {
                // showNone(true) offers None as a choice, which applyCuriosity turns into a
                // delete.
                QuestionCuriosityDialogFragment dialog = QuestionCuriosityDialogFragment_.builder().showNone(true).build();
                dialog.setOnCuriosityListener(FolderItemCuriosityListener.create(this, question));
                dialog.show(getChildFragmentManager(), "QuestionCuriosity");
                return;
            }
        }
        // Reached by a plain row tap and by the fallback above.
        Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
        intent.putExtra("questionId", questionId);
        // The detail receives this folder's id and the fixed log path "folder".
        intent.putExtra("folderId", folderId);
        intent.putExtra("log_path", "folder");
        startActivityForResult(intent, CommonValue.REQUEST_QUESTION_SELECT);
    }

    private QuestionResult findQuestion(int questionId) {
        // Linear scan over the loaded rows; getItem may return null and such rows are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            QuestionResult question = adapter.getItem(i);
            if (question != null && question.getId() == questionId) {
                return question;
            }
        }
        return null;
    }

    /**
     * A question back from its detail is read again, so its counts follow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the matching request code, a data intent and a nonzero "questionId"; coming back
        // without a result changes nothing.
        if (requestCode == CommonValue.REQUEST_QUESTION_SELECT && data != null && data.getIntExtra("questionId", 0) != 0) {
            // A question deleted in its detail leaves the list; otherwise only its row is read
            // again.
            if (data.getBooleanExtra("has_question_deleted", false)) {
                adapter.removeByArticleId(data.getIntExtra("questionId", 0));
            } else {
                adapter.updateQuestion(data.getIntExtra("questionId", 0));
            }
        }
    }

    @Override
    public void onProfileView(int userId) {
        ActivityUtil.openUserProfile(getContext(), userId);
    }

    /**
     * Every question here is in the folder already.
     */
    @Override
    public void onRequestScrap(int questionId) {
    }

    /**
     * Takes the question out of the folders it was scrapped into, then off this list.
     */
    @Override
    public void onRequestScrapDelete(final int questionId) {
        // Uses the v1 server, unlike the v2 calls that modify questions and replies.
        FolderApiServiceClient folderApi = ApiServiceGenerator.createService(FolderApiServiceClient.class, CubeEnums.Server.v1);
        // Sends the item kind as the enum's name plus the question id; no folder id is part of the
        // call.
        NetworkRequest.asyncRequest(
                folderApi.deleteItemFromFolder(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        CubeEnums.Stuff.Question.name(), questionId),
                new Action() {
                    @Override
                    public void run() throws Exception {
                        // If the fragment is detached by then, neither the list nor the activity
                        // is touched.
                        if (isAdded()) {
                            adapter.removeByArticleId(questionId);
                            // RESULT_OK without data tells whoever started the folder screen that
                            // its contents changed.
                            getActivity().setResult(android.app.Activity.RESULT_OK);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }

    private void showError(Throwable throwable) {
        // The status code taken from the throwable decides which message ToastUtil shows for a
        // question.
        ToastUtil.show(getContext(), HttpStatusCode.getStatusCode(throwable), CubeEnums.Stuff.Question);
    }

    /**
     * The chapter's questions (QuestionSearchActivity_).
     */
    @Override
    public void onTopicSelect(ChapterDisplayResult topic) {
        // The chapter is converted to CubeChapter before it is passed as "topic".
        Intent intent = new Intent(getContext(), QuestionSearchActivity_.class);
        intent.putExtra("topic", CubeChapter.FromChapterDisplayResult(topic));
        startActivity(intent);
    }

    @Override
    public void onRequestDelete(CubeEnums.Stuff article, long articleId) {
        // Other kinds are ignored here; the id is narrowed to int because the adapter takes int
        // ids.
        if (article == CubeEnums.Stuff.Question) {
            adapter.deleteQuestionAndItem((int) articleId);
        }
    }

    @Override
    public void onRequestReport(CubeEnums.Stuff article, long articleId) {
        // Shown through the child fragment manager so the dialog belongs to this fragment.
        ReportDialogFragment.newInstance(article, articleId).show(getChildFragmentManager(), "ReportDialog");
    }

    /**
     * The changed text is sent, then the question's row is read again.
     */
    @Override
    public void onOpenModifyDialog(final QuestionResult article) {
        ModifyDialogFragment modifyDialog = ModifyDialogFragment.newInstance();
        modifyDialog.setModifyObject(article);
        modifyDialog.setOnModifyListener(modified -> {
            // Only the edited text is sent, and article.getId() names both the question to change
            // and the row to reload.
            QuestionModel input = new QuestionModel();
            input.setText(((QuestionResult) modified).getText());
            sendModify(ApiServiceGenerator.createService(QuestionApiServiceClient.class, CubeEnums.Server.v2)
                    .modifyQuestion(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), input, article.getId()), article.getId());
        });
        modifyDialog.show(getChildFragmentManager(), "ModifyQuestion");
    }

    /**
     * An accepted reply is not modified.
     */
    @Override
    public void onOpenModifyDialog(final ReplyResult article) {
        // An accepted reply shows a toast and no dialog opens.
        if (article.isSolved()) {
            ToastUtil.show(getContext(), getString(R.string.acceptedReplyNotModify));
            return;
        }
        ModifyDialogFragment modifyDialog = ModifyDialogFragment.newInstance();
        modifyDialog.setModifyObject(article);
        modifyDialog.setOnModifyListener(modified -> {
            ReplyModel input = new ReplyModel();
            input.setText(((ReplyResult) modified).getText());
            // Rows are reloaded by question id, so the question the reply belongs to
            // (getRefQuestionId) is the one read again.
            sendModify(ApiServiceGenerator.createService(ReplyApiServiceClient.class, CubeEnums.Server.v2)
                    .modifyReply(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), input, article.getId()), article.getRefQuestionId());
        });
        modifyDialog.show(getChildFragmentManager(), "ModifyReply");
    }

    private void sendModify(Completable request, final int questionId) {
        // The row reloads only while the fragment is attached; errors go to showError either way.
        NetworkRequest.asyncRequest(request, () -> {
            if (isAdded()) adapter.updateQuestion(questionId);
        }, this::showError);
    }

    /**
     * The share dialog; sharing in the app picks friends (ShareUtil).
     */
    @Override
    public void onOpenShareDialog(QuestionResult article) {
        // The dialog gets the kind and id, and the question itself as the object to share.
        ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(CubeEnums.Stuff.Question, article.getId());
        shareDialogFragment.setShareObject(article);
        shareDialogFragment.setOnShareListener((view, shareObject) -> {
            // A choice made after the fragment is detached is ignored.
            if (isAdded()) ShareUtil.onShareRequest(this, shareDialog, view, (QuestionResult) shareObject, CubeEnums.Stuff.Question);
        });
        shareDialogFragment.show(getChildFragmentManager(), "ShareQuestion");
    }

    @Override
    public void articleShareRequested(View view, QuestionResult question) {
        // A row's share entry opens the same dialog as onOpenShareDialog.
        onOpenShareDialog(question);
    }
}
