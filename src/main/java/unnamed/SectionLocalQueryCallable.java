/*
 * Defers a filterSections query on the local section source: the locale and grade flag are
 * captured at creation, and the query runs only when call is invoked.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.data.source.section.SectionLocalDataSource;

import java.util.concurrent.Callable;

public final class SectionLocalQueryCallable implements Callable {
    private final SectionLocalDataSource source;
    private final CubeEnums.FendevoLocale locale;
    private final CubeEnums.GradeFlag flag;

    private SectionLocalQueryCallable(SectionLocalDataSource source, CubeEnums.FendevoLocale locale, CubeEnums.GradeFlag flag) {
        this.source = source;
        this.locale = locale;
        this.flag = flag;
    }

    public static Callable create(SectionLocalDataSource source, CubeEnums.FendevoLocale locale, CubeEnums.GradeFlag flag) {
        return new SectionLocalQueryCallable(source, locale, flag);
    }

    @Override
    public Object call() throws Exception {
        // The result is returned as a raw Object that the caller must cast; exceptions from the
        // source pass straight out through call.
        return this.source.filterSections(this.locale, this.flag);
    }
}
