/*
 * Puts file operations behind one interface, with DEFAULT implementing them on java.io.File.
 * Opening a writer creates missing parent directories after a first failure and retries once.
 * Deletions report failure only when the file remains afterwards. replaceFile runs deleteFile on
 * the target before renaming.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileSystem {
    /**
     * Shared stateless instance; openReader hands the file straight to the library factory and
     * creates no directories.
     */
    FileSystem DEFAULT = new FileSystem() {
        @Override
        public com.bytedance.sdk.dp.proguard.ar.s openReader(File file) throws FileNotFoundException {
            return com.bytedance.sdk.dp.proguard.ar.l.a(file);
        }

        @Override
        public com.bytedance.sdk.dp.proguard.ar.r openWriter(File file) throws FileNotFoundException {
            // The first attempt can fail because the parent directory is missing; mkdirs then runs
            // and the open is retried once, so a second FileNotFoundException reaches the caller.
            try {
                return com.bytedance.sdk.dp.proguard.ar.l.b(file);
            } catch (FileNotFoundException e) {
                file.getParentFile().mkdirs();
                return com.bytedance.sdk.dp.proguard.ar.l.b(file);
            }
        }

        @Override
        public com.bytedance.sdk.dp.proguard.ar.r openAppendWriter(File file) throws FileNotFoundException {
            try {
                return com.bytedance.sdk.dp.proguard.ar.l.c(file);
            } catch (FileNotFoundException e) {
                file.getParentFile().mkdirs();
                return com.bytedance.sdk.dp.proguard.ar.l.c(file);
            }
        }

        @Override
        public void deleteFile(File file) throws IOException {
            // A false return from delete is an error only if the file is still there, so deleting
            // an absent file succeeds silently.
            if (!file.delete() && file.exists()) {
                throw new IOException("failed to delete " + file);
            }
        }

        @Override
        public boolean exists(File file) {
            return file.exists();
        }

        @Override
        public long length(File file) {
            return file.length();
        }

        @Override
        public void deleteRecursively(File dir) throws IOException {
            File[] files = dir.listFiles();
            // listFiles returns null when dir is not a directory or cannot be read, and that is
            // reported as an IOException rather than treated as empty.
            if (files == null) {
                throw new IOException("not a readable directory: " + dir);
            } else {
                File[] children = files;
                int count = files.length;

                for (int i = 0; i < count; ++i) {
                    File child = children[i];
                    if (child.isDirectory()) {
                        // Subdirectories are emptied first because File.delete fails on a
                        // non-empty directory; dir itself stays, and only its contents are
                        // removed.
                        this.deleteRecursively(child);
                    }

                    if (!child.delete()) {
                        throw new IOException("failed to delete " + child);
                    }
                }

            }
        }

        @Override
        public void replaceFile(File from, File to) throws IOException {
            // The existing target is removed before renameTo, and a failed rename throws.
            this.deleteFile(to);
            if (!from.renameTo(to)) {
                throw new IOException("failed to rename " + from + " to " + to);
            }
        }
    };

    com.bytedance.sdk.dp.proguard.ar.s openReader(File file) throws FileNotFoundException;


    void replaceFile(File from, File to) throws IOException;

    com.bytedance.sdk.dp.proguard.ar.r openWriter(File file) throws FileNotFoundException;

    com.bytedance.sdk.dp.proguard.ar.r openAppendWriter(File file) throws FileNotFoundException;

    void deleteFile(File file) throws IOException;

    boolean exists(File file);

    long length(File file);

    void deleteRecursively(File dir) throws IOException;
}
