package unnamed;

import com.fenvonia.api.api.model.CubeSectionResult;

import java.util.concurrent.Callable;

/**
 * Wraps an already fetched section result so it can be supplied where a Callable is expected.
 */
public final class SectionResultCallable implements Callable {
    private final CubeSectionResult result;

    private SectionResultCallable(CubeSectionResult result) {
        this.result = result;
    }

    public static Callable create(CubeSectionResult result) {
        return new SectionResultCallable(result);
    }

    @Override
    public Object call() throws Exception {
        // The result is passed through unchanged at call time rather than recomputed.
        return this.result;
    }
}
