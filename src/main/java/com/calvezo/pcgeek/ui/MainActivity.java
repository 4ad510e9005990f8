/*
 * Runs the app's main screen. Once storage permission is granted it loads exchange rates, checks
 * the remote app version, and then loads nine component catalogs from the Paper cache or Firebase
 * into AppData. After that it shows a five-page ViewPager with a bottom cart and benchmark panel.
 * Each stage starts the next when it ends: loadCurrencyRates leads to checkAppVersion, which leads
 * to loadComponents, whose per-list steps onComponentsLoadStep counts until onLoadComplete runs.
 * Requests from other screens arrive as sticky EventBus BusEvents handled in onEvent, and shared
 * state lives in AppData, UserSession, UserSession2 and the Paper book "build_pc_db".
 */
package com.calvezo.pcgeek.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.UploadTask;
import com.calvezo.pcgeek.BuildPCApplication;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.adapter.SourcesRecyclerAdapter;
import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.auth.AvatarStorage;
import com.calvezo.pcgeek.auth.LoginActivity;
import com.calvezo.pcgeek.auth.ProfileActivity;
import com.calvezo.pcgeek.auth.UserSession;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.callback.Action;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.executor.TaskExecutor;
import com.calvezo.pcgeek.model.ActiveSourceStore;
import com.calvezo.pcgeek.model.Article;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.ExchangeRates;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.model.VersionInfo;
import com.calvezo.pcgeek.catalog.PartsCatalog;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.model.hardware.CpuPart;
import com.calvezo.pcgeek.model.hardware.GpuPart;
import com.calvezo.pcgeek.model.hardware.HddPart;
import com.calvezo.pcgeek.model.hardware.MotherboardPart;
import com.calvezo.pcgeek.model.hardware.RamPart;
import com.calvezo.pcgeek.rest_controller.ApiConstants;
import com.calvezo.pcgeek.rest_controller.CurrencyClient;
import com.calvezo.pcgeek.tutorial.TutorialActivity;
import com.calvezo.pcgeek.utils.AppConstants;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.BackPressHandler;
import com.calvezo.pcgeek.utils.CurrencyManager;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.utils.FileDownloadTask;
import com.calvezo.pcgeek.utils.FilterOptions;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.GoogleSignInHelper;
import com.calvezo.pcgeek.utils.NetworkUtils;
import com.calvezo.pcgeek.utils.ParseUtils;
import com.calvezo.pcgeek.utils.SocialAuthManager;
import com.calvezo.pcgeek.utils.events.AppEvent;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.views.CustomTextView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;
import com.truizlop.fabreveallayout.FABRevealLayout;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own View.OnClickListener, so bound views, drawer header views, dialog
 * buttons and menu action views all send taps to the one onClick switch. NavigationView selections
 * go to onNavigationItemSelected. Action.invoke lets other code close this screen from any thread.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, Action {
    /**
     * Arrow on the bottom panel. setToggleState shows angle-down on page 0 and angle-up on other
     * pages. onClick uses it only to collapse the panel, and only while support_view_bg is
     * visible.
     */
    @BindView(R.id.toggle_kart_tv)
    CustomTextView toggle_kart_tv;
    @BindView(R.id.bench_back_iv)
    ImageView bench_back_iv;
    @BindView(R.id.back_tv)
    CustomTextView back_tv;
    @BindView(R.id.cart_iv)
    ImageView cart_iv;
    @BindView(R.id.total_price)
    CustomTextView total_price;
    @BindView(R.id.error_msg_items_tv)
    TextView error_msg_items_tv;
    @BindView(R.id.all_items_sv)
    ScrollView all_items_sv;
    @BindView(R.id.total_items_tv)
    TextView total_items_tv;
    @BindView(R.id.error_view_ll)
    LinearLayout error_view_ll;
    @BindView(R.id.progress_view_ll)
    LinearLayout progress_view_ll;
    @BindView(R.id.retry_iv)
    ImageView retry_iv;
    @BindView(R.id.error_text_tv)
    TextView error_text_tv;
    @BindView(R.id.error_iv)
    ImageView error_iv;
    /**
     * Its visibility is the panel state that both toggle handlers read. It becomes VISIBLE only
     * after the panel has slid back to translation 0, and GONE as soon as the panel starts sliding
     * down.
     */
    @BindView(R.id.support_view_bg)
    View support_view_bg;
    /**
     * Tap target that expands the bottom panel again. onClick ignores it unless support_view_bg is
     * GONE, so the panel cannot be expanded while already shown.
     */
    @BindView(R.id.bg_angle_down_tv)
    CustomTextView bg_angle_down_tv;
    /**
     * These drawer header views are found in setupViews rather than bound by ButterKnife, so they
     * stay null until permission is granted. refreshUserProfile null-checks userNameTv and
     * profileIv for that reason.
     */
    private CircularImageView profileIv;

    private CustomTextView userNameTv;
    private TextView userEmailTv;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @BindView(R.id.container)
    ViewPager mViewPager;

    /**
     * Together with bench_back_iv, a tap here calls fabRevealLayout.revealMainView() to leave the
     * benchmark view.
     */
    @BindView(R.id.benchmark_secondary_ll)
    LinearLayout benchmark_secondary_ll;

    /**
     * A tap opens the news attribution URL taken from string resources.
     */
    @BindView(R.id.news_attrib_ll)
    public LinearLayout news_attrib_ll;

    @BindView(R.id.news_sources_rv)
    public RecyclerView news_sources_rv;

    /**
     * Overlay that lists news sources. Its VISIBLE or GONE state decides what toggleNotifications
     * and onBackPressed do.
     */
    @BindView(R.id.notification_layout)
    public View notification_layout;

    /**
     * Bottom panel moved by setToggleState. translationY 0 shows it, and translationY equal to its
     * own height pushes it fully below its resting place.
     */
    @BindView(R.id.fab_reveal_layout)
    FABRevealLayout fabRevealLayout;
    /**
     * Six benchmark rows follow: CPU, GPU, RAM, motherboard, primary drive and secondary drive.
     * Each has a name, a score and a progress bar, and bindBenchmarks fills all of them from the
     * current build.
     */
    @BindView(R.id.bench_cpu_score_tv)
    TextView bench_cpu_score_tv;
    @BindView(R.id.bench_cpu_icon_iv)
    ImageView bench_cpu_icon_iv;
    @BindView(R.id.bench_cpu_name_tv)
    TextView bench_cpu_name_tv;
    @BindView(R.id.bench_cpu_progress)
    RoundCornerProgressBar bench_cpu_progress;
    @BindView(R.id.bench_gpu_score_tv)
    TextView bench_gpu_score_tv;
    @BindView(R.id.bench_gpu_icon_iv)
    ImageView bench_gpu_icon_iv;
    @BindView(R.id.bench_gpu_name_tv)
    TextView bench_gpu_name_tv;
    @BindView(R.id.bench_gpu_progress)
    RoundCornerProgressBar bench_gpu_progress;
    @BindView(R.id.bench_ram_score_tv)
    TextView bench_ram_score_tv;
    @BindView(R.id.bench_ram_icon_iv)
    ImageView bench_ram_icon_iv;
    @BindView(R.id.bench_ram_name_tv)
    TextView bench_ram_name_tv;
    @BindView(R.id.bench_ram_progress)
    RoundCornerProgressBar bench_ram_progress;
    @BindView(R.id.bench_mbd_score_tv)
    TextView bench_mbd_score_tv;
    @BindView(R.id.bench_mbd_icon_iv)
    ImageView bench_mbd_icon_iv;
    @BindView(R.id.bench_mbd_name_tv)
    TextView bench_mbd_name_tv;
    @BindView(R.id.bench_mbd_progress)
    RoundCornerProgressBar bench_mbd_progress;
    @BindView(R.id.bench_hdd_score_tv)
    TextView bench_hdd_score_tv;
    @BindView(R.id.bench_hdd_icon_iv)
    ImageView bench_hdd_icon_iv;
    @BindView(R.id.bench_hdd_name_tv)
    TextView bench_hdd_name_tv;
    @BindView(R.id.bench_hdd_progress)
    RoundCornerProgressBar bench_hdd_progress;
    @BindView(R.id.bench_hdd_sec_score_tv)
    TextView bench_hdd_sec_score_tv;
    @BindView(R.id.bench_hdd_sec_icon_iv)
    ImageView bench_hdd_sec_icon_iv;
    @BindView(R.id.bench_hdd_sec_name_tv)
    TextView bench_hdd_sec_name_tv;
    @BindView(R.id.bench_hdd_sec_progress)
    RoundCornerProgressBar bench_hdd_sec_progress;

    /**
     * Created once, when the first empty-cart fade-in ends in refreshCartView. Until then the
     * pager has no adapter and the progress view stays on screen.
     */
    private MainPagerAdapter pagerAdapter;

    /**
     * Backing list of the source grid. loadNewsSources refills it with the same Source objects
     * that AppData.allSources holds, so an isActive change made through either list shows in both.
     */
    private ArrayList<Source> newsSources = new ArrayList<>();
    /**
     * Built on the first loadNewsSources call; later calls only notify it that the list changed.
     */
    private SourcesRecyclerAdapter newsSourcesAdapter;

    /**
     * Records whether the cart was last drawn empty. refreshCartView plays the slide and fade
     * animations only on an empty-to-filled change, then clears this flag.
     */
    private boolean cartEmpty;
    /**
     * Starts false. The first time the empty-cart fade-in ends in refreshCartView, it is set true
     * and the toolbar, drawer toggle and pager are wired. onLoadComplete reads it to choose
     * between posting LOGGED_IN and calling showGuestState.
     */
    private boolean loggedIn;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Loaded once by loadAnimations and shared. An Animation holds a single listener, so each
     * setAnimationListener call in refreshCartView replaces the listener set before it.
     */
    private Animation leftToRightAnim;
    private Animation rightToLeftAnim;
    private Animation fadeOutAnim;
    private Animation fadeInAnim;
    private Animation wobbleAnim;
    /**
     * Runs the 250 ms delayed drawer actions and the 10 s avatar check. onStop and onDestroy
     * remove all of its pending callbacks, so a queued action is dropped if the activity stops
     * first.
     */
    private Handler handler = new Handler();

    /**
     * When set, it takes every back press that neither the open drawer nor the visible
     * notification overlay uses.
     */
    private com.calvezo.pcgeek.utils.Callback2 backPressListener;

    /**
     * Gets one entry per source-load event. onSourcesLoaded acts only when two entries have
     * arrived, whatever their values, and then empties the list.
     */
    private ArrayList<Boolean> loadedSourceFlags = new ArrayList<>();
    /**
     * True until both source-load events have arrived. While it holds, toggleNotifications keeps
     * the overlay's loading row visible.
     */
    private boolean loadingNotifications = true;
    /**
     * Makes the delayed avatar check in refreshUserProfile return early while a run is in
     * progress. The callbacks in uploadProfileImage set it back to false.
     */
    private boolean uploadingProfileImage;

    /**
     * Views of the currency dialog, found once when showCurrencyDialog first builds it. The OK
     * view's tag carries the chosen currency name to onClick.
     */
    private TextView currencyOkTv, currencyCancelTv;
    private InstantAutoComplete currencyNameEtv;
    private Dialog currencyDialog;
    private ImageView currencyFlagIv;
    /**
     * Read only in checkAppVersion: when true, a passing version check does not start
     * loadComponents.
     */
    private boolean skipVersionCheck;
    /**
     * True from loadComponents until all nine list steps have been counted. onComponentsLoadStep
     * counts steps only while it is set.
     */
    private boolean buildLoading;

    /**
     * true shows only the progress view; false shows only the pager. Both hide the error view.
     */
    private void setContentVisible(boolean loading) {
        if (loading) {
            progress_view_ll.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            error_view_ll.setVisibility(View.GONE);
        } else {
            progress_view_ll.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            error_view_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides only the loading row inside the notification overlay; the error row is left
     * as it is.
     */
    private void setNotifLoading(boolean loading) {
        if (loading) {
            notif_loading_ll.setVisibility(View.VISIBLE);
        } else {
            notif_loading_ll.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.notif_loading_ll)
    public LinearLayout notif_loading_ll;
    /**
     * Made visible by setNotifError(true) when no news sources could be gathered.
     */
    @BindView(R.id.notif_error_ll)
    public LinearLayout notif_error_ll;
    private String logTag = BuildPCApplication.logPrefix;
    /**
     * Counts the list steps reported during one loadComponents pass. It returns to 0 once it
     * reaches componentListPaths.length.
     */
    private int loadedComponentCount = 0;
    /**
     * Database paths of the nine component lists. loadComponents walks them in this order, and the
     * switches in createComponentListener and loadComponentList match these exact strings. The
     * array length, 9, is the step count onComponentsLoadStep waits for, so a new path needs
     * matching cases in both methods to be loaded and counted.
     */
    private String[] componentListPaths = new String[]{
            "componentsV2/intelCPUList",
            "componentsV2/amdCPUList",
            "componentsV2/amdGPUList",
            "componentsV2/nvidiaGPUList",
            "componentsV2/ramList",
            "componentsV2/intelMBList",
            "componentsV2/amdMBList",
            "componentsV2/hddList",
            "componentsV2/buildList"
    };

    /**
     * Only inflates and binds views here. All loading waits for the storage permission result
     * handled in requestStoragePermission.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        requestStoragePermission();
    }

    /**
     * Asks through Dexter for external storage write access. A grant runs initAfterPermission, and
     * a denial calls this method again, so the screen keeps asking until access is given. In the
     * rationale case Dexter continues the request without extra UI.
     */
    private void requestStoragePermission() {
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                initAfterPermission();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                requestStoragePermission();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Runs the one-time startup in a fixed order. EventBus registers first so sticky events reach
     * onEvent, and the animations load before refreshCartView can use them. The drawer stays
     * locked closed until onLoadComplete unlocks it. checkNetwork starts the asynchronous load
     * chain while setupViews wires listeners on the main thread.
     */
    private void initAfterPermission() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order is kept: configure receives the web client id from string resources, then
        // initClient is called with this activity.
        GoogleSignInHelper.getInstance().configure(getString(R.string.default_web_client_id));
        GoogleSignInHelper.getInstance().initClient(this);

        AuthManager.getInstance().init();
        // The selected currency is reset to USD on every start, before any rates are loaded.
        CurrencyManager.getInstance().setSelectedCurrency("USD");

        setContentVisible(true);
        loadAnimations();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        checkNetwork();
        setupViews();

        // Loads the robot image into the error view early, so it is ready whenever showError runs.
        Glide.with(this).load(R.mipmap.robot_upscale).into(error_iv);
    }

    /**
     * Replaces any earlier listener. Passing null returns unhandled back presses to the default
     * behaviour in onBackPressed.
     */
    public void setBackPressListener(com.calvezo.pcgeek.utils.Callback2 backPressListener) {
        this.backPressListener = backPressListener;
    }

    /**
     * Order matters here. An open drawer closes first, then a visible notification overlay is
     * hidden, and only after that is the back listener or the default behaviour used.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (notification_layout.getVisibility() == View.VISIBLE) {
            toggleNotifications();
        } else {
            if (backPressListener != null) {
                backPressListener.onComplete();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Refreshes the drawer header name and photo when the user returns from another screen, for
     * example after editing the profile.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        refreshUserProfile();
    }

    /**
     * Wires click listeners on bound views and on the drawer header, and keeps the bottom panel in
     * step with the current page. Header views are looked up here because they live in the
     * NavigationView header, outside the ButterKnife binding.
     */
    private void setupViews() {
        initHooks();

        // BackPressHandler is built with the support FragmentManager and the application context.
        // From here on, onBackPressed hands it every press the drawer and overlay do not use.
        setBackPressListener(new BackPressHandler(null, getSupportFragmentManager(), getApplicationContext()));

        bench_back_iv.setOnClickListener(this);
        toggle_kart_tv.setOnClickListener(this);
        retry_iv.setOnClickListener(this);
        bg_angle_down_tv.setOnClickListener(this);
        news_attrib_ll.setOnClickListener(this);
        back_tv.setOnClickListener(this);
        benchmark_secondary_ll.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int currentPage) {
                // Stores the current page index in BackPressHandler.currentPage. The
                // custom.build.event case reads it to decide whether to jump back to page 0.
                BackPressHandler.currentPage = currentPage;
                setToggleState(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The navigation layout must define a header view, since getHeaderView(0) and the three
        // lookups below are used without a null check.
        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        profileIv = headerView.findViewById(R.id.profile_iv);
        userNameTv = headerView.findViewById(R.id.user_name_tv);
        userEmailTv = headerView.findViewById(R.id.user_email_tv);
        profileIv.setOnClickListener(this);
        userNameTv.setOnClickListener(this);
        userEmailTv.setOnClickListener(this);
    }

    /**
     * Page 0 shows the bottom panel: the arrow becomes angle-down, the panel slides back to
     * translationY 0, and support_view_bg becomes visible only when the slide ends. Any other
     * value, including -1 from the click handlers, hides support_view_bg at once and slides the
     * panel down by its own height. For example, a panel 300 px tall ends at translationY 300.
     */
    private void setToggleState(int currentPage) {
        if (currentPage == 0) {
            toggle_kart_tv.setText(getString(R.string.fa_angle_down));
            fabRevealLayout.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    support_view_bg.setVisibility(View.VISIBLE);
                }
            });

        } else {
            toggle_kart_tv.setText(getString(R.string.fa_angle_up));
            support_view_bg.setVisibility(View.GONE);
            // A ViewPropertyAnimator keeps its listener until it is replaced. This near-empty
            // listener replaces the page-0 one, so support_view_bg is not made visible again at
            // the end of the slide down.
            fabRevealLayout.animate().translationY(fabRevealLayout.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    /**
     * Without a connection the error view is shown and the chain stops until retry_iv calls this
     * method again. With a connection, startup continues with loadCurrencyRates.
     */
    private void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showError(getString(R.string.err_msg_network_na));
        } else {
            loadCurrencyRates();
        }
    }

    /**
     * Reads appInfo from Firebase, restores or creates the stored VersionInfo in UserSession, then
     * either opens AppVersionActivity or starts loadComponents. UserSession must hold the stored
     * info before loadComponents runs, because that method and the list loaders read each list's
     * stored version from it.
     */
    private void checkAppVersion() {
        FirebaseHelper.getInstance().addValueListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                VersionInfo remoteVersionInfo = dataSnapshot.getValue(new GenericTypeIndicator<VersionInfo>() {
                });

                // A missing appInfo node stops startup on the error view with a fixed message.
                if (remoteVersionInfo == null) {
                    showError("No Data Found, Please try again after some time.");
                } else {
                    VersionInfo storedVersionInfo;

                    // On a fresh install there is no stored entry, so a new VersionInfo goes into
                    // UserSession. With no list keys in Paper yet, loadComponentList then takes
                    // the network path for every list.
                    String appVersionKey = getString(R.string.app_ver_key);
                    if (!Paper.book("build_pc_db")
                            .contains(appVersionKey)) {
                        UserSession.getInstance().setUser(new VersionInfo()); // Save a dummy Object on
                        // fresh Installs
                        storedVersionInfo = UserSession.getInstance().getUser();
                    } else {
                        storedVersionInfo = Paper.book("build_pc_db")
                                .read(appVersionKey);
                        UserSession.getInstance().setUser(storedVersionInfo); // Load Stored App Version
                    }

                    // The stored code is overwritten with 20 and saved before the comparison, so
                    // the comparison is against 20. A remote versionCode of 21 opens
                    // AppVersionActivity and finishes this screen, so back does not return here. A
                    // remote code of 20 or lower continues to the component load.
                    storedVersionInfo.versionCode = 20L;
                    Paper.book("build_pc_db").write(appVersionKey, storedVersionInfo);

                    if (20L < remoteVersionInfo.versionCode) {
                        startActivity(new Intent(MainActivity.this, AppVersionActivity.class));
                        finish();
                    } else {
                        if (!skipVersionCheck) {
                            loadComponents(remoteVersionInfo);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showError(getString(R.string.err_msg_network_na));
            }
        }, "appInfo");
    }

    /**
     * Picks today's exchange rates in three tiers: the Paper cache under the dated key, then the
     * Firebase node currency_rates/<date>, then the rates API through fetchCurrencyRates. Failures
     * fall back to ApiConstants.usdRates. Each path ends in checkAppVersion, so the version check
     * waits for rates in every case.
     */
    private void loadCurrencyRates() {
        // Defaults go in before any lookup, so AppData holds USD-based rates while the lookups are
        // pending. HashMap.clone makes a copy, so later changes to AppData's map leave
        // ApiConstants.usdRates unchanged.
        AppData.getInstance().exchangeRates = (HashMap<String, Double>) ApiConstants.usdRates.clone();
        CurrencyManager.getInstance().getSelectedCurrency();

        String todayDate = AppUtils.getTodayDate();
        // The key includes today's date, so a cached entry is reused only on the same day. For a
        // date string D the key is D followed by _currencies_rates.
        String ratesDBKey = todayDate + "_currencies_rates";
        try {
            if (Paper.book("build_pc_db")
                    .contains(ratesDBKey)) {
                AppData.getInstance().exchangeRates = Paper.book("build_pc_db")
                        .read(ratesDBKey);
                checkAppVersion();
                return;
            }
        } catch (Exception e) {
            // A failed Paper read is only printed, and the Firebase lookup below runs instead.
            e.printStackTrace();
        }
        // Looks for the rates node that fetchCurrencyRates fills for today's date. A node that
        // exists is cached and applied; a missing node leads to the API call; a cancelled read
        // falls back to the default rates.
        FirebaseHelper.getInstance().addSingleValueListener(new ValueEventListener() {
                                                             @Override
                                                             public void onDataChange(DataSnapshot dataSnapshot) {
                                                                 if (dataSnapshot.exists()) {
                                                                     GenericTypeIndicator<HashMap<String, Double>> typeRef = new GenericTypeIndicator<HashMap<String, Double>>() {
                                                                     };
                                                                     HashMap<String, Double> rates = dataSnapshot.getValue(typeRef);
                                                                     saveCurrencyRates(rates, ratesDBKey);
                                                                 } else {
                                                                     fetchCurrencyRates(ratesDBKey, todayDate);
                                                                 }
                                                             }

                                                             @Override
                                                             public void onCancelled(DatabaseError databaseError) {
                                                                 useDefaultCurrencyRates();
                                                             }
                                                         }, "currency_rates/" + todayDate
        );
    }

    /**
     * Calls the rates API with the key from string resources. A body with rates is written to
     * currency_rates/<date> on the IO pool, with both result callbacks left empty, and is also
     * cached and applied through saveCurrencyRates. A missing body, missing rates or a failed call
     * fall back to the default USD rates.
     */
    private void fetchCurrencyRates(String ratesDBKey, String todayDate) {
        CurrencyClient.getApi(getApplicationContext()).getCurrencyRate(getString(R.string.open_exchange_api_key))
                .enqueue(new Callback<ExchangeRates>() {
                    @Override
                    public void onResponse(Call<ExchangeRates> call, Response<ExchangeRates> response) {
                        if (response.body() != null) {
                            ExchangeRates exchangeRates = response.body();
                            if (exchangeRates.rates != null) {
                                // The database write runs on TaskExecutor's IO pool, and its
                                // outcome has no effect on startup, which continues through
                                // saveCurrencyRates right away.
                                TaskExecutor.getInstance().getIoPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        FirebaseHelper.getInstance().updateChild(false, "currency_rates",
                                                todayDate, exchangeRates.rates, result -> {
                                                }, error -> {
                                                });
                                    }
                                });
                                saveCurrencyRates(exchangeRates.rates, ratesDBKey);
                            } else {
                                useDefaultCurrencyRates();
                            }
                        } else {
                            useDefaultCurrencyRates();
                        }
                    }

                    @Override
                    public void onFailure(Call<ExchangeRates> call, Throwable t) {
                        useDefaultCurrencyRates();
                    }
                });
    }

    /**
     * Nothing is written to Paper here, so a later start on the same day tries the cache, Firebase
     * and the API again.
     */
    private void useDefaultCurrencyRates() {
        AppData.getInstance().exchangeRates = (HashMap<String, Double>) ApiConstants.usdRates.clone();
        checkAppVersion();
    }

    /**
     * AppData gets a clone while the map itself is written to Paper under the dated key. rates
     * must be non-null, since clone is called on it before anything else.
     */
    private void saveCurrencyRates(HashMap<String, Double> rates, String ratesDBKey) {
        AppData.getInstance().exchangeRates = (HashMap<String, Double>) rates.clone();
        Paper.book("build_pc_db").write(ratesDBKey, rates);
        checkAppVersion();
    }

    /**
     * A null remoteVersionInfo does nothing. Otherwise AppData gets a fresh PartsCatalog,
     * buildLoading is raised and each of the nine paths is loaded. The same UserSession
     * VersionInfo goes to both the loader and its listener, so the listeners' version updates land
     * in the object that onComponentsLoadStep saves at the end.
     */
    private void loadComponents(final VersionInfo remoteVersionInfo) {
        // Start Loading Components
        if (remoteVersionInfo != null) {
            AppData.getInstance().categoryList = new PartsCatalog();
            buildLoading = true;

            for (String catPath : componentListPaths) {
                loadComponentList(UserSession.getInstance()
                        .getUser(), remoteVersionInfo, catPath, createComponentListener(catPath, remoteVersionInfo, UserSession.getInstance().getUser()));
            }
        }
    }

    // It will return the appropriate callback listener for the item category
    private ValueEventListener createComponentListener(final String catPath, final VersionInfo remoteVersionInfo, final VersionInfo storedVersionInfo) {
        // Each case builds a listener that stores the decoded map in the matching PartsCatalog
        // field and writes it to Paper under the path's last segment, which is the key
        // loadComponentList checks. It then copies that list's remote version into the stored
        // VersionInfo and reports one step. A cancelled read also reports a step and leaves the
        // stored version unchanged. A path with no case yields null.
        ValueEventListener componentListener = null;
        switch (catPath) {
            case "componentsV2/intelCPUList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, CpuPart>> typeRef = new GenericTypeIndicator<HashMap<String, CpuPart>>() {
                        };
                        AppData.getInstance().categoryList.intelCPUList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("intelCPUList", AppData.getInstance().categoryList
                                .intelCPUList);

                        // Only this list's version is copied. Once the VersionInfo is saved, a
                        // later start finds stored at least equal to remote for this list and
                        // reads it from the cache.
                        storedVersionInfo.intelCPUVer = remoteVersionInfo.intelCPUVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failure still counts as a step; otherwise onComponentsLoadStep would
                        // never reach componentListPaths.length and the screen would stay on the
                        // progress view.
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
            case "componentsV2/amdCPUList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, CpuPart>> typeRef = new GenericTypeIndicator<HashMap<String, CpuPart>>() {
                        };
                        AppData.getInstance().categoryList.amdCPUList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("amdCPUList", AppData.getInstance().categoryList
                                .amdCPUList);

                        storedVersionInfo.amdCPUVer = remoteVersionInfo.amdCPUVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
            case "componentsV2/amdGPUList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, GpuPart>> typeRef = new GenericTypeIndicator<HashMap<String, GpuPart>>() {
                        };
                        AppData.getInstance().categoryList.amdGPUList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("amdGPUList", AppData.getInstance().categoryList
                                .amdGPUList);

                        storedVersionInfo.amdGPUVer = remoteVersionInfo.amdGPUVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
            case "componentsV2/nvidiaGPUList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, GpuPart>> typeRef = new GenericTypeIndicator<HashMap<String, GpuPart>>() {
                        };
                        AppData.getInstance().categoryList.nvidiaGPUList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("nvidiaGPUList", AppData.getInstance().categoryList
                                .nvidiaGPUList);

                        storedVersionInfo.nvidiaGPUVer = remoteVersionInfo.nvidiaGPUVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
            case "componentsV2/ramList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, RamPart>> typeRef = new GenericTypeIndicator<HashMap<String, RamPart>>() {
                        };
                        AppData.getInstance().categoryList.ramList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("ramList", AppData.getInstance().categoryList.ramList);

                        storedVersionInfo.ramVer = remoteVersionInfo.ramVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
            case "componentsV2/hddList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, HddPart>> typeRef = new GenericTypeIndicator<HashMap<String, HddPart>>() {
                        };
                        AppData.getInstance().categoryList.hddList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("hddList", AppData.getInstance().categoryList.hddList);

                        storedVersionInfo.hddVer = remoteVersionInfo.hddVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
            case "componentsV2/intelMBList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, MotherboardPart>> typeRef = new GenericTypeIndicator<HashMap<String, MotherboardPart>>() {
                        };
                        AppData.getInstance().categoryList.intelMBList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("intelMBList", AppData.getInstance().categoryList
                                .intelMBList);

                        storedVersionInfo.intelMBVer = remoteVersionInfo.intelMBVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
            case "componentsV2/amdMBList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, MotherboardPart>> typeRef = new GenericTypeIndicator<HashMap<String, MotherboardPart>>() {
                        };
                        AppData.getInstance().categoryList.amdMBList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("amdMBList", AppData.getInstance().categoryList.amdMBList);

                        storedVersionInfo.amdMBVer = remoteVersionInfo.amdMBVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
            case "componentsV2/buildList": {
                componentListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<HashMap<String, Build2>> typeRef = new GenericTypeIndicator<HashMap<String, Build2>>() {
                        };
                        AppData.getInstance().categoryList.buildList = dataSnapshot.getValue(typeRef);
                        Paper.book("build_pc_db").write("buildList", AppData.getInstance().categoryList
                                .buildList);

                        storedVersionInfo.buildsVer = remoteVersionInfo.buildsVer;
                        onComponentsLoadStep(catPath + " SUCCESS FB NW Call", storedVersionInfo);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        onComponentsLoadStep(catPath + " FAILED FB NW Call", storedVersionInfo);
                    }
                };
            }
            break;
        }

        return componentListener;
    }

    /**
     * Chooses cache or network for one list. The first switch reads that list's version from both
     * VersionInfo objects, leaving both at 0 if the path has no case. The Paper key is the path
     * with its componentsV2/ prefix removed, for example intelCPUList.
     */
    private void loadComponentList(VersionInfo storedVersionInfo, VersionInfo remoteVersionInfo, String catPath, ValueEventListener
            componentListener) {
        long remoteComponentVer = 0;
        long storedComponentVer = 0;

        switch (catPath) {
            case "componentsV2/intelCPUList": {
                remoteComponentVer = remoteVersionInfo.intelCPUVer;
                storedComponentVer = storedVersionInfo.intelCPUVer;
            }
            break;
            case "componentsV2/amdCPUList": {
                remoteComponentVer = remoteVersionInfo.amdCPUVer;
                storedComponentVer = storedVersionInfo.amdCPUVer;
            }
            break;
            case "componentsV2/amdGPUList": {
                remoteComponentVer = remoteVersionInfo.amdGPUVer;
                storedComponentVer = storedVersionInfo.amdGPUVer;
            }
            break;
            case "componentsV2/nvidiaGPUList": {
                remoteComponentVer = remoteVersionInfo.nvidiaGPUVer;
                storedComponentVer = storedVersionInfo.nvidiaGPUVer;
            }
            break;
            case "componentsV2/ramList": {
                remoteComponentVer = remoteVersionInfo.ramVer;
                storedComponentVer = storedVersionInfo.ramVer;
            }
            break;
            case "componentsV2/hddList": {
                remoteComponentVer = remoteVersionInfo.hddVer;
                storedComponentVer = storedVersionInfo.hddVer;
            }
            break;
            case "componentsV2/intelMBList": {
                remoteComponentVer = remoteVersionInfo.intelMBVer;
                storedComponentVer = storedVersionInfo.intelMBVer;
            }
            break;
            case "componentsV2/amdMBList": {
                remoteComponentVer = remoteVersionInfo.amdMBVer;
                storedComponentVer = storedVersionInfo.amdMBVer;
            }
            break;
            case "componentsV2/buildList": {
                remoteComponentVer = remoteVersionInfo.buildsVer;
                storedComponentVer = storedVersionInfo.buildsVer;
            }
            break;
        }

        String routingKey = catPath.replace("componentsV2/", "")
                .trim();
        // The cache is used only when the key exists and the stored version is at least the remote
        // one. For example, stored ramVer 4 with remote ramVer 4 reads ramList from Paper. Remote
        // ramVer 5 fetches it from Firebase instead, and the listener then raises stored ramVer to
        // 5.
        if (Paper.book("build_pc_db")
                .contains(routingKey) && storedComponentVer >= remoteComponentVer) {
            // Load the component list from the local cache
            int route = -1;
            // The path is first turned into a route number, and the second switch reads the list
            // for that number. Route numbers follow their own order, not the array's: hddList is
            // 7, after both motherboard lists.
            switch (catPath) {
                case "componentsV2/intelCPUList": {
                    route = 0;
                }
                break;
                case "componentsV2/amdCPUList": {
                    route = 1;
                }
                break;
                case "componentsV2/amdGPUList": {
                    route = 2;
                }
                break;
                case "componentsV2/nvidiaGPUList": {
                    route = 3;
                }
                break;
                case "componentsV2/ramList": {
                    route = 4;
                }
                break;
                case "componentsV2/intelMBList": {
                    route = 5;
                }
                break;
                case "componentsV2/amdMBList": {
                    route = 6;
                }
                break;
                case "componentsV2/hddList": {
                    route = 7;
                }
                break;
                case "componentsV2/buildList": {
                    route = 8;
                }
                break;
            }

            switch (route) {
                case 0: {
                    AppData.getInstance().categoryList.intelCPUList = Paper.book("build_pc_db")
                            .read("intelCPUList");
                }
                break;
                case 1: {
                    AppData.getInstance().categoryList.amdCPUList = Paper.book("build_pc_db")
                            .read("amdCPUList");
                }
                break;
                case 2: {
                    AppData.getInstance().categoryList.amdGPUList = Paper.book("build_pc_db")
                            .read("amdGPUList");
                }
                break;
                case 3: {
                    AppData.getInstance().categoryList.nvidiaGPUList = Paper.book("build_pc_db")
                            .read("nvidiaGPUList");
                }
                break;
                case 4: {
                    AppData.getInstance().categoryList.ramList = Paper.book("build_pc_db")
                            .read("ramList");
                }
                break;
                case 5: {
                    AppData.getInstance().categoryList.intelMBList = Paper.book("build_pc_db")
                            .read("intelMBList");
                }
                break;
                case 6: {
                    AppData.getInstance().categoryList.amdMBList = Paper.book("build_pc_db")
                            .read("amdMBList");
                }
                break;
                case 7: {
                    AppData.getInstance().categoryList.hddList = Paper.book("build_pc_db")
                            .read("hddList");
                }
                break;
                case 8: {
                    AppData.getInstance().categoryList.buildList = Paper.book("build_pc_db")
                            .read("buildList");
                }
                break;
            }

            // A cache read reports its step synchronously. When every list is cached, all nine
            // steps, and onLoadComplete, run inside the loop in loadComponents.
            onComponentsLoadStep(catPath + " Cache DB Loaded", storedVersionInfo);
        } else {
            // Let's Load latest Items from Network
            FirebaseHelper.getInstance().addValueListener(componentListener, catPath);
        }
    }

    /**
     * Counts finished lists while buildLoading is set. At componentListPaths.length (9) it resets
     * the count, saves the VersionInfo to Paper and UserSession, runs onLoadComplete and clears
     * buildLoading. A step that arrives while buildLoading is false resets the count and runs
     * onLoadComplete again directly. The class-level lock stops count and flag changes from
     * interleaving.
     */
    private void onComponentsLoadStep(String msg, VersionInfo versionInfo) {
        synchronized (MainActivity.class) {
            System.out.println("updateMainLoadingProgress :: " + msg);

            if (buildLoading) {
                loadedComponentCount++;
                if (loadedComponentCount == componentListPaths.length) {
                    // One-Time-Tasks-Start
                    loadedComponentCount = 0;
                    // Versions are saved only here. A version copied by a listener persists only
                    // after all nine lists have reported; a start that ends early keeps the older
                    // stored versions.
                    Paper.book("build_pc_db").write(getString(R.string.app_ver_key), versionInfo);
                    UserSession.getInstance().setUser(versionInfo);
                    // One-Time-Tasks-End

                    onLoadComplete();

                    buildLoading = false;
                }
            } else {
                // One-Time-Tasks-Start
                loadedComponentCount = 0;
                // One-Time-Tasks-End

                onLoadComplete();
            }
        }
    }

    /**
     * Ends startup: it unlocks the drawer, then posts LOGGED_IN or shows the guest state. It also
     * starts the auth listener and the notification service, and opens any URL carried by the
     * launch intent.
     */
    private void onLoadComplete() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        if (loggedIn) {
            postLoggedInEvent();
        } else {
            // On the first completion loggedIn is still false, so showGuestState runs, and its
            // empty-cart animation finishes building the UI.
            showGuestState();
        }

        AuthManager.getInstance().startAuthListener();

        AppUtils.startNotificationService(getApplicationContext(), this);

        handleNotificationIntent(getIntent());
    }

    private void postLoggedInEvent() {
        EventBus.getDefault().post(AppEvent.LOGGED_IN);
    }

    /**
     * Hides the progress view and the pager and shows the error view with the given text. retry_iv
     * restarts startup from checkNetwork.
     */
    private void showError(String error) {
        progress_view_ll.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        error_view_ll.setVisibility(View.VISIBLE);
        error_text_tv.setText(error);
    }

    /**
     * Clears the current build and redraws the cart. With a null build, refreshCartView takes its
     * empty-cart branch.
     */
    private void showGuestState() {
        error_msg_items_tv.setVisibility(View.INVISIBLE);
        cart_iv.setVisibility(View.INVISIBLE);

        AppData.getInstance().setCurrentBuild(null);

        refreshCartView();
    }

    /**
     * Each animation loads only while its field is still null, so repeated calls keep the same
     * instances.
     */
    private void loadAnimations() {
        if (leftToRightAnim == null) {
            leftToRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
        }

        if (rightToLeftAnim == null) {
            rightToLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
        }

        if (fadeInAnim == null) {
            fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        }

        if (fadeOutAnim == null) {
            fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        }

        if (wobbleAnim == null) {
            wobbleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wobble);
        }
    }

    /**
     * Registers again after onStop unregistered. The isRegistered guard skips a second
     * registration.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removes the auth listener, unregisters from EventBus and drops all pending handler
     * callbacks. In this activity the auth listener is started again only by onLoadComplete.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AuthManager.getInstance().removeAuthListener();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Repeats the guarded cleanup of onStop. The isRegistered check avoids a second unregister
     * when onStop has already done it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The news and currency items use action views, so their taps reach onClick as view clicks,
     * matched by view id, rather than going to onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);

        MenuItem newsMenu = menu.findItem(R.id.news_item);
        MenuItem currencyMenu = menu.findItem(R.id.currency_item);

        View newsView = newsMenu.getActionView();
        View currencyView = currencyMenu.getActionView();

        newsView.setOnClickListener(this);
        currencyView.setOnClickListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * AppConstants.isOffline and cacheEnabled act as one-shot flags, and each is cleared before
     * its refresh so the work runs once per setting. Clearing isOffline also posts USER_REFRESHED.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (AppConstants.isOffline) {
            AppConstants.isOffline = false;
            refreshUserProfile();
            EventBus.getDefault().post(AppEvent.USER_REFRESHED);
        }

        if (AppConstants.cacheEnabled) {
            AppConstants.cacheEnabled = false;
            refreshUserProfile();
        }
    }

    /**
     * Only action_settings is handled here, by opening AboutActivity; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One switch for every click source in this screen, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_kart_tv: {
                // Collapse only: the arrow does nothing while the panel is already down.
                if (support_view_bg.getVisibility() == View.VISIBLE) {
                    setToggleState(-1);
                }
            }
            break;
            case R.id.profile_iv:
            case R.id.user_name_tv:
            case R.id.user_email_tv: {
                // Without a stored profile the user goes to LoginActivity. Otherwise this activity
                // is put in AppData.settingsData before ProfileActivity starts.
                if (UserSession2.getInstance().isEmpty()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    AppData.getInstance().settingsData = this;
                    startActivity(new Intent(this, ProfileActivity.class));
                }
            }
            break;
            case R.id.bg_angle_down_tv: {
                if (support_view_bg.getVisibility() == View.GONE) {
                    setToggleState(0);
                }
            }
            break;
            case R.id.news_item:
            case R.id.back_tv: {
                toggleNotifications();
            }
            break;
            case R.id.bench_back_iv:
            case R.id.benchmark_secondary_ll:
                // Both the back arrow and the secondary row return the reveal layout to its main
                // view.
                fabRevealLayout.revealMainView();
                break;
            case R.id.retry_iv: {
                // Retry shows the progress view again and restarts the whole startup chain from
                // the network check.
                setContentVisible(true);
                checkNetwork();
            }
            break;
            case R.id.news_attrib_ll: {
                AppUtils.openUrl(this, getString(R.string.news_attrib_url));
            }
            break;
            case R.id.currency_item: {
                showCurrencyDialog();
            }
            break;
            case R.id.currency_dlg_cancel_tv: {
                AppUtils.dismissDialog(this, currencyDialog);
            }
            break;
            case R.id.currency_dlg_name_etv: {
                currencyNameEtv.showDropDown();
            }
            break;
            // The OK view's tag holds the currency last picked in the dialog, or the one that was
            // current when it opened. It is applied, announced with event.curremcy.updated, and
            // then the dialog closes.
            case R.id.currency_dlg_ok_tv: {
                String selectedCurrency = (String) v.getTag();
                CurrencyManager.getInstance().setSelectedCurrency(selectedCurrency);

                EventBus.getDefault().post(new BusEvent("event.curremcy.updated", false, selectedCurrency));

                AppUtils.dismissDialog(this, currencyDialog);
            }
            break;
        }
    }

    /**
     * Builds the translucent dialog once and reuses it afterwards. Each time it opens, the name,
     * flag and OK tag are reset to the current currency, so a pick that was cancelled is not kept.
     */
    private void showCurrencyDialog() {
        if (currencyDialog == null) {
            currencyDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            currencyDialog.setContentView(R.layout.currency_view_dialog);
            currencyFlagIv = currencyDialog.findViewById(R.id.currency_dlg_iv);
            currencyNameEtv = currencyDialog.findViewById(R.id.currency_dlg_name_etv);
            currencyOkTv = currencyDialog.findViewById(R.id.currency_dlg_ok_tv);
            currencyCancelTv = currencyDialog.findViewById(R.id.currency_dlg_cancel_tv);
            currencyCancelTv.setOnClickListener(this);
            currencyOkTv.setOnClickListener(this);
            AppUtils.setupAutoCompleteWithLayout(this, currencyNameEtv, FilterOptions.getInstance().getDynamicTags(), this
                    , new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position is checked against the dynamic tag list before use. The
                            // picked name then sets the text, the flag image from CurrencyManager
                            // and the OK tag.
                            if (position >= 0 && position < FilterOptions.getInstance().getDynamicTags().size()) {
                                String selectedItem = FilterOptions.getInstance().getDynamicTags().get(position).name;
                                currencyNameEtv.setText(selectedItem);
                                int flagResId = CurrencyManager.getInstance().getCurrencySymbolRes(selectedItem);
                                currencyFlagIv.setImageResource(flagResId);
                                currencyOkTv.setTag(selectedItem);
                            }
                        }
                    }, false, R.layout.view_spinner_item
            );
        }

        String selectedCurrency = CurrencyManager.getInstance().getSelectedCurrency();

        currencyNameEtv.setText(selectedCurrency);
        int flagResId = CurrencyManager.getInstance().getCurrencySymbolRes(selectedCurrency);
        currencyFlagIv.setImageResource(flagResId);
        currencyOkTv.setTag(selectedCurrency);

        AppUtils.showDialog(this, currencyDialog);
    }

    /**
     * Flips the overlay. Opening it collapses the bottom panel if shown and hides the framework
     * action bar when there is one; closing shows that bar again.
     */
    private void toggleNotifications() {
        if (notification_layout.getVisibility() == View.GONE) {
            notification_layout.setVisibility(View.VISIBLE);
            if (support_view_bg.getVisibility() == View.VISIBLE) {
                setToggleState(-1);
            }
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } else {
            notification_layout.setVisibility(View.GONE);
            if (getActionBar() != null) {
                getActionBar().show();
            }
        }

        // Runs on both open and close, so the loading row matches loadingNotifications whenever
        // the overlay changes.
        setNotifLoading(loadingNotifications);
    }

    /**
     * Rebuilds the source list. If allSources is empty it is first filled from the gaming and
     * then the tech sources; if still empty, the error row is shown and nothing else changes.
     */
    private void loadNewsSources() {
        // newsSources is emptied rather than replaced, so an existing adapter keeps the same list
        // instance.
        if (newsSources == null) {
            newsSources = new ArrayList<>();
        } else {
            newsSources.clear();
        }

        if (AppUtils.isListEmpty(AppData.getInstance().allSources)) {
            if (AppData.getInstance().allSources == null) {
                AppData.getInstance().allSources = new ArrayList<>();
            }

            if (!AppUtils.isListEmpty(AppData.getInstance().getGamingSources())) {
                AppData.getInstance().allSources.addAll(AppData.getInstance().getGamingSources());
            }
            if (!AppUtils.isListEmpty(AppData.getInstance().getTechSources())) {
                AppData.getInstance().allSources.addAll(AppData.getInstance().getTechSources());
            }

            if (AppUtils.isListEmpty(AppData.getInstance().allSources)) {
                setNotifError(true);
                return;
            }
        }


        // Every source starts inactive. Then each non-empty stored active id marks the first
        // source whose id matches it ignoring case; for example, active id abc marks a source with
        // id ABC.
        for (Source source : AppData.getInstance().allSources) {
            source.isActive = false;
        }
        if (!AppUtils.isCollectionEmpty(ActiveSourceStore.getInstance(getApplicationContext()).activeSources)) {
            for (String activeId : ActiveSourceStore.getInstance(getApplicationContext()).activeSources) {
                if (!AppUtils.isNullOrEmpty(activeId)) {
                    for (Source source : AppData.getInstance().allSources) {
                        if (source.id.equalsIgnoreCase(activeId)) {
                            source.isActive = true;
                            break;
                        }
                    }
                }
            }
        }

        // The grid list now holds the same Source objects as allSources, in the same order.
        newsSources.addAll(AppData.getInstance().allSources);

        // The first call creates a two-column grid; later calls only signal a data change.
        if (newsSourcesAdapter == null) {
            newsSourcesAdapter = new SourcesRecyclerAdapter(newsSources, this);
            news_sources_rv.setLayoutManager(new GridLayoutManager(getApplicationContext(),
                    2));
            news_sources_rv.setAdapter(newsSourcesAdapter);
        } else {
            newsSourcesAdapter.notifyDataSetChanged();
        }
        setNotifError(false);
    }

    /**
     * Toggles the overlay's error row. Both branches hide the main progress view.
     */
    private void setNotifError(boolean err) {
        if (err) {
            notif_error_ll.setVisibility(View.VISIBLE);
            progress_view_ll.setVisibility(View.GONE);
        } else {
            notif_error_ll.setVisibility(View.GONE);
            progress_view_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Closes this screen from any thread by posting finish to the UI thread, unless it is already
     * finishing.
     */
    @Override
    public void invoke() {
        if (!isFinishing()) {
            runOnUiThread(this::finish);
        }
    }

    /**
     * Each item's action is posted 250 ms later through handler, and the drawer is closed at the
     * end of this method. Only sign-out without a valid user returns early, leaving the drawer
     * open.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_about) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                }
            }, 250L);
        } else if (id == R.id.nav_share) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.shareApp(MainActivity.this);
                }
            }, 250L);
        } else if (id == R.id.nav_currency) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCurrencyDialog();
                }
            }, 250L);
        } else if (id == R.id.nav_news) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleNotifications();
                }
            }, 250L);
        } else if (id == R.id.nav_signout) {
            // Sign-out needs a current user with a non-empty getProviders() list, whose first entry chooses
            // the path. Without one, INVALID_USER is posted and the method returns without closing
            // the drawer.
            final FirebaseUser user = AuthManager.getInstance().getCurrentUser();
            if (user != null && !AppUtils.isListEmpty(user.getProviders())) {
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The confirmation dialog's OK signs out with the first provider of the
                        // user captured when the item was tapped.
                        DialogManager.getInstance()
                                .showOkDialogWithListener(MainActivity.this
                                        , getString(R.string.confirm_signout), R.string.fa_sign_out, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // google.com signs out asynchronously behind a
                                                // progress dialog and opens LoginActivity only on
                                                // success, showing a retry toast otherwise.
                                                // facebook.com, password and any other provider sign
                                                // out and go to LoginActivity at once.
                                                switch (user.getProviders().get(0)) {
                                                    case "google.com": {
                                                        DialogManager.getInstance()
                                                                .dismissOkDialog(MainActivity.this);
                                                        DialogManager.getInstance()
                                                                .showProgressDialog(MainActivity.this, "Signing Out..");
                                                        // Google sign out
                                                        GoogleSignInHelper.getInstance()
                                                                .signOut(new OnCompleteListener() {
                                                                    @Override
                                                                    public void onComplete(Task task) {
                                                                        if (task != null && task.isSuccessful()) {
                                                                            DialogManager.getInstance().dismissProgressDialog(MainActivity.this);
                                                                            AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                                                                        } else {
                                                                            DialogManager.getInstance()
                                                                                    .dismissProgressDialog(MainActivity.this);
                                                                            DialogManager.getInstance()
                                                                                    .showShortToast(getApplicationContext(), "Signout Failed, Pls. Retry.");
                                                                        }
                                                                    }
                                                                }, new OnFailureListener() {
                                                                    @Override
                                                                    public void onFailure(Exception e) {
                                                                        DialogManager.getInstance()
                                                                                .dismissProgressDialog(MainActivity.this);
                                                                        DialogManager.getInstance()
                                                                                .showShortToast(getApplicationContext(), "Signout Failed, Pls. Retry.");
                                                                    }
                                                                });
                                                    }
                                                    break;
                                                    case "facebook.com": {
                                                        // Facebook sign out
                                                        SocialAuthManager.getInstance()
                                                                .signOut();
                                                        DialogManager.getInstance()
                                                                .dismissOkDialog(MainActivity.this);
                                                        AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                                                    }
                                                    break;
                                                    case "password": {
                                                        AuthManager.getInstance()
                                                                .signOut();
                                                        DialogManager.getInstance()
                                                                .dismissOkDialog(MainActivity.this);
                                                        AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                                                    }
                                                    break;
                                                    default: {
                                                        AuthManager.getInstance()
                                                                .signOut();
                                                        DialogManager.getInstance()
                                                                .dismissOkDialog(MainActivity.this);
                                                        AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                );
                    }
                }, 250L);
            } else {
                EventBus.getDefault().post(AppEvent.INVALID_USER);
                return true;
            }
        } else if (id == R.id.nav_tut) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(MainActivity.this, TutorialActivity.class));
                }
            }, 250L);
        } else if (id == R.id.nav_add_missing) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Users without a stored profile get a dialog whose OK clears the current
                    // build, sets AppData.isLoaded to false and opens LoginActivity. Users with a
                    // profile open AddMissingActivity.
                    if (UserSession2.getInstance().isEmpty()) {
                        DialogManager.getInstance()
                                .showOkDialogWithListener(MainActivity.this, getString(R.string.error_msg_anonymous_login)
                                        , R.string.fa_info_circle, view -> redirectToLogin(view));
                    } else {
                        startActivity(new Intent(MainActivity.this, AddMissingActivity.class));
                    }
                }

                // The build and isLoaded are reset before the dialog closes and LoginActivity
                // starts.
                private void redirectToLogin(View view) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    AppData.getInstance().setCurrentBuild(null);
                    AppData.getInstance().isLoaded = false;
                    DialogManager.getInstance().dismissOkDialog(MainActivity.this);
                    startActivity(intent);
                }
            }, 250L);
        } else if (id == R.id.nav_wall_of_fame) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same gate as the missing-parts item: no stored profile leads to the login
                    // dialog, otherwise WallOfFameActivity opens.
                    if (UserSession2.getInstance().isEmpty()) {
                        DialogManager.getInstance()
                                .showOkDialogWithListener(MainActivity.this, getString(R.string.error_msg_anonymous_login)
                                        , R.string.fa_info_circle, view -> redirectToLogin(view));
                    } else {
                        startActivity(new Intent(MainActivity.this, WallOfFameActivity.class));
                    }
                }

                private void redirectToLogin(View view) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    AppData.getInstance().setCurrentBuild(null);
                    AppData.getInstance().isLoaded = false;
                    DialogManager.getInstance().dismissOkDialog(MainActivity.this);
                    startActivity(intent);
                }
            }, 250L);
        } else if (id == R.id.nav_bulletin) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same gate again, leading to BulletinActivity for users with a stored
                    // profile.
                    if (UserSession2.getInstance().isEmpty()) {
                        DialogManager.getInstance()
                                .showOkDialogWithListener(MainActivity.this, getString(R.string.error_msg_anonymous_login)
                                        , R.string.fa_info_circle, view -> redirectToLogin(view));
                    } else {
                        startActivity(new Intent(MainActivity.this, BulletinActivity.class));
                    }
                }

                private void redirectToLogin(View view) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    AppData.getInstance().setCurrentBuild(null);
                    AppData.getInstance().isLoaded = false;
                    DialogManager.getInstance().dismissOkDialog(MainActivity.this);
                    startActivity(intent);
                }
            }, 250L);
        }

        // Looked up by id here; it is the same drawer_layout view as the bound drawerLayout field.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Moves one page left and stops at page 0; a null pager is ignored.
     */
    public void scrollToPreviousPage() {
        if (mViewPager != null) {
            int currentPageNumber = mViewPager.getCurrentItem();

            if (currentPageNumber > 0) {
                int previousPageNumber = currentPageNumber - 1;
                mViewPager.setCurrentItem(previousPageNumber);
            }
        }
    }

    /**
     * The last page is worked out from the pager's child view count, not the adapter count. With 5
     * children and current page 3, max is 4 and the pager moves to 4; at page 4 nothing happens.
     * With fewer than 2 children max is 0 or less, and the pager never moves.
     */
    public void scrollToNextPage() {
        if (mViewPager != null) {
            int childCount = mViewPager.getChildCount();
            int currentPageNumber = mViewPager.getCurrentItem();
            int maxPageNumber = childCount - 1;

            if (maxPageNumber > 0 && currentPageNumber < maxPageNumber) {
                int nextPageNumber = currentPageNumber + 1;
                mViewPager.setCurrentItem(nextPageNumber);
            }
        }
    }

    /**
     * Sticky subscription, so a BusEvent posted as sticky before this activity registered is
     * delivered when it registers. The event name picks the action, and getData is cast to the
     * type each case expects.
     */
    @Subscribe(sticky = true)
    public void onEvent(BusEvent evt) {
        if (evt != null && evt.getEventName() != null) {
            switch (evt.getEventName()) {
                case "event.update.build": {
                    // The data must be a Build2 or null; the cart and benchmarks are redrawn from
                    // it.
                    AppData.getInstance().setCurrentBuild((Build2) evt.getData());
                    refreshCartView();
                }
                break;
                case "event.end.app": {
                    finish();
                }
                break;
                case "view.pager.scroll.previous": {
                    scrollToPreviousPage();
                }
                break;
                case "view.pager.scroll.next": {
                    scrollToNextPage();
                }
                break;
                case "select.tab": {
                    // The data must be an Integer page index; null is ignored.
                    Integer position = (Integer) evt.getData();
                    if (position != null && mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
                break;
                case "launch.customize.fragment": {
                    Build2 build = (Build2) evt.getData();
                    if (build != null) {
                        AppData.getInstance().setCurrentBuild(build);

                        // The customize fragment replaces content in R.id.container, the pager's
                        // id, through BaseActivity.replaceFragment.
                        replaceFragment(new NewBuildFragment(), R.id.container);
                    }
                }
                break;
                case "custom.build.event": {
                    Build2 build = (Build2) evt.getData();
                    if (build != null) {
                        // Jumps to page 0 first if another page is current, then reposts the build
                        // as event.load.build for other subscribers.
                        if (BackPressHandler.currentPage != 0) {
                            mViewPager.setCurrentItem(0, true);
                        }
                        EventBus.getDefault().post(new BusEvent("event.load.build", false, build));
                    }
                }
                break;
                case "event.confirm.notification.on": {
                    // The Article data drives a confirm dialog. If isLiked is true and the source
                    // is already active, nothing happens. Otherwise the text asks to enable
                    // notifications when isLiked is true, or to disable them when it is false,
                    // naming the article's source.
                    Article article = (Article) evt.getData();
                    if (AppUtils.isActivityAlive(this) && article != null) {
                        String msg = getString(R.string.msg_sure_disable_notifications) + article.source.name + " ?";
                        String typeOfAction = "disabled";
                        if (article.isLiked) {
                            if (ActiveSourceStore.getInstance(getApplicationContext()).activeSources.contains
                                    (article.source.id)) {
                                // Already Enabled
                                return;
                            }
                            msg = getString(R.string.msg_sure_enable_notifications) + " " + article.source.name + " ?";
                            typeOfAction = "enabled";
                        }
                        final String finalTypeOfAction = typeOfAction;
                        DialogManager.getInstance()
                                .showOkDialogWithListener(MainActivity.this, msg, R.string
                                        .fa_info_circle, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming stores the change, restarts the notification
                                        // service and shows a toast such as Notifications enabled
                                        // from X. for source name X.
                                        ActiveSourceStore.getInstance(getApplicationContext()).updateArticleSource(article);
                                        AppUtils.startNotificationService(getApplicationContext(), MainActivity.this);
                                        DialogManager.getInstance()
                                                .showShortToast(getApplicationContext(), "Notifications " + finalTypeOfAction + " from " + article
                                                        .source.name + ".");
                                        DialogManager.getInstance()
                                                .dismissOkDialog(MainActivity.this);
                                        // The matching source is marked as just confirmed, and the
                                        // grid refreshes.
                                        for (Source source : newsSources) {
                                            if (source.id != null && source.id.equalsIgnoreCase(article.source.id)) {
                                                source.isActive = article.isLiked;
                                                break;
                                            }
                                        }
                                        if (newsSourcesAdapter != null) {
                                            newsSourcesAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                }
                break;
                case "event.loaded.game.sources":
                case "event.loaded.tech.sources": {
                    // Both the game and the tech source events feed onSourcesLoaded, which waits
                    // for the pair.
                    onSourcesLoaded(evt.isSuccess());
                }
                break;
                case "user.updated": {
                    // Refreshes the drawer header from the stored profile and the Firebase user.
                    refreshUserProfile();
                }
                break;
                case "event.invalid.user.eception": {
                    // Skipped while the activity is finishing; otherwise a toast is shown before
                    // any sign-out.
                    if (!isFinishing()) {
                        DialogManager.getInstance()
                                .showToastMessage(getApplicationContext(), "Invalid Session, please login again.");
                        // Clear Saved Session, if any
                        final FirebaseUser user = AuthManager.getInstance()
                                .getCurrentUser();
                        // A provider sign-out runs only when there is a Firebase user with a
                        // non-empty getProviders() list and no stored profile. Every path ends on the login
                        // screen.
                        if (user != null && !AppUtils.isListEmpty(user.getProviders()) && UserSession2.getInstance()
                                .getUser() == null) {
                            switch (user.getProviders()
                                    .get(0)) {
                                // For google.com, LoginActivity opens whether the sign-out task
                                // completes or fails.
                                case "google.com": {
                                    // Google sign out
                                    GoogleSignInHelper.getInstance()
                                            .signOut(new OnCompleteListener() {
                                                @Override
                                                public void onComplete(Task task) {
                                                    AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                                                }
                                            }, new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception e) {
                                                    AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                                                }
                                            });
                                }
                                break;
                                case "facebook.com": {
                                    // Facebook sign out
                                    SocialAuthManager.getInstance()
                                            .signOut();
                                    AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                                }
                                break;
                                default: {
                                    AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                                }
                                break;
                            }
                        } else {
                            // With a stored profile, or with no Firebase user that has providers,
                            // it goes straight to LoginActivity without a provider sign-out.
                            AppUtils.startActivityAndFinish(MainActivity.this, LoginActivity.class);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Needs both a stored profile and a Firebase user; otherwise nothing changes. It sets the
     * header name from firstName. When the Firebase user has a photo URL, Picasso loads it, with a
     * fallback image on error. Ten seconds later the code asks AvatarStorage for an existing
     * avatar and uploads the photo from that URL if the lookup fails.
     */
    private void refreshUserProfile() {
        UserProfile user = UserSession2.getInstance().getUser();
        final FirebaseUser firebaseUser = AuthManager.getInstance()
                .getCurrentUser();
        if (user != null && firebaseUser != null) {
            if (userNameTv != null) {
                AppUtils.setTextOrEmpty(userNameTv, user.firstName);
            }

            if (profileIv != null && firebaseUser.getPhotoUrl() != null) {
                Picasso.with(getApplicationContext())
                        .load(firebaseUser.getPhotoUrl())
                        .placeholder(R.mipmap.ic_profile_loading)
                        .into(profileIv, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                profileIv.setImageResource(R.mipmap.user);
                            }
                        });

                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A run already in progress makes this one return. The flag is set before
                        // fetchAvatarUrl, so overlapping delayed runs skip.
                        if (uploadingProfileImage) {
                            return;
                        }
                        uploadingProfileImage = true;
                        AvatarStorage.getInstance()
                                .fetchAvatarUrl(getClass().getSimpleName(), firebaseUser.getUid(), new com.google.android.gms.tasks.OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                    }
                                }, new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        uploadProfileImage(firebaseUser.getPhotoUrl(), firebaseUser.getUid());
                                    }
                                });
                    }
                }, 10000);
            }
        }
    }

    /**
     * Downloads the photo at oldUri into pcGeek/<uid>/<uid>.jpg under the external storage root on
     * the AsyncTask thread pool; uid u1 gives pcGeek/u1/u1.jpg. The file is then uploaded through
     * AvatarStorage from the IO pool. Each callback path, download failure, upload success or
     * upload failure, clears uploadingProfileImage.
     */
    private void uploadProfileImage(Uri oldUri, final String userId) {
        final File imageFile = new File(Environment.getExternalStorageDirectory()
                .getPath() + "//pcGeek/" + userId + "/" + userId + ".jpg");
        final File dir = new File(Environment.getExternalStorageDirectory()
                .getPath() + "//pcGeek/" + userId);
        new FileDownloadTask(oldUri.toString(), dir, imageFile, new FileDownloadTask.DownloadCallback() {
            @Override
            public void onDownloadComplete(boolean finished) {
                if (finished) {
                    TaskExecutor.getInstance().getIoPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            Uri imgFileUri = Uri.fromFile(imageFile);

                            AvatarStorage.getInstance()
                                    .uploadAvatar(imgFileUri, userId, new com.google.android.gms.tasks.OnSuccessListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                                            if (snapshot != null) {
                                                uploadingProfileImage = false;
                                            } else {
                                                uploadingProfileImage = false;
                                            }
                                        }
                                    }, new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            uploadingProfileImage = false;
                                        }
                                    });
                        }
                    });
                } else {
                    uploadingProfileImage = false;
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Example: the game-sources event adds one flag, giving size 1, and nothing else happens. The
     * tech-sources event adds a second, giving size 2, which empties the list, ends the loading
     * state, rebuilds the source grid and hides the loading row. Success values are stored but
     * never read.
     */
    private void onSourcesLoaded(boolean result) {
        loadedSourceFlags.add(result);
        if (loadedSourceFlags.size() == 2) {
            loadedSourceFlags.clear();
            loadingNotifications = false;

            loadNewsSources();
            setNotifLoading(loadingNotifications);
        }
    }

    /**
     * Redraws the cart and benchmarks from AppData's current build. A null build resets the price,
     * hides the item list, slides the cart image and then fades in the empty message. When
     * loggedIn is false, the end of that fade also finishes the first-time UI setup.
     */
    private void refreshCartView() {
        Build2 build2 = AppData.getInstance().getCurrentBuild();
        String currencyName = CurrencyManager.getInstance().getCurrencyName(getApplicationContext());
        bindBenchmarks(build2);
        if (build2 == null) {
            cartEmpty = true;
            // For a currency name USD this gives USD 0.
            total_price.setText(currencyName + " 0");
            all_items_sv.clearAnimation();
            all_items_sv.setVisibility(View.GONE);
            error_msg_items_tv.setVisibility(View.INVISIBLE);

            // fillAfter keeps the cart image at the slide's end position after the animation
            // finishes.
            rightToLeftAnim.setFillAfter(true);
            cart_iv.startAnimation(rightToLeftAnim);
            rightToLeftAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    error_msg_items_tv.startAnimation(fadeInAnim);
                    fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            error_msg_items_tv.setVisibility(View.VISIBLE);

                            // First-time setup runs here once. The toolbar becomes the support
                            // action bar, the drawer toggle is attached and synced, and navigation
                            // selections come to this activity. The five-page adapter is set with
                            // an offscreen limit of 5 so all five pages stay alive, and then the
                            // progress view gives way to the pager.
                            if (!loggedIn) {
                                loggedIn = true;

                                total_price.setOnClickListener(MainActivity.this);

                                Toolbar toolbar = findViewById(R.id.toolbar);
                                setSupportActionBar(toolbar);

                                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                                        MainActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string
                                        .navigation_drawer_close);
                                drawer.setDrawerListener(toggle);
                                toggle.syncState();

                                NavigationView navigationView = findViewById(R.id.nav_view);
                                navigationView.setNavigationItemSelectedListener(MainActivity.this);

                                pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
                                mViewPager.setOffscreenPageLimit(5);
                                mViewPager.setAdapter(pagerAdapter);

                                setContentVisible(false);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // When all six part ids are null, only the price text is updated.
            if (isCartEmpty(build2)) {
                total_price.setText(currencyName + " " + AppUtils.calculateTotalPrice(build2));
            } else {
                // Otherwise, if the cart was last drawn empty, the cart image slides away, then
                // the empty message fades out while the item list fades in. cartEmpty is then
                // cleared so later updates skip the animations. The price and the HTML item
                // summary are set on every call.
                leftToRightAnim.setFillAfter(true);
                if (cartEmpty) {
                    cart_iv.startAnimation(leftToRightAnim);
                    leftToRightAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            error_msg_items_tv.startAnimation(fadeOutAnim);
                            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    error_msg_items_tv.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            all_items_sv.startAnimation(fadeInAnim);
                            cart_iv.startAnimation(fadeOutAnim);
                            // fadeInAnim's listener is replaced here, so the empty-cart listener
                            // set in the null branch no longer runs when this fade ends.
                            fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    all_items_sv.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    cartEmpty = false;
                }
                total_price.setText(currencyName + " " + AppUtils.calculateTotalPrice(build2));
                total_items_tv.setText(AppUtils.buildSummaryHtml(getApplicationContext(), build2, 1));
            }
        }
    }

    /**
     * True only when all six part ids are null: CPU, GPU, RAM, both drives and the motherboard.
     */
    private boolean isCartEmpty(Build2 build2) {
        return build2.cpuId == null && build2.gpuId == null && build2.ramId == null && build2.hddId == null && build2
                .hdd2Id == null && build2.motherBoardId == null;
    }

    /**
     * A null build resets all six rows to their label, score 0.0 and progress 0. Otherwise a row
     * whose id is set and found shows the label joined with the market name, the benchmark rounded
     * up, and the raw benchmark as progress. A benchmark of 72.3 shows 73.0 with progress 72.3,
     * and an unparsable value counts as 0. Rows with a null or unknown id keep their previous
     * content.
     */
    private void bindBenchmarks(Build2 build2) {
        if (build2 == null) {
            bench_cpu_name_tv.setText(getString(R.string.cpu_field));
            bench_cpu_score_tv.setText("0.0");
            bench_cpu_progress.setProgress(0);

            bench_gpu_name_tv.setText(getString(R.string.gpu_field));
            bench_gpu_score_tv.setText("0.0");
            bench_gpu_progress.setProgress(0);

            bench_ram_name_tv.setText(getString(R.string.ram_field));
            bench_ram_score_tv.setText("0.0");
            bench_ram_progress.setProgress(0);

            bench_mbd_name_tv.setText(getString(R.string.mbd_field));
            bench_mbd_score_tv.setText("0.0");
            bench_mbd_progress.setProgress(0);

            bench_hdd_name_tv.setText(getString(R.string.hdd_field));
            bench_hdd_score_tv.setText("0.0");
            bench_hdd_progress.setProgress(0);

            // The secondary drive row reuses the drive label.
            bench_hdd_sec_name_tv.setText(getString(R.string.hdd_field));
            bench_hdd_sec_score_tv.setText("0.0");
            bench_hdd_sec_progress.setProgress(0);
        } else {
            if (build2.cpuId != null) {
                ComponentPart cpu = AppUtils.getComponentByKey(build2.cpuId, CpuPart.class);
                if (cpu != null) {
                    AppUtils.setJoinedText(bench_cpu_name_tv, getString(R.string.cpu_field), cpu.marketName);
                    AppUtils.setTextOrEmpty(bench_cpu_score_tv, String.valueOf(Math.ceil(ParseUtils.parseFloatOrDefault(cpu.benchmark, 0f))));
                    bench_cpu_progress.setProgress(ParseUtils.parseFloatOrDefault(cpu.benchmark, 0f));
                }
            }

            if (build2.gpuId != null) {
                ComponentPart gpu = AppUtils.getComponentByKey(build2.gpuId, GpuPart.class);
                if (gpu != null) {
                    AppUtils.setJoinedText(bench_gpu_name_tv, getString(R.string.gpu_field), gpu.marketName);
                    AppUtils.setTextOrEmpty(bench_gpu_score_tv, String.valueOf(Math.ceil(ParseUtils.parseFloatOrDefault(gpu.benchmark, 0f))));
                    bench_gpu_progress.setProgress(ParseUtils.parseFloatOrDefault(gpu.benchmark, 0f));
                }
            }

            if (build2.ramId != null) {
                ComponentPart ram = AppUtils.getComponentByKey(build2.ramId, RamPart.class);
                if (ram != null) {
                    AppUtils.setJoinedText(bench_ram_name_tv, getString(R.string.ram_field), ram.marketName);
                    AppUtils.setTextOrEmpty(bench_ram_score_tv, String.valueOf(Math.ceil(ParseUtils.parseFloatOrDefault(ram.benchmark, 0f))));
                    bench_ram_progress.setProgress(ParseUtils.parseFloatOrDefault(ram.benchmark, 0f));
                }
            }

            if (build2.motherBoardId != null) {
                ComponentPart mbd = AppUtils.getComponentByKey(build2.motherBoardId, MotherboardPart.class);
                if (mbd != null) {
                    AppUtils.setJoinedText(bench_mbd_name_tv, getString(R.string.mbd_field), mbd.marketName);
                    AppUtils.setTextOrEmpty(bench_mbd_score_tv, String.valueOf(Math.ceil(ParseUtils.parseFloatOrDefault(mbd.benchmark, 0f))));
                    bench_mbd_progress.setProgress(ParseUtils.parseFloatOrDefault(mbd.benchmark, 0f));
                }
            }

            if (build2.hddId != null) {
                ComponentPart hdd = AppUtils.getComponentByKey(build2.hddId, HddPart.class);
                if (hdd != null) {
                    AppUtils.setJoinedText(bench_hdd_name_tv, getString(R.string.hdd_field), hdd.marketName);
                    AppUtils.setTextOrEmpty(bench_hdd_score_tv, String.valueOf(Math.ceil(ParseUtils.parseFloatOrDefault(hdd.benchmark, 0f))));
                    bench_hdd_progress.setProgress(ParseUtils.parseFloatOrDefault(hdd.benchmark, 0f));
                }
            }

            if (build2.hdd2Id != null) {
                ComponentPart hdd2 = AppUtils.getComponentByKey(build2.hdd2Id, HddPart.class);
                if (hdd2 != null) {
                    AppUtils.setJoinedText(bench_hdd_sec_name_tv, getString(R.string.hdd_field), hdd2.marketName);
                    AppUtils.setTextOrEmpty(bench_hdd_sec_score_tv, String.valueOf(Math.ceil(ParseUtils.parseFloatOrDefault(hdd2.benchmark, 0f))));
                    bench_hdd_sec_progress.setProgress(ParseUtils.parseFloatOrDefault(hdd2.benchmark, 0f));
                }
            }
        }
    }

    private void initHooks() {
    }

    /**
     * Pager adapter that returns the fragment for each of the tabs.
     */
    public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        /**
         * Uses the single-argument FragmentPagerAdapter constructor with the support
         * FragmentManager.
         */
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 map to new build, builds, benchmarks, gaming news and tech news,
            // and any other position falls back to a NewBuildFragment. FragmentPagerAdapter asks
            // for an item only when it has no fragment for that position yet.
            switch (position) {
                case 0:
                    return new NewBuildFragment();
                case 1:
                    return new BuildsFragment();
                case 2:
                    return new BenchmarksFragment();
                case 3:
                    return new GamingNewsFragment();
                case 4:
                    return new TechNewsFragment();
                default:
                    return new NewBuildFragment();
            }
        }

        /**
         * Must match the five cases in getItem and getPageTitle, and the offscreen limit set in refreshCartView.
         */
        @Override
        public int getCount() {
            return 5;
        }

        /**
         * Titles follow the same position order as getItem, with the same fallback.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.my_builds_fragment_title);
                case 1:
                    return getString(R.string.builds_fragment_title);
                case 2:
                    return getString(R.string.benchmark_fragment_title);
                case 3:
                    return getString(R.string.gaming_news_fragment_title);
                case 4:
                    return getString(R.string.tech_news_fragment_title);
                default:
                    return getString(R.string.my_builds_fragment_title);
            }
        }
    }

    /**
     * Handles notification taps that reach the activity while it is already running.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleNotificationIntent(intent);
    }

    /**
     * Opens the URL stored under the event.notification.click extra; a null intent or a null or
     * empty value is ignored.
     */
    private void handleNotificationIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("event.notification.click");
            if (!AppUtils.isNullOrEmpty(url)) {
                AppUtils.openUrl(this, url);
            }
        }
    }
}
