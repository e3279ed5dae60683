/*
 * Stateless Linkify.TransformFilter shared as a single instance. For each link match, it returns
 * what LinkUtil.getFirstGroup builds from the matcher and the matched text.
 */
package unnamed;

import android.text.util.Linkify;

import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;

import java.util.regex.Matcher;

public final class LinkifyUrlTransformFilter implements Linkify.TransformFilter {
    /**
     * Created eagerly once; the private constructor makes getInstance the only way to obtain it.
     */
    private static final LinkifyUrlTransformFilter instance = new LinkifyUrlTransformFilter();

    private LinkifyUrlTransformFilter() {
    }

    public static Linkify.TransformFilter getInstance() {
        return instance;
    }

    @Override
    public String transformUrl(Matcher match, String url) {
        return LinkUtil.getFirstGroup(match, url);
    }
}
