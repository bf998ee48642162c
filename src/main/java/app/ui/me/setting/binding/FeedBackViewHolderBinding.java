/*
 * Fills a feedback row holder with its question, its answer, their two times and the content
 * container, so the adapter can set text without further lookups. No click handling is wired here.
 * Unbind clears the same five fields and then the target, so a second call throws.
 */
package app.ui.me.setting.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.setting.FeebBackAdapter;

public class FeedBackViewHolderBinding<T extends FeebBackAdapter.FeebBackViewHolder> implements Unbinder {
    public T target;

    public FeedBackViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the row lacks the id or
        // holds the wrong view type, so the failure shows up at bind time.
        target.tvQuestion = finder.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.tvQuestionTime = finder.findRequiredViewAsType(source, R.id.tv_question_time, "field 'tvQuestionTime'", TextView.class);
        target.tvAnwser = finder.findRequiredViewAsType(source, R.id.tv_anwser, "field 'tvAnwser'", TextView.class);
        target.tvAnwserTime = finder.findRequiredViewAsType(source, R.id.tv_anwser_time, "field 'tvAnwserTime'", TextView.class);
        target.lyContent = finder.findRequiredViewAsType(source, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQuestion = null;
        target.tvQuestionTime = null;
        target.tvAnwser = null;
        target.tvAnwserTime = null;
        target.lyContent = null;

        this.target = null;
    }
}
