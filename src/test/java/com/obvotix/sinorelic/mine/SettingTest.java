/*
 * Writes a 300 KB file into the app cache and checks that UISetting shows a non-zero size. It then
 * checks that clearing through the confirm dialog deletes the file and leaves only the bare label,
 * and that a new screen shows whatever DataCleanManager now reports.
 */
package com.obvotix.sinorelic.mine;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.mine.UISetting;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * Clearing the cache empties it and the size shown drops (logging out is in
 * MeTabTest).
 */
public class SettingTest extends MineTestBase {

    @Test
    public void clearingTheCache() throws Exception {
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "map-tiles.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 * 1024 gives 307200 zero bytes, enough that the size label differs from 0.0Byte.
            out.write(new byte[300 * 1024]);
        }
        UISetting setting = start(UISetting.class);
        String before = text(setting, R.id.tv_size);
        assertNotEquals("当前缓存：0.0Byte", before);

        tap(setting, R.id.ll_clear_lru);
        confirmMessageDialog();
        assertEquals("当前缓存", text(setting, R.id.tv_size));
        assertFalse(cached.exists());

        UISetting again = start(UISetting.class);
        // The new screen is compared with DataCleanManager's own total rather than a fixed string,
        // because other cache content may remain. It must still differ from the size shown before
        // clearing.
        assertEquals("当前缓存：" + com.obvotix.sinorelic.util.DataCleanManager.getTotalCacheSize(again), text(again, R.id.tv_size));
        assertNotEquals(before, text(again, R.id.tv_size));
    }
}
