package com.calvezo.pcgeek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.ui.MainActivity;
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
 * (stubs/sample-db.json), nobody signed in. Activities started here are destroyed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        AppHost.prepare();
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
        // the next test's application starts as a new process: without a Picasso yet
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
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

    /** A new process has none of the dialogs or database listeners that this test's screens left. */
    @After
    public void forgetScreens() throws ReflectiveOperationException {
        com.calvezo.pcgeek.utils.DialogManager.getInstance().clearInstance();
        Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        ((List<?>) registrations.get(FirebaseDatabase.getInstance())).clear();
    }

    /** Signs in a "password" user whose profile at users/<uid> has the given first name. */
    protected static com.google.firebase.auth.FirebaseUser signIn(String email, String firstName) {
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        com.google.firebase.auth.FirebaseUser user = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser();
        com.calvezo.pcgeek.model.UserProfile profile = new com.calvezo.pcgeek.model.UserProfile();
        profile.email = email;
        profile.firstName = firstName;
        FirebaseDatabase.getInstance().getReference("users/" + user.getUid()).setValue(profile);
        UserSession2.getInstance().setUser(profile);
        AppHost.settle(100);
        return user;
    }
}
