/*
 * Tests sign-in and sign-out through the real screens. Each test reaches LoginActivity by tapping
 * the user name in the main screen's drawer header. From there it signs in by email and password,
 * by a Google account returned as an activity result, or by a Facebook token built the way the
 * Facebook login screen hands it back. Outcomes are checked in AuthManager's current user and its
 * first provider, and in UserSession2. Sign-out is driven from the drawer menu.
 */
package com.calvezo.pcgeek.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.ui.MainActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;

public class LoginActivityTest extends AppTestCase {

    /**
     * The name and picture views sit in the drawer's first header view, index 0, not in the
     * activity's own layout.
     */
    private static TextView header(Activity main, int id) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    /**
     * Starts the main screen with the tutorial already done, taps the header name and follows the
     * activity the app started; the cast throws if that activity is not LoginActivity.
     */
    private LoginActivity openLogin() throws Exception {
        MainActivity main = startMain();
        header(main, R.id.user_name_tv).performClick();
        return (LoginActivity) followStartedActivity();
    }

    /**
     * Fills both fields and taps the login button, then lets the sign-in run for 500 ms of AppHost
     * settling.
     */
    private static void signInWith(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email_etv)).setText(email);
        ((EditText) login.findViewById(R.id.login_pwd_etv)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        AppHost.settle(500);
    }

    @Test
    public void signsInWithEmailReadsTheProfileAndShowsTheName() throws Exception {
        // The account and profile are created through the shared helper and then signed out, so
        // the form signs in an existing user with the helper's fixed password "secret1".
        signIn("ada@example.com", "Ada");
        AuthManager.getInstance().signOut();
        LoginActivity login = openLogin();
        signInWith(login, "ada@example.com", "secret1");
        // On success the login screen finishes itself and starts the main screen, which is
        // followed together with its permission screen before the header name is read.
        assertTrue(login.isFinishing());
        assertEquals("Ada", UserSession2.getInstance().getUser().firstName);
        MainActivity main = (MainActivity) followStartedActivity();
        followStartedActivity(); // Dexter's permission screen
        AppHost.settle(3000);
        assertEquals("Ada", header(main, R.id.user_name_tv).getText().toString());
    }

    @Test
    public void googleAccountSignsInWithItsToken() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.google_login_btn).performClick();
        Intent data = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
                "{\"id\":\"g1\",\"tokenId\":\"token1\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g1\"}"));
        // The intent the Google button started receives RESULT_OK, with the account under the
        // extra key that the Google sign-in library reads its result from.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, data);
        AppHost.settle(500);
        // The first provider of the current user shows which sign-in flow ran: "google.com" here,
        // "facebook.com" in the Facebook test.
        assertEquals("google.com", AuthManager.getInstance().getCurrentUser().getProviders().get(0));
        assertFalse(UserSession2.getInstance().isEmpty());
    }

    @Test
    public void facebookButtonStartsFacebookWhoseResultSignsIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.facebook_login_btn).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
        // what FacebookActivity hands back once the user has allowed the app
        Parcelable request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb1",
                Collections.singleton("public_profile"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        // createTokenResult is not public, so it is looked up by reflection, made accessible and
        // invoked statically with the request and the token.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, data);
        AppHost.settle(500);
        assertEquals("facebook.com", AuthManager.getInstance().getCurrentUser().getProviders().get(0));
        assertFalse(UserSession2.getInstance().isEmpty());
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        LoginActivity login = openLogin();
        signInWith(login, "bob@example.com", "");
        // An empty password is stopped on the form: the field shows the error and nobody is signed
        // in.
        assertEquals("Enter your password.", ((EditText) login.findViewById(R.id.login_pwd_etv)).getError().toString());
        assertNull(AuthManager.getInstance().getCurrentUser());
    }

    @Test
    public void passwordUserSignsOutToLogin() throws Exception {
        signIn("cy@example.com", "Cy");
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);
        AppHost.settle(500);
        // Signing out asks for confirmation; its OK view leads to the login screen with the
        // session emptied and no current user.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertTrue(followStartedActivity() instanceof LoginActivity);
        assertTrue(UserSession2.getInstance().isEmpty());
        assertNull(AuthManager.getInstance().getCurrentUser());
    }

    @Test
    public void signOutWithNobodySignedInSaysSoAndOpensLogin() throws Exception {
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);
        AppHost.settle(500);
        // With nobody signed in, sign-out shows the invalid-session toast and still opens the
        // login screen.
        assertEquals("Invalid Session, please login again.", ShadowToast.getTextOfLatestToast());
        assertTrue(followStartedActivity() instanceof LoginActivity);
    }
}
