/*
 * Tests the profile screen, reached from the drawer header picture of a signed-in password user
 * whose stored profile has a first name and a location address. The tests edit and save the names,
 * change the password through a dialog, and set the picture from the gallery or the camera. A
 * picture goes through the real image cropper before it is uploaded. They also fill the current
 * location from a GPS fix. Outcomes are checked in dialogs, field errors, the users node read back
 * with read, the session and the user's photo URL.
 */
package com.calvezo.pcgeek.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.geocode.LocationInfo;
import com.calvezo.pcgeek.model.UserProfile;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Registering the shadow on the Geocoder class makes every instance the app creates answer from
 * it.
 */
@Config(shadows = ProfileActivityTest.OneAddressGeocoder.class)
public class ProfileActivityTest extends AppTestCase {
    /** Robolectric's own Geocoder shadow answers per instance; the app makes its own Geocoder. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Static so a test can set it before the app builds its own Geocoder; until a test sets
         * it, getFromLocation returns a list holding null.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and always returns exactly one element.
            return Collections.singletonList(address);
        }
    }

    /**
     * Set by openProfile; stored() reads this user's node, so a test must call openProfile before
     * stored().
     */
    private FirebaseUser user;

    /** A signed-in "password" user with a stored location opens the profile from the drawer header. */
    private ProfileActivity openProfile(String email) throws Exception {
        // The stored location is set so that the tests can check that a save keeps it.
        UserProfile pat = new UserProfile();
        pat.firstName = "Pat";
        pat.currentLocation = new LocationInfo();
        pat.currentLocation.address = "Lyon";
        user = signIn(email, pat);
        Activity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.profile_iv).performClick();
        return (ProfileActivity) followStartedActivity();
    }

    /**
     * Reads users/<uid> once from the database; the result is null when nothing is stored there.
     */
    private UserProfile stored() {
        return read("users/" + user.getUid(), UserProfile.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savesTheEditedNamesToTheUsersNode() throws Exception {
        ProfileActivity profile = openProfile("pat@example.com");
        assertEquals("pat@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        type(profile, R.id.first_name_etv, "Patricia");
        type(profile, R.id.last_name, "Doe");
        profile.findViewById(R.id.update_btn).performClick();
        AppHost.settle(300);
        // The success dialog must carry the update_success text; the session is checked only after
        // its confirm button has been pressed.
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(profile.getString(R.string.update_success), ((TextView) done.findViewById(R.id.content_text)).getText().toString());
        done.findViewById(R.id.confirm_button).performClick();
        assertEquals("Doe", UserSession2.getInstance().getUser().lastName);
        // The saved profile keeps the location address that was stored before the edit.
        assertEquals("Patricia", stored().firstName);
        assertEquals("Lyon", stored().currentLocation.address);
    }

    @Test
    public void invalidFirstNameStopsTheSave() throws Exception {
        ProfileActivity profile = openProfile("pat2@example.com");
        type(profile, R.id.first_name_etv, "P4t");
        type(profile, R.id.last_name, "Doe");
        profile.findViewById(R.id.update_btn).performClick();
        AppHost.settle(300);
        // A digit in the first name puts error_invalid_name on the field, and nothing from the
        // form is saved, so the last name stored is still null.
        assertEquals(profile.getString(R.string.error_invalid_name), ((EditText) profile.findViewById(R.id.first_name_etv)).getError().toString());
        assertNull(stored().lastName);
    }

    @Test
    public void passwordNeedsFiveCharactersThenIsUpdated() throws Exception {
        ProfileActivity profile = openProfile("pw@example.com");
        profile.findViewById(R.id.change_pwd_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.pwd_input_etv);
        input.setText("abcd");
        dialog.findViewById(R.id.ok_tv).performClick();
        // Four characters are refused on the dialog's own input; six pass, and the dialog that
        // follows reports success.
        assertEquals("At least 5 digits required.", input.getError().toString());
        input.setText("abcdef");
        dialog.findViewById(R.id.ok_tv).performClick();
        AppHost.settle(300);
        assertEquals("Password Updated Successfully.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
        // Signing out and then in again with the new password shows that the change reached the
        // auth backend and was not only reported.
        AuthManager.getInstance().signOut();
        assertTrue(AuthManager.getInstance().getAuth().signInWithEmailAndPassword("pw@example.com", "abcdef").isSuccessful());
    }

    /** Picks the file from the gallery through the chooser, then lets the cropper hand it back. */
    private static void pickImage(ProfileActivity profile, File image) {
        // The edit view opens a chooser dialog; its gallery row starts a pick intent, which is
        // answered with a file Uri for the image.
        profile.findViewById(R.id.edit_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_gallery_ll).performClick();
        ShadowActivity shadow = shadowOf(profile);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        crop(profile);
    }

    /** The cropper hands the picture it was given back. */
    private static void crop(ProfileActivity profile) {
        ShadowActivity shadow = shadowOf(profile);
        // The crop request is the next activity started after the gallery or camera result.
        // Building CropImageActivity from it and handing its result code and intent back runs the
        // real cropper on the picture.
        Intent cropRequest = shadow.getNextStartedActivity();
        Activity crop = org.robolectric.Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, cropRequest).setup().get();
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppHost.settle(500);
    }

    /**
     * Writes a file of the given number of bytes to the app's cache directory; 0 gives the empty
     * file that emptyImageIsRefused expects to be refused.
     */
    private static File imageFile(String name, int bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void pickedImageIsUploadedAndBecomesThePhoto() throws Exception {
        ProfileActivity profile = openProfile("pic@example.com");
        // 10 * 1024 gives a 10240-byte file, which is neither empty nor large enough to be refused
        // for its size.
        pickImage(profile, imageFile("avatar.png", 10 * 1024));
        assertNotNull(user.getPhotoUrl());
        // After a successful upload a dialog appears; its OK view leads to the login screen with
        // nobody signed in.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertTrue(followStartedActivity() instanceof LoginActivity);
        assertNull(AuthManager.getInstance().getCurrentUser());
    }

    @Test
    public void cameraPictureComesBackThroughItsFileAndIsUploaded() throws Exception {
        // as on a device, the public folders lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ProfileActivity profile = openProfile("cam@example.com");
        profile.findViewById(R.id.edit_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_camera_ll).performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent camera = shadow.getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // a file Uri would end the app on Android 7+
        // The Uri's last path segment is the user's uid followed by ".jpeg".
        assertEquals(user.getUid() + ".jpeg", output.getLastPathSegment());
        // the camera writes the picture into the file behind that Uri
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pcGeekProfile/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[10 * 1024]);
        }
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent()); // no extras: the picture is in the file
        crop(profile);
        assertNotNull(user.getPhotoUrl());
    }

    @Test
    public void failedUploadClosesTheProgressAndSaysSo() throws Exception {
        ProfileActivity profile = openProfile("pic3@example.com");
        // the storage cannot take the picture: a folder stands where it would be stored
        assertTrue(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "avatars/" + user.getUid()).mkdirs());
        pickImage(profile, imageFile("avatar.png", 10 * 1024));
        // The upload fails, so the progress dialog gives way to the failure message and the photo
        // URL stays null.
        assertEquals("Failed to Update Please retry after some time.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
        assertNull(user.getPhotoUrl());
    }

    @Test
    public void emptyImageIsRefused() throws Exception {
        ProfileActivity profile = openProfile("pic2@example.com");
        pickImage(profile, imageFile("empty.png", 0));
        assertEquals(profile.getString(R.string.error_invalid_file_size), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
        assertNull(user.getPhotoUrl());
    }

    @Test
    public void locationFixFillsTheCurrentLocation() throws Exception {
        ProfileActivity profile = openProfile("loc@example.com");
        Context app = RuntimeEnvironment.getApplication();
        // setTime gives the fix a timestamp, so it is a complete last-known location that the
        // shadow can return.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(1000);
        org.robolectric.shadows.ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Set before the tap, because the lookup reads the static address when it runs.
        OneAddressGeocoder.address = new Address(Locale.US);
        OneAddressGeocoder.address.setAddressLine(0, "1 Rue de Rivoli, Paris");
        profile.findViewById(R.id.curr_location_nav_icon).performClick();
        View spinner = profile.findViewById(R.id.location_progress);
        assertEquals(View.VISIBLE, spinner.getVisibility()); // while the address is looked up
        // Polls for up to 300 rounds of AppHost.settle(100) and stops once the spinner is no
        // longer visible.
        for (int i = 0; i < 300 && spinner.getVisibility() == View.VISIBLE; i++) {
            AppHost.settle(100);
        }
        assertEquals("1 Rue de Rivoli, Paris", ((TextView) profile.findViewById(R.id.current_location_etv)).getText().toString());
    }

    @Test
    public void locationPermissionRefusedForGoodIsNotAskedAgain() throws Exception {
        ProfileActivity profile = openProfile("loc2@example.com");
        // With both location permissions denied, the tap has to request them, which records a
        // PermissionsRequest.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        profile.findViewById(R.id.curr_location_nav_icon).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        assertNotNull(asked);
        // The denial is delivered straight to the activity, the way the platform would report it.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame shows that handling the denial did not record a new permission request.
        assertSame(asked, shadowOf(profile).getLastRequestedPermission());
    }
}
