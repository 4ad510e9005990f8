package com.calvezo.pcgeek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.rest_controller.ApiConstants;
import com.calvezo.pcgeek.rest_controller.CurrencyClient;
import com.calvezo.pcgeek.rest_controller.NewsClient;
import com.calvezo.pcgeek.ui.MainActivity;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.CurrencyManager;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.squareup.picasso.Picasso;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;

/**
 * A fresh app for each test: empty Paper books, the database holding the shipped sample
 * (stubs/sample-db.json), nobody signed in. Activities started here are destroyed afterwards. Every
 * Robolectric test extends this class, so that each one starts as a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        AppHost.prepare();
        // no test reaches the internet: the APIs answer from this machine (here: nobody listening)
        ApiConstants.openExchangeBaseUrl = "http://localhost:9/";
        ApiConstants.newsBaseUrl = "http://localhost:9/";
        for (String book : new String[]{"common", "build_pc_db"}) {
            Paper.book(book).destroy();
        }
        AuthManager.getInstance().signOut();
        UserSession2.getInstance().setUser(null);
        seedDatabase("stubs/sample-db.json");
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // the next test's application starts as a new process: without a Picasso, loaded data,
        // a chosen currency, database listeners or API clients yet
        field(Picasso.class, "singleton").set(null, null);
        field(AppData.class, "instance").set(null, null);
        field(CurrencyManager.class, "currencyCode").set(CurrencyManager.getInstance(), null);
        ((List<?>) field(FirebaseDatabase.class, "registrations").get(FirebaseDatabase.getInstance())).clear();
        for (Class<?> client : new Class<?>[]{CurrencyClient.class, NewsClient.class}) {
            field(client, "retrofit").set(null, null);
            field(client, "api").set(null, null);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static void seedDatabase(String file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            FirebaseDatabase.getInstance().getReference().setValue(null);
            FirebaseDatabase.getInstance().getReference().setValue(new Gson().fromJson(reader, Map.class));
        }
        AppHost.settle(100);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        AppHost.settle(500);
        return controller.get();
    }

    /** Follows the activity the app started last, as Android would. */
    protected Activity followStartedActivity() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The main screen as after the tutorial: the storage permission allowed, loading done. */
    protected MainActivity startMain() throws ClassNotFoundException {
        Paper.book("common").write("key.tutorial.write", "Y");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        followStartedActivity(); // Dexter's permission screen
        AppHost.settle(3000);
        return main;
    }
}
