/*
 * Click listener that ties a QuestionPagerAdapter to one page position fixed at creation. Every
 * click passes that position and the clicked view to handleQuestionClick, so the adapter knows
 * which position was tapped.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.view.adapter.QuestionPagerAdapter;

public final class QuestionPagerClickListener implements View.OnClickListener {
    private final QuestionPagerAdapter adapter;
    private final int position;

    private QuestionPagerClickListener(QuestionPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(QuestionPagerAdapter adapter, int position) {
        return new QuestionPagerClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.handleQuestionClick(position, view);
    }
}
