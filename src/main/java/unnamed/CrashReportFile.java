/*
 * Represents one report file on disk as a CrashReport: the file is exposed alone and as a
 * one-element array, its name without the last extension is the identifier, and remove() deletes
 * it. Given headers are copied, and a zero-length file also gets
 * DefaultReportValues.EMPTY_FILE_HEADERS.
 */
package unnamed;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class CrashReportFile implements CrashReport {
    private final File file;
    private final File[] files;
    private final Map<String, String> customHeaders;

    public CrashReportFile(File file) {
        this(file, Collections.emptyMap());
    }

    public CrashReportFile(File file, Map<String, String> customHeaders) {
        this.file = file;
        this.files = new File[]{file};
        // Copying into a HashMap lets putAll below add entries even when the one-argument
        // constructor passed the immutable Collections.emptyMap().
        this.customHeaders = new HashMap<>(customHeaders);
        if (this.file.length() == 0) {
            this.customHeaders.putAll(DefaultReportValues.EMPTY_FILE_HEADERS);
        }
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public File[] getFiles() {
        return this.files;
    }

    @Override
    public String getFileName() {
        return getFile().getName();
    }

    @Override
    public String getIdentifier() {
        String fileName = getFileName();
        // For "abc.cls" this returns "abc"; a name without '.' gives index -1 and substring throws
        // StringIndexOutOfBoundsException.
        fileName = fileName.substring(0, fileName.lastIndexOf('.'));
        return fileName;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return Collections.unmodifiableMap(this.customHeaders);
    }

    @Override
    public void remove() {
        Fabric.getLogger().d("CrashlyticsCore", "Removing report at " + this.file.getPath());
        this.file.delete();
    }
}
