/*
 * Lists PC builds: the catalog's builds from AppData and, when a user is signed in, the builds
 * saved in that user's profile, each given a computed price and benchmark string before display.
 * loadBuilds refills builds, then either fetches the profile through handleUser or refreshes at
 * once; both fetch outcomes end in refreshList. A budget dropdown reorders builds through
 * ListSorter. Bus events reload the list, update the currency, delete a user build after
 * confirmation, or schedule a scroll to the bottom on handler, whose pending posts are dropped
 * when the view and the fragment are destroyed.
 */
package com.calvezo.pcgeek.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.adapter.BuildsRecyclerAdapter;
import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.CurrencyManager;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.utils.FilterOptions;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.ListSorter;
import com.calvezo.pcgeek.utils.events.AppEvent;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.events.SingletonBus;
import com.calvezo.pcgeek.utils.label.Label;

import java.util.ArrayList;

public class BuildsFragment extends BaseFragment2 implements View.OnClickListener {

    @BindView(R.id.list_rv)
    RecyclerView list_rv;
    @BindView(R.id.header_ll)
    LinearLayout header_ll;
    @BindView(R.id.header_tv)
    TextView header_tv;
    @BindView(R.id.filter_ll)
    LinearLayout filter_ll;
    @BindView(R.id.filter_iatc)
    InstantAutoComplete filter_iatc;
    @BindView(R.id.filter_text_tv)
    TextView filter_text_tv;

    BuildsRecyclerAdapter adapter;
    /**
     * Catalog builds come first; handleUser appends the profile's builds after them.
     */
    ArrayList<Build2> builds = new ArrayList<>();
    /**
     * Runs the delayed scroll-to-bottom requests from the bus.
     */
    private Handler handler = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_builds, container, false);
        return createView(getContext(), view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds are loaded before the filter is wired, so the list exists before any sort can
        // run.
        loadBuilds();
        setupFilter();
    }

    private void setupFilter() {
        header_ll.setVisibility(View.VISIBLE);
        header_tv.setText(getString(R.string.all_pc_builds));

        AppUtils.setupAutoCompleteWithLayout(getActivity(), filter_iatc, FilterOptions.getInstance().getBudgets(), this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same budget label list passed in as the dropdown's items.
                Label item = FilterOptions.getInstance().getBudgets().get(position);
                applySort(item.name);
                filter_text_tv.setText(item.name);
            }
        }, false, R.layout.view_spinner_item);

        filter_ll.setOnClickListener(this);
    }

    private void applySort(String sort) {
        // "Budget" and "Price" both use sortByPrice and differ only in the flag, 0 versus 1. An
        // unknown tag leaves the order unchanged.
        switch (sort) {
            case "Budget Gaming":
                // Each tag returns a list that replaces builds; the adapter is then notified below
                // if it exists.
                builds = ListSorter.sortByUtilityAndPrice(builds, 0);
                break;
            case "Budget":
                builds = ListSorter.sortByPrice(builds, 0);
                break;
            case "Value":
                builds = ListSorter.sortByRatio(builds, 1);
                break;
            case "Performance":
                builds = ListSorter.sortByBenchmark(builds, 1);
                break;
            case "Price":
                builds = ListSorter.sortByPrice(builds, 1);
                break;
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Returns with only the no-data message when the catalog is missing or its build map is empty;
     * builds and the adapter are then left as they were.
     */
    private void loadBuilds() {
        if (AppData.getInstance().categoryList != null) {
            if (AppUtils.isMapEmpty(AppData.getInstance().categoryList.buildList)) {
                showMessage(getString(R.string.no_data_found));
                return;
            }

            // Clearing first stops a reload from appending the same catalog builds twice.
            if (builds == null)
                builds = new ArrayList<>();
            else
                builds.clear();

            for (Build2 build : AppData.getInstance().categoryList.buildList.values()) {
                if (build != null) {
                    // Price and benchmark are written onto the build objects themselves as
                    // strings, so the values are the ones ListSorter and the adapter then work
                    // with.
                    build.price = String.valueOf(AppUtils.calculateTotalPrice(build));
                    build.benchmark = String.valueOf(AppUtils.calculateBenchmarkScore(build));

                    builds.add(build);
                }
            }

            // A signed-in user triggers the profile fetch, which calls refreshList itself;
            // otherwise the list is shown at once.
            FirebaseUser user = AuthManager.getInstance().getCurrentUser();

            if (user != null)
                handleUser(user);
            else
                refreshList();
        } else
            showMessage(getString(R.string.no_data_found));
    }

    /**
     * Fetches the profile by the user's uid, stores it in UserSession2 and appends its non-null
     * builds after the catalog ones. refreshList runs on both success and cancellation, so the
     * catalog builds appear even when the fetch fails.
     */
    private void handleUser(FirebaseUser fuser) {
        // Fetch user from firebase
        AuthManager.getInstance().fetchUser(fuser.getUid(), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    UserProfile user = dataSnapshot.getValue(UserProfile.class);

                    if (user != null) {
                        UserSession2.getInstance().setUser(user);

                        // A profile with no builds only updates the session.
                        if (user.buildList != null && !AppUtils.isListEmpty(user.buildList)) {
                            for (Build2 build : user.buildList) {
                                if (build != null) {
                                    build.price = String.valueOf(AppUtils.calculateTotalPrice(build));
                                    build.benchmark = String.valueOf(AppUtils.calculateBenchmarkScore(build));

                                    builds.add(build);
                                }
                            }
                        }
                    }
                }

                refreshList();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                refreshList();
            }
        });
    }

    /**
     * The first call creates the adapter from builds and the current currency name; later calls
     * only notify it.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new BuildsRecyclerAdapter(builds,
                    CurrencyManager.getInstance().getCurrencyName(getContext()), getContext());

            list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            list_rv.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBusEvent(BusEvent event) {
        switch (event.getEventName()) {
            case "event.update.data":
            case "refresh.build.screen":
                loadBuilds();
                // BUILDS_LOADED is posted as soon as loadBuilds returns.
                SingletonBus.INSTANCE.post(AppEvent.BUILDS_LOADED);
                break;
            case "event.curremcy.updated":
                if (adapter != null)
                    adapter.updateCurrency(CurrencyManager.getInstance().getCurrencyName(getContext()));
                break;
            case "delete.build": {
                Build2 build = (Build2) event.getData();
                int position = (int) event.getExtra();

                // Only builds with a null id reach the delete path; a build with an id gets the
                // "cannot delete" message.
                if (build != null && build.id == null) {
                    // Find index
                    int index = 0;
                    boolean isFound = false;
                    for (Build2 userBuild : UserSession2.getInstance().getUser().buildList) {
                        if (userBuild.equals(build)) {
                            isFound = true;
                            break;
                        } else
                            index++;
                    }

                    if (isFound) {
                        // The confirm click removes the build from the session profile and writes
                        // that profile out.
                        final int buildIndex = index;
                        DialogManager.getInstance().showOkDialogWithListener(getActivity(),
                                getString(R.string.confirm_delete), R.string.fa_recycle, new View.OnClickListener() {
                                            public void onClick(View v) {
                                                // Removes by the profile index found above, then
                                                // writes the whole profile under the current user's
                                                // uid; the display list is changed only after the
                                                // write completes.
                                                UserSession2.getInstance().getUser().buildList.remove(buildIndex);
                                                FirebaseHelper.getInstance().writeUserData(
                                                        AuthManager.getInstance().getCurrentUser().getUid(),
                                                        UserSession2.getInstance().getUser(),
                                                        new OnCompleteListener() {
                                                            @Override
                                                            public void onComplete(Task task) {
                                                                DialogManager.getInstance().dismissOkDialog(getActivity());

                                                                // position is the build's index in the displayed
                                                                // list, separate from buildIndex in the profile;
                                                                // outside builds it shows an error dialog instead of
                                                                // removing.
                                                                if (builds != null && builds.size() > position)
                                                                    builds.remove(position);
                                                                else
                                                                    DialogManager.getInstance().showOkDialogWithResId(getActivity(),
                                                                            "Error: I/O Error Please Try Again.", R.string.fa_info_circle);

                                                                adapter.notifyItemRemoved(position);
                                                            }


                                                        }, e -> showDeleteError(e));
                                            }

                                            // On a failed write the whole list is redrawn and the
                                            // confirm dialog dismissed.
                                            private void showDeleteError(Exception e) {
                                                adapter.notifyDataSetChanged();
                                                DialogManager.getInstance().dismissOkDialog(getActivity());
                                            }
                                        }
                        );
                    } else {
                        // No equal build in the profile, so nothing is removed and the user is
                        // told to retry.
                        DialogManager.getInstance().dismissOkDialog(getActivity());
                        DialogManager.getInstance().showOkDialogWithResId(getActivity(),
                                "Unable to delete at this time, " +
                                        "Try again later.", R.string.fa_info_circle);
                    }
                } else {
                    DialogManager.getInstance().dismissOkDialog(getActivity());
                    DialogManager.getInstance().showOkDialogWithResId(getActivity(),
                            "You cannot delete this build.", R.string.fa_info_circle);
                }
                break;
            }
            case "scroll.down.build.screen":
                // Recreates the handler if it is missing before posting.
                if(handler == null)
                    handler = new Handler();

                // Posted with a 250 ms delay. Pending posts are removed in onDestroyView() and onDestroy().
                handler.postDelayed(() -> scrollToBottom(), 250L);
                break;
        }
    }

    private void scrollToBottom() {
        // Scrolls to the last item, index getItemCount() - 1; without an adapter nothing happens.
        if (adapter != null)
            list_rv.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    // Drop any pending scroll callbacks
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDestroy clears the queue as well, covering posts made after the view was destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // A tap on the filter row or the field itself opens the budget dropdown.
        switch (v.getId()) {
            case R.id.filter_ll:
            case R.id.filter_iatc:
                filter_iatc.showDropDown();
                break;
        }
    }
}
