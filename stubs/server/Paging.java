/*
 * Part of the replacement back-end server (stubs/server/BackendServer): list answers in the shapes the list
 * models read - v1 {"Results", "TotalCount", "TotalPages", "NextPageLink", "PrevPageLink"} (CubeListOutput) and
 * v2 the same in camel case (CubeListOutputV2). The page comes from the query ("page", 1-based; "pageSize"),
 * and the links are this request's original URL with the other page, so the app's GetNextPage sends them back.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public final class Paging {

    public static final int DEFAULT_PAGE_SIZE = 20;

    private Paging() {
    }

    public static JsonObject v1(Call call, List<? extends JsonElement> items) {
        return page(call, items, DEFAULT_PAGE_SIZE, false);
    }

    public static JsonObject v2(Call call, List<? extends JsonElement> items) {
        return page(call, items, DEFAULT_PAGE_SIZE, true);
    }

    public static JsonObject page(Call call, List<? extends JsonElement> items, int defaultPageSize, boolean camelCase) {
        int pageSize = Math.max(1, call.intParam("pageSize", call.intParam("limit", defaultPageSize)));
        int page = Math.max(1, call.intParam("page", 1));
        int total = items.size();
        int pages = (total + pageSize - 1) / pageSize;
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(total, page * pageSize); i++) results.add(items.get(i));
        JsonObject out = new JsonObject();
        out.add(camelCase ? "results" : "Results", results);
        out.addProperty(camelCase ? "totalCount" : "TotalCount", total);
        out.addProperty(camelCase ? "totalPages" : "TotalPages", pages);
        out.addProperty(camelCase ? "nextPageLink" : "NextPageLink", page < pages ? link(call, page + 1) : null);
        out.addProperty(camelCase ? "prevPageLink" : "PrevPageLink", page > 1 ? link(call, page - 1) : null);
        return out;
    }

    private static String link(Call call, int page) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, List<String>> e : call.query().entrySet()) {
            if (e.getKey().equalsIgnoreCase("page")) continue;
            for (String value : e.getValue()) {
                query.append(query.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(value));
            }
        }
        query.append(query.length() == 0 ? "" : "&").append("page=").append(page);
        return call.originalUrl(query.toString());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
