/*
 * Part of the replacement back-end server (stubs/server/BackendServer): reads the seed data files in
 * stubs/server/data (categories, sections, regions, products...). The folder is found from the working
 * directory upwards, or named by the system property fendevo.server.data.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Seed {

    public static final String DATA_PROPERTY = "fendevo.server.data";

    private Seed() {
    }

    public static File folder() {
        String named = System.getProperty(DATA_PROPERTY);
        if (named != null && !named.isEmpty()) return new File(named);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server/data");
            if (candidate.isDirectory()) return candidate;
        }
        throw new IllegalStateException("stubs/server/data not found; set -D" + DATA_PROPERTY);
    }

    /** The parsed content of a data file, e.g. load("categories.json"). */
    public static JsonElement load(String name) {
        File file = new File(folder(), name);
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed file " + file, e);
        }
    }
}
