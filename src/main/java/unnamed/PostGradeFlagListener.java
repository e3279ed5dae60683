/*
 * Routes grade-flag choices from an OnGradeFlagListener source to a QuestionPostFragment by
 * calling onGradeFlagSelected with the chosen CubeEnums.GradeFlag.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;
import com.fenvonia.app.fendevo.page.listener.OnGradeFlagListener;

public final class PostGradeFlagListener implements OnGradeFlagListener {
    private final QuestionPostFragment fragment;

    private PostGradeFlagListener(QuestionPostFragment questionPostFragment) {
        this.fragment = questionPostFragment;
    }

    @Override
    public void onGradeFlag(CubeEnums.GradeFlag gradeFlag) {
        // The flag is forwarded without any check, so a null flag reaches the fragment as null.
        fragment.onGradeFlagSelected(gradeFlag);
    }

    public static OnGradeFlagListener create(QuestionPostFragment questionPostFragment) {
        return new PostGradeFlagListener(questionPostFragment);
    }
}
