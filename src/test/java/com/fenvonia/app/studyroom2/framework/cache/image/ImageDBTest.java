package com.fenvonia.app.studyroom2.framework.cache.image;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The image cache's database when the pool is made without external storage. */
@RunWith(RobolectricTestRunner.class)
public class ImageDBTest {

    @Test
    public void withoutExternalStorageTheDatabaseIsKeptInTheAppsOwnFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Context context = RuntimeEnvironment.getApplication();

        ImageDB db = new ImageDB(new ExternStorage(context));
        try {
            // not a path relative to the process's working folder, which an app can't write on a device
            assertTrue(db.mDB.getPath(), new File(db.mDB.getPath()).isAbsolute());
        } finally {
            db.close();
        }
    }
}
