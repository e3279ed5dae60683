/*
 * Deletes files from one directory, in the order a caller-supplied comparator sorts them, until no
 * more than maxFiles remain, and returns how many are left. The three-argument form uses a filter
 * that accepts every name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

final class FileTrimmer {
    private static final FilenameFilter ACCEPT_ALL = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return true;
        }
    };

    static int trimFiles(File rootDirectory, int maxFiles, Comparator<File> comparator) {
        return trimFiles(rootDirectory, ACCEPT_ALL, maxFiles, comparator);
    }

    static int trimFiles(File rootDirectory, FilenameFilter filenameFilter, int maxFiles, Comparator<File> comparator) {
        int remainingFiles = 0;
        // listFiles returns null when the path isn't a readable directory; then nothing is deleted
        // and 0 is returned.
        File[] files = rootDirectory.listFiles(filenameFilter);
        if (files != null) {
            remainingFiles = files.length;
            Arrays.sort(files, comparator);
            int length = files.length;
            int i = 0;
            while (i < length) {
                File file = files[i];
                // With 10 files and maxFiles 7, the first 3 in sorted order are deleted and 7 is
                // returned.
                if (remainingFiles <= maxFiles) {
                    break;
                }
                file.delete();
                remainingFiles--;
                i++;
            }
        }
        return remainingFiles;
    }
}
