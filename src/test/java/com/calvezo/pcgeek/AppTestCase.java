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
import com.calvezo.pcgeek.model.ActiveSourceStore;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.CurrencyManager;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.model.UserProfile;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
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
import java.util.concurrent.atomic.AtomicReference;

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
        // stored sources, dialogs, a chosen currency, database listeners or API clients yet
        forget(Picasso.class, "singleton");
        forget(AppData.class, "instance");
        forget(ActiveSourceStore.class, "sInstance");
        forget(DialogManager.class, "instance");
        forget(CurrencyClient.class, "retrofit", "api");
        forget(NewsClient.class, "retrofit", "api");
        Field currency = CurrencyManager.class.getDeclaredField("currencyCode");
        currency.setAccessible(true);
        currency.set(CurrencyManager.getInstance(), null);
        Field listeners = FirebaseDatabase.class.getDeclaredField("registrations");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(FirebaseDatabase.getInstance())).clear();
    }

    protected static void seedDatabase(String file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            FirebaseDatabase.getInstance().getReference().setValue(null);
            FirebaseDatabase.getInstance().getReference().setValue(new Gson().fromJson(reader, Map.class));
        }
        AppHost.settle(100);
    }

    /** What the database holds at the path, read once as the type: null where it holds nothing. */
    protected static <T> T read(String path, Class<T> type) {
        AtomicReference<T> found = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found.set(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppHost.settle(200);
        return found.get();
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

    /** Clears static fields (a process-wide singleton or cache) that the next test's new process would not have. */
    protected static void forget(Class<?> type, String... fields) throws ReflectiveOperationException {
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Signs in a "password" user whose profile at users/<uid> has the given first name. */
    protected static FirebaseUser signIn(String email, String firstName) {
        UserProfile profile = new UserProfile();
        profile.firstName = firstName;
        return signIn(email, profile);
    }

    /** Signed in as the app's own sign-in leaves it: the user, the profile at users/uid and in the session. */
    protected static FirebaseUser signIn(String email, UserProfile profile) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        AppHost.settle(200);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        profile.email = email;
        FirebaseDatabase.getInstance().getReference("users/" + user.getUid()).setValue(profile);
        UserSession2.getInstance().setUser(profile);
        AppHost.settle(100);
        return user;
    }
}
