/*
 * Packs a call to QuestionItemView2.loadQuestionImage into a Runnable, fixing the question result
 * and Universal Image Loader display options at creation, so the load happens only when the holder
 * calls run.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.view.question.QuestionItemView2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;


public final class QuestionImageLoadRunnable implements Runnable {

    private final QuestionItemView2 view;
    private final QuestionResult result;
    private final DisplayImageOptions options;


    private QuestionImageLoadRunnable(final QuestionItemView2 view, final QuestionResult result, final DisplayImageOptions options) {
        this.view = view;
        this.result = result;
        this.options = options;

    }


    public static Runnable create(final QuestionItemView2 view, final QuestionResult result, final DisplayImageOptions options) {
        return (new QuestionImageLoadRunnable(view, result, options));

    }


    @Override
    public void run() {
        // The result and options passed are those given to create, not any newer values.
        view.loadQuestionImage(result, options);
    }
}
