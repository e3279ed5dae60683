/*
 * Defers a findSection lookup on the local section source. Locale, category and grade flag are
 * captured at creation, and the query runs only when call is invoked, on whatever thread invokes
 * it.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.data.source.section.SectionLocalDataSource;

import java.util.concurrent.Callable;

public final class SectionLocalCategoryCallable implements Callable {
    private final SectionLocalDataSource source;
    private final CubeEnums.FendevoLocale locale;
    private final CubeEnums.FendevoCategory category;
    private final CubeEnums.GradeFlag flag;

    private SectionLocalCategoryCallable(SectionLocalDataSource source, CubeEnums.FendevoLocale locale, CubeEnums.FendevoCategory category, CubeEnums.GradeFlag flag) {
        this.source = source;
        this.locale = locale;
        this.category = category;
        this.flag = flag;
    }

    public static Callable create(SectionLocalDataSource source, CubeEnums.FendevoLocale locale, CubeEnums.FendevoCategory category, CubeEnums.GradeFlag flag) {
        return new SectionLocalCategoryCallable(source, locale, category, flag);
    }

    @Override
    public Object call() throws Exception {
        // The result is returned as a raw Object, so callers must cast it to findSection's return
        // type; any exception the source throws propagates out of call.
        return this.source.findSection(this.locale, this.category, this.flag);
    }
}
