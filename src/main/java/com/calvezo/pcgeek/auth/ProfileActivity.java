/*
 * Shows and edits the signed-in user's profile. onCreate takes the session UserProfile and the
 * Firebase user, closes the screen if either is missing, and fills the form from them. Interests
 * live in a HashSet that the interests drop-down toggles, and saveProfile copies it back together
 * with the text fields and currentLocation before writing through FirebaseHelper. A tap on the
 * location icon checks permission, reads the device location through LocationProvider and resolves
 * it with GeocodeTask. A new photo goes through camera or gallery, then crop, then
 * handleSelectedImage checks it and uploadProfilePhoto uploads it, sets the account photo URL and
 * signs the user out.
 */
package com.calvezo.pcgeek.auth;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.UploadTask;
import com.calvezo.pcgeek.BuildPCApplication;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.callback.Action;
import com.calvezo.pcgeek.custom_views.AlertHelper;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.geocode.GeocodeCallback;
import com.calvezo.pcgeek.geocode.GeocodeTask;
import com.calvezo.pcgeek.geocode.LocationInfo;
import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.ui.BaseActivity;
import com.calvezo.pcgeek.utils.AppConstants;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.utils.FileUtils;
import com.calvezo.pcgeek.utils.FilterOptions;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.ImageChooser;
import com.calvezo.pcgeek.utils.InputValidator;
import com.calvezo.pcgeek.utils.LocationProvider;
import com.calvezo.pcgeek.utils.NetworkUtils;
import com.calvezo.pcgeek.utils.label.Label;
import com.calvezo.pcgeek.utils.views.CustomTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {


    /**
     * ButterKnife.bind in onCreate fills these view fields through ProfileActivity_ViewBinding.
     * Each view is looked up as required, so a layout without one of these ids fails at bind time
     * and not later.
     */
    @BindView(R.id.first_name_etv)
    AutoCompleteTextView first_name_etv;

    @BindView(R.id.last_name)
    AutoCompleteTextView last_name_etv;


    @BindView(R.id.gender_iatc)
    InstantAutoComplete gender_iatc;

    @BindView(R.id.occupation_etv)
    AutoCompleteTextView occupation_etv;


    @BindView(R.id.interests_etv)
    InstantAutoComplete interests_etv;

    @BindView(R.id.university_etv)
    AutoCompleteTextView university_etv;

    @BindView(R.id.school_etv)
    AutoCompleteTextView school_etv;

    @BindView(R.id.work_etv)
    AutoCompleteTextView work_etv;

    @BindView(R.id.current_location_etv)
    AutoCompleteTextView current_location_etv;

    @BindView(R.id.curr_location_nav_icon)
    View curr_location_nav_icon;

    @BindView(R.id.location_progress)
    ProgressBar location_progress;

    @BindView(R.id.home_town_etv)
    AutoCompleteTextView home_town_etv;


    @BindView(R.id.email)
    AutoCompleteTextView mEmailView;

    @BindView(R.id.profile_iv)
    ImageView profile_iv;

    @BindView(R.id.edit_tv)
    CustomTextView edit_tv;

    @BindView(R.id.parent_close_view)
    View parent_close_view;

    @BindView(R.id.change_pwd_rl)
    RelativeLayout change_pwd_rl;

    /**
     * The session's profile object, used directly rather than copied. saveProfile assigns every
     * form value into it before the name checks run.
     */
    private UserProfile userProfile;

    /**
     * Working set of chosen interest names, copied from userProfile.interests in onCreate. Because
     * it is a HashSet, the order of names in the text field follows hashing, not the order the
     * user picked them.
     */
    HashSet<String> interests = null;

    /**
     * The stored location when the profile has one, else this empty LocationInfo; replaced by a
     * location resolved through requestCurrentLocation. saveProfile writes it as-is.
     */
    LocationInfo currentLocation = new LocationInfo();
    /**
     * Set in onCreate and read for the email, the photo URL and the provider list that decides
     * whether password and photo editing are offered.
     */
    private FirebaseUser firebaseUser;
    /**
     * Null until showPasswordDialog first builds it; the same dialog and its three views below are
     * reused on every later opening.
     */
    private Dialog pwdDialog;
    private EditText pwdInput;
    private CustomTextView closeTextView;
    private TextView okTextView;
    /**
     * Path of the image picked for upload, set to null again whenever a file check or the upload
     * fails.
     */
    private String photoPath;
    /**
     * Taken over from AppData.settingsData in onCreate; invoked at most once, after the sign-out
     * that follows a photo change, then cleared.
     */
    private Action signOutListener;
    /**
     * Sent with the location permission request and compared in onRequestPermissionsResult, so
     * results for other requests are ignored.
     */
    private int permissionRequestCode = 101;
    private String logTag = BuildPCApplication.logPrefix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        // The listener parked in AppData.settingsData is taken and the slot cleared, so it is
        // handed to this screen only once.
        setSignOutListener(AppData.getInstance().settingsData);
        AppData.getInstance().settingsData = null;

        // Binding has to come before setupAutoCompletes and populateFields, which both use the
        // bound views.
        ButterKnife.bind(this);

        userProfile = UserSession2.getInstance().getUser();
        pwdDialog = null;
        firebaseUser = AuthManager.getInstance().getCurrentUser();

        // With no session profile or no Firebase user the screen closes at once, and the return
        // keeps the setup below from running.
        if (userProfile == null || firebaseUser == null) {
            finish();
            return;
        }
        // A copy is taken so that toggling interests does not change the profile's list until
        // saveProfile writes it back.
        if (userProfile.interests == null) {
            interests = new HashSet<>();
        } else {
            interests = new HashSet<>(userProfile.interests);
        }

        parent_close_view.setOnClickListener(this);


        setupAutoCompletes();
        populateFields(userProfile);


    }


    /**
     * Fills every field from the profile, takes the email and photo from the Firebase user, and
     * keeps the stored location in currentLocation so that saving without a new lookup writes it
     * back unchanged. A null profile leaves the form as it is.
     */
    private void populateFields(UserProfile data) {

        if (data != null) {

            // Each name gets ", " appended, so {"Music", "Games"} gives "Music, Games, " with a
            // trailing separator; an empty set gives "".
            String interestsText = "";

            Iterator<String> iterator = interests.iterator();

            while (iterator.hasNext()) {
                String name = iterator.next();
                interestsText += name + ", ";
            }
            AppUtils.setTextOrEmpty(interests_etv, interestsText);
            AppUtils.setTextOrEmpty(gender_iatc, data.gender);

            AppUtils.setTextOrEmpty(first_name_etv, data.firstName);
            AppUtils.setTextOrEmpty(last_name_etv, data.lastName);
            AppUtils.setTextOrEmpty(mEmailView, firebaseUser.getEmail());
            // The email comes from the Firebase account, not the profile, and is shown read-only.
            mEmailView.setEnabled(false);


            AppUtils.setTextOrEmpty(occupation_etv, data.occupation);
            AppUtils.setTextOrEmpty(university_etv, data.university);
            AppUtils.setTextOrEmpty(school_etv, data.school);
            AppUtils.setTextOrEmpty(work_etv, data.work);
            if (data.currentLocation != null) {
                currentLocation = data.currentLocation;
                AppUtils.setTextOrEmpty(current_location_etv, data.currentLocation.address);
            } else {
                AppUtils.setTextOrEmpty(current_location_etv, "");
            }
            AppUtils.setTextOrEmpty(home_town_etv, data.homeTown);

            // The image is loaded only when getPhotoUrl() is non-null; otherwise the layout's own image
            // stays. While loading, the ic_profile_loading placeholder is shown.
            if (firebaseUser.getPhotoUrl() !=null) {
                Picasso.with(getApplicationContext()).load(firebaseUser.getPhotoUrl()).placeholder(R.mipmap.ic_profile_loading).into(profile_iv, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // If loading fails, the generic user image replaces the loading
                        // placeholder.
                        profile_iv.setImageResource(R.mipmap.user);
                    }
                });
            }

        }

    }


    /**
     * Sets up the gender and interests drop-downs and the location icon, and shows the edit and
     * change-password controls for accounts that use a password. onClick opens the list for any
     * InstantAutoComplete it receives.
     */
    private void setupAutoCompletes() {

        AppUtils.setupAutoComplete(this, gender_iatc, FilterOptions.getInstance().getGenders(), this, null, false);

        AppUtils.setupAutoComplete(this, interests_etv, FilterOptions.getInstance().getHobbies(), this,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The position indexes the full hobbies list. Picking an entry toggles it:
                        // choosing "Music" once adds it and choosing it again removes it. The
                        // field text is then rebuilt from the whole set in the same way as in
                        // populateFields.
                        Label item = FilterOptions.getInstance().getHobbies().get(position);
                        if (item != null) {
                            if (interests.contains(item.name)) {
                                interests.remove(item.name);
                            } else {
                                interests.add(item.name);
                            }
                        }
                        String interestsText = "";

                        Iterator<String> iterator = interests.iterator();

                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            interestsText += name + ", ";
                        }
                        AppUtils.setTextOrEmpty(interests_etv, interestsText);
                    }
                }, false);

        curr_location_nav_icon.setOnClickListener(this);
        // Editing is hidden only for accounts whose first provider is not "password"
        if (AppUtils.isListEmpty(firebaseUser.getProviders())) {
            edit_tv.setVisibility(View.VISIBLE);
            change_pwd_rl.setVisibility(View.VISIBLE);

        } else {
            if (firebaseUser.getProviders().get(0).equalsIgnoreCase("password")) {
                edit_tv.setVisibility(View.VISIBLE);
                change_pwd_rl.setVisibility(View.VISIBLE);
            } else {
                edit_tv.setVisibility(View.GONE);
                change_pwd_rl.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial goes back to checkLocationPermission only while Android would still show the
        // request; after "don't ask again", or for another request code, nothing is asked.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is read; checkLocationPermission asks for fine location alone,
            // so it is the only entry.
            requestCurrentLocation();
        } else if (requestCode == permissionRequestCode && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkLocationPermission();
        }
    }


    /**
     * Copies all form values into userProfile, then checks first and last name. If either is empty
     * or fails InputValidator.isNameValid, the write is skipped and an error is shown on the
     * field. When both fail, both show an error and focus goes to the last name, because it is
     * checked second.
     */
    private void saveProfile() {

        AutoCompleteTextView focusView = null;
        boolean cancel = false;

        // Reset errors.

        first_name_etv.setError(null);
        last_name_etv.setError(null);

        userProfile.firstName = AppUtils.getTextOrNull(first_name_etv);
        userProfile.lastName = AppUtils.getTextOrNull(last_name_etv);
        userProfile.gender = AppUtils.getTextOrNull(gender_iatc);

        userProfile.currentLocation = currentLocation;

        userProfile.homeTown = AppUtils.getTextOrNull(home_town_etv);
        userProfile.interests = new ArrayList<>(interests);

        userProfile.school = AppUtils.getTextOrNull(school_etv);
        userProfile.university = AppUtils.getTextOrNull(university_etv);
        userProfile.occupation = AppUtils.getTextOrNull(occupation_etv);
        userProfile.work = AppUtils.getTextOrNull(work_etv);


        if (AppUtils.isNullOrEmpty(userProfile.firstName) || (!InputValidator.isNameValid(userProfile.firstName))) {
            first_name_etv.setError(getString(R.string.error_invalid_name));
            focusView = first_name_etv;
            cancel = true;
        }
        if (AppUtils.isNullOrEmpty(userProfile.lastName) || (!InputValidator.isNameValid(userProfile.lastName))) {
            last_name_etv.setError(getString(R.string.error_invalid_name));
            focusView = last_name_etv;
            cancel = true;
        }


        if (cancel) {
            focusView.requestFocus();
        } else {
            // Show a progress spinner and save the profile.
            AlertHelper.getInstance().showProgress(ProfileActivity.this, "Updating Profile..");
            // Writes under the current user's uid. The progress view stays up until one of the two
            // listeners hides it.
            FirebaseHelper.getInstance().writeUserData(AuthManager.getInstance().getCurrentUser().getUid(), userProfile, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    // A failed write is reported by the failure listener below.
                    if (!task.isSuccessful()) return;
                    AlertHelper.getInstance().hideProgress(ProfileActivity.this);
                    AlertHelper.getInstance().showSuccessWithAction(ProfileActivity.this, getString(R.string.update_success), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The session copy is replaced only when the user taps the success
                            // dialog, not when the write completes.
                            UserSession2.getInstance().setUser(userProfile);
                            AppConstants.isOffline = true;
                            sweetAlertDialog.dismiss();
                        }
                    });


                }
            }, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    AlertHelper.getInstance().hideProgress(ProfileActivity.this);
                    AlertHelper.getInstance().showError(ProfileActivity.this, getString(R.string.update_failed));
                }
            });
        }
    }


    /**
     * One click handler serves the form, the password dialog and the location icon. Any
     * InstantAutoComplete opens its drop-down; every other view is handled by its id, and unknown
     * ids do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof InstantAutoComplete) {
            ((InstantAutoComplete) v).showDropDown();
        } else {
            switch (v.getId()) {
                case R.id.update_btn:
                    // Saving is not tried without a network connection; only an error dialog is
                    // shown.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        saveProfile();
                    } else {
                        AlertHelper.getInstance().showError(this, getString(R.string.err_msg_network_na));
                    }

                    break;
                case R.id.ok_tv:

                    // pwdInput exists only after showPasswordDialog has built the dialog that
                    // holds ok_tv.
                    final String pwd = pwdInput.getText().toString();
                    if (InputValidator.isPasswordValid(pwd)) {

                        DialogManager.getInstance().dismissOkDialog(ProfileActivity.this);
                        DialogManager.getInstance().showProgressDialog(ProfileActivity.this, "Updating..");
                        // On success the progress and password dialogs close, a confirmation is
                        // shown, and AuthManager.saveProfile is given the session profile. On
                        // failure the error message goes onto the password field and the dialog
                        // stays open.
                        AuthManager.getInstance().updatePassword(pwd, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    DialogManager.getInstance().dismissProgressDialog(ProfileActivity.this);
                                    AppUtils.dismissDialog(ProfileActivity.this, pwdDialog);
                                    DialogManager.getInstance().showOkDialog(ProfileActivity.this, "Password Updated Successfully.");
                                    UserProfile user = UserSession2.getInstance().getUser();
                                    AppConstants.loggingEnabled = true;
                                    AppConstants.userToken = pwd;
                                    AuthManager.getInstance().saveProfile(user);
                                } else {
                                    DialogManager.getInstance().dismissProgressDialog(ProfileActivity.this);
                                    pwdInput.setError(task.getException().getMessage().toString());
                                }
                            }
                        }, new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                DialogManager.getInstance().dismissProgressDialog(ProfileActivity.this);
                                pwdInput.setError(e.getMessage().toString());
                            }
                        });
                    } else {
                        pwdInput.setError("At least 5 digits required.");
                    }
                    break;
                case R.id.close_tv:
                    AppUtils.dismissDialog(ProfileActivity.this, pwdDialog);
                    break;
                // The password dialog is closed first. The screen closes only after the
                // confirmation's OK is tapped; otherwise it stays open.
                case R.id.parent_close_view:
                    AppUtils.dismissDialog(ProfileActivity.this, pwdDialog);
                    DialogManager.getInstance().showOkDialogWithListener(ProfileActivity.this, getString(R.string.confrim_exit), R.string.fa_info_circle, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogManager.getInstance().dismissOkDialog(ProfileActivity.this);
                            ProfileActivity.this.finish();
                        }
                    });
                    break;
                case R.id.profile_iv:
                case R.id.edit_tv:

                    // The image chooser opens only for accounts whose first provider is
                    // "password"; for all other accounts the tap does nothing.
                    if (firebaseUser != null && !AppUtils.isListEmpty(firebaseUser.getProviders()) && firebaseUser.getProviders().get(0).equalsIgnoreCase("password")) {
                        ImageChooser.getInstance().showChooser(ProfileActivity.this, userProfile);
                    }

                    break;
                case R.id.change_pwd_rl:
                    if (firebaseUser != null && !AppUtils.isListEmpty(firebaseUser.getProviders()) && firebaseUser.getProviders().get(0).equalsIgnoreCase("password")) {
                        showPasswordDialog();
                    }

                    break;
                case R.id.curr_location_nav_icon:
                    // When permission is missing, checkLocationPermission asks for it and returns
                    // false. The lookup then continues from onRequestPermissionsResult once
                    // permission is granted.
                    if (checkLocationPermission()) {
                        requestCurrentLocation();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Builds the password dialog on the first call and reuses it afterwards. OK and close are
     * routed to onClick. Every opening clears the previous input and error.
     */
    private void showPasswordDialog() {

        if (pwdDialog == null) {
            pwdDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            pwdDialog.setContentView(R.layout.pwd_view_dialog);

            pwdInput = pwdDialog.findViewById(R.id.pwd_input_etv);
            closeTextView = pwdDialog.findViewById(R.id.close_tv);
            okTextView = pwdDialog.findViewById(R.id.ok_tv);

            okTextView.setOnClickListener(this);
            closeTextView.setOnClickListener(this);

        }

        pwdInput.setText("");
        pwdInput.setError(null);
        AppUtils.showDialog(ProfileActivity.this, pwdDialog);

    }


    /**
     * Returns true when either fine or coarse location is already granted; with only coarse
     * granted it still returns true. Otherwise it requests fine location alone and returns false,
     * and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkLocationPermission() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
            return false;
        } else {
            return true;
        }


    }

    /**
     * Swaps the location icon for a spinner while the lookup runs. Every outcome (no location,
     * unresolved address, or resolved address) puts the icon back.
     */
    private void requestCurrentLocation() {

        location_progress.setVisibility(View.VISIBLE);
        curr_location_nav_icon.setVisibility(View.GONE);

        LocationProvider.getInstance(getApplicationContext()).requestLocation(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                if (location != null) {
                    // Geocoding runs on the shared thread pool, so several lookups may run at
                    // once. A resolved result is applied on the UI thread and replaces
                    // currentLocation, which the next save writes.
                    new GeocodeTask(location, new GeocodeCallback() {
                        @Override
                        public void onAddressResolved(final LocationInfo locationInfo) {
                            if (locationInfo != null) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentLocation = locationInfo;
                                        AppUtils.setTextOrEmpty(current_location_etv, currentLocation.address);
                                        location_progress.setVisibility(View.GONE);
                                        curr_location_nav_icon.setVisibility(View.VISIBLE);
                                    }
                                });

                            } else {
                                location_progress.setVisibility(View.GONE);
                                curr_location_nav_icon.setVisibility(View.VISIBLE);
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    location_progress.setVisibility(View.GONE);
                    curr_location_nav_icon.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Handles three request codes: 0 for the camera, 1 for the gallery, and the crop library's
     * code. Camera and gallery images both go to the crop screen with guidelines on. Only a
     * successful crop goes on to handleSelectedImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imgUri = null;
        String imgPath = null;
        CropImage.ActivityResult result;

        switch (requestCode) {
            // Camera capture
            case 0:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        imgUri = (Uri) extras.get(MediaStore.EXTRA_OUTPUT);

                    } else {
                        // Without result extras, the image is in the file ImageChooser handed to
                        // the camera under the public Pictures directory.
                        imgPath = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES)
                                + "/pcGeekProfile/" + AuthManager.getInstance().getCurrentUser().getUid() + ".jpeg";
                        imgUri = Uri.fromFile(new File(imgPath));
                    }

                    // imgUri is null here only when the result has extras but no EXTRA_OUTPUT
                    // entry in them.
                    if (imgUri != null) {
                        CropImage.activity(imgUri).setGuidelines(CropImageView.Guidelines.ON)
                                .start(this);
                    } else {
                        Toast.makeText(getApplicationContext(), "Unsupported Camera", Toast.LENGTH_LONG).show();
                    }
                }

                break;

            // Gallery pick
            case 1:
                if (resultCode == RESULT_OK) {

                    imgUri = data.getData();
                    CropImage.activity(imgUri).setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
                break;
            // Crop result
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                result = CropImage.getActivityResult(data);

                // A cancelled crop, or any result code other than OK and the crop error code, is ignored.
                if (resultCode == RESULT_OK) {
                    imgUri = result.getUri();
                    try {
                        // Exceptions thrown while handling the cropped image are only printed; the
                        // profile image stays as it was.
                        handleSelectedImage(imgUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // Crop error
                    Exception error = result.getError();
                    Toast.makeText(getApplicationContext(), "ERROR IMAGE " + error, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Resolves the image to a file path and runs three checks in order: the file exists, its type
     * is accepted, and its size is over 0 KB and at most 500 KB (0 is rejected, 500 accepted, 501
     * rejected). A failed check shows a dialog, clears photoPath and stops. A file that passes is
     * previewed at 160x185 and then uploaded.
     */
    private void handleSelectedImage(Uri imgUri) {
        if (imgUri != null) {
            File file;
            try {
                photoPath = FileUtils.getFilePath(getApplicationContext(),
                        imgUri);

                file = new File(photoPath);

                if (!file.exists()) {
                    DialogManager.getInstance().showOkDialogWithResId(ProfileActivity.this, getString(R.string.error_invalid_file), R.string.fa_info_circle);
                    photoPath = null;
                    return;
                }


                if (!InputValidator.isFileTypeValid(photoPath)) {
                    DialogManager.getInstance().showOkDialogWithResId(ProfileActivity.this, getString(R.string.error_invalid_file_type), R.string.fa_info_circle);
                    photoPath = null;
                    return;
                }

                long fileSizeKb = FileUtils.getFileSizeKb(file);

                if (fileSizeKb > 500 || fileSizeKb == 0L) {
                    DialogManager.getInstance().showOkDialogWithResId(ProfileActivity.this, getString(R.string.error_invalid_file_size), R.string.fa_info_circle);

                    photoPath = null;
                    return;
                }


                // The preview appears before the upload finishes; if the upload fails, the failure
                // handlers put the generic user image back.
                Picasso.with(getApplicationContext()).load(file).resize(160, 185).placeholder(R.mipmap.ic_profile_loading).into(profile_iv, new
                        Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                profile_iv.setImageResource(R.mipmap.user);

                            }
                        });

                uploadProfilePhoto(Uri.fromFile(new File(photoPath)));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the photo under the user's uid, reads the stored file's download URL and sets it as
     * the account photo URL. When that update completes, a dialog asks the user to sign out. Its
     * OK signs out, runs signOutListener once and replaces this screen with LoginActivity.
     */
    private void uploadProfilePhoto(Uri photoUri) {


        DialogManager.getInstance().showProgressDialog(this, "Updating Profile Photo..");

        UserProfile user = UserSession2.getInstance().getUser();
        // This local copy is fetched again from AuthManager and shadows the field inside this
        // method.
        final FirebaseUser firebaseUser = AuthManager.getInstance().getCurrentUser();

        AvatarStorage.getInstance().uploadAvatar(photoUri, firebaseUser.getUid(), new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // When the snapshot is null, no callback below runs and the progress dialog stays
                // open.
                if (taskSnapshot != null) {
                    // Resolve the download URL of the uploaded photo
                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            AuthManager.getInstance().updatePhotoUrl(uri, new OnCompleteListener() {
                                @Override
                                public void onComplete(@NonNull Task task) {
                                    DialogManager.getInstance().dismissProgressDialog(ProfileActivity.this);
                                    DialogManager.getInstance().showOkDialogWithListener(ProfileActivity.this, "Updated Successfully, You must sign in again to see changes!!" +
                                            "\n Press Ok to Signout", R.string.fa_check, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AuthManager.getInstance().signOut();
                                            if (signOutListener != null) {
                                                signOutListener.invoke();
                                                signOutListener = null;
                                            }
                                            AppUtils.startActivityAndFinish(ProfileActivity.this, LoginActivity.class);
                                        }
                                    });
                                }
                            }, new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    DialogManager.getInstance().dismissProgressDialog(ProfileActivity.this);
                                    DialogManager.getInstance().showOkDialogWithResId(ProfileActivity.this, "Failed to Update Please retry after some time.", R.string.fa_close);
                                    profile_iv.setImageResource(R.mipmap.user);
                                    photoPath = null;
                                }
                            });
                        }
                    });
                }
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                DialogManager.getInstance().dismissProgressDialog(ProfileActivity.this);
                DialogManager.getInstance().showOkDialogWithResId(ProfileActivity.this, "Failed to Update Please retry after some time.", R.string.fa_close);
                profile_iv.setImageResource(R.mipmap.user);
                photoPath = null;
            }
        });


    }


    /**
     * Public setter; onCreate fills it from AppData.settingsData before anything else reads it.
     */
    public void setSignOutListener(Action signOutListener) {
        this.signOutListener = signOutListener;
    }


}
