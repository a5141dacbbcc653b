package com.sydanex.suthar.dsecutoff;

import androidx.core.content.FileProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** The tests' common ground: the stand-in server runs for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server and one work folder per test class, shared by all its tests.
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer();
    }

    /** FileProvider keeps each test's storage folder in a static cache; a new test has a new one. */
    @Before
    public void forgetFileRoots() throws Exception {
        // sCache is a private static field reached by reflection; if the library renames it, every
        // test here fails.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
