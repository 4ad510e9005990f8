/*
 * Shows PC parts ranked by benchmark, grouped into expandable CPU, GPU, RAM, HDD and Motherboard
 * sections built from the shared catalog in AppData, with a dropdown to reorder them and a
 * rotating hint line that turns into an add-parts prompt. onViewCreated fills the list through
 * refreshList, which builds the adapter from sections once and afterwards only refills sections
 * and notifies the adapter. Sorting has two entry points: the dropdown sorts every section, while
 * the "apply.benchmark.filter" bus event sorts a single section chosen by its index. Other bus
 * events rebuild the sections or pass a new currency name to the adapter. Once the prompt is
 * showing, tapping the info text opens AddMissingActivity for a signed-in user, or a dialog that
 * sends an anonymous user to LoginActivity.
 */
package com.calvezo.pcgeek.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.adapter.BenchmarkRecyclerAdapter;
import com.calvezo.pcgeek.auth.LoginActivity;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.custom_views.TextAnimator;
import com.calvezo.pcgeek.model.Section;
import com.calvezo.pcgeek.catalog.PartsCatalog;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.CurrencyManager;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.utils.FilterOptions;
import com.calvezo.pcgeek.utils.ListSorter;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.label.Label;
import com.calvezo.pcgeek.utils.views.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the click listener for the filter row, close icon and info text, as the expand and
 * collapse listener for the adapter's groups, and as the listener TextAnimator calls when it has
 * run through the hints.
 */
public class BenchmarksFragment extends BaseFragment2 implements View.OnClickListener, GroupExpandCollapseListener, TextAnimator.CycleListener {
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
    @BindView(R.id.close_tv)
    CustomTextView close_tv;
    @BindView(R.id.info_tv)
    TextView info_tv;
    BenchmarkRecyclerAdapter adapter;
    /**
     * Holds one Section per part type in a fixed order (CPU 0, GPU 1, RAM 2, HDD 3, Motherboard
     * 4), so a bus event's index selects its section by this order.
     */
    ArrayList<Section> sections = new ArrayList<>();

    /**
     * Cycles the hints through info_tv; when the cycle ends, onCycleComplete replaces them with
     * the add prompt.
     */
    private TextAnimator hintSwitcher;
    String[] hints = {"Can't find your favourite PC parts ?", "Help us to add more.",
            "Be Nominated as a Hero", "Earn Badges!!", "Wall of Fame awaits You!", "BE A PC GEEK"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_benchmarks, container, false);
        return createView(getContext(), view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshList();

        header_ll.setVisibility(View.VISIBLE);
        header_tv.setText(getString(R.string.all_benchmarks));

        // The dropdown offers the priority labels; picking one sorts every section (pos -1) and
        // shows the chosen name in filter_text_tv.
        AppUtils.setupAutoCompleteWithLayout(getActivity(), filter_iatc, FilterOptions.getInstance().getPriorities(), this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Label item = FilterOptions.getInstance().getPriorities().get(position);
                applySort(item.name, -1);
                filter_text_tv.setText(item.name);
            }
        }, false, R.layout.view_spinner_item);

        filter_ll.setOnClickListener(this);
        close_tv.setOnClickListener(this);

        hintSwitcher = new TextAnimator<>(getContext(), hints,
                R.anim.f_in, R.anim.f_out, this);
        // The first hint appears only after 1500 ms.
        hintSwitcher.startWithDelay(info_tv, 1500L);
    }

    /**
     * Reached from a close_tv click or from the end of the hint cycle; it stops the cycling,
     * underlines the text and makes info_tv clickable so the info_tv case in onClick can run.
     */
    private void showAddPrompt() {
        if (hintSwitcher != null)
            hintSwitcher.stop();

        info_tv.setPaintFlags(info_tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        info_tv.setText(getString(R.string.click_to_add));
        close_tv.setVisibility(View.GONE);
        info_tv.setOnClickListener(this);
    }

    /**
     * With no catalog loaded it only shows the no-data message and leaves any existing adapter
     * untouched. The first successful call creates the adapter with the current currency name and
     * attaches a vertical layout manager; later calls refill sections and notify.
     */
    private void refreshList() {
        if (AppData.getInstance().categoryList != null) {
            buildSections();

            if (adapter == null) {
                adapter = new BenchmarkRecyclerAdapter<>(sections,
                        CurrencyManager.getInstance().getCurrencyName(getContext()), getContext(), this);

                adapter.setOnGroupExpandCollapseListener(this);

                list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                list_rv.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();

        } else {
            showMessage(getString(R.string.no_data_found));
        }
    }

    @Override
    protected void onBusEvent(BusEvent event) {
        // "apply.benchmark.filter" expects a Label as data and an Integer section index as extra;
        // other payload types fail the casts. Event names with no case are ignored.
        switch (event.getEventName()) {
            case "event.update.data":
            case "on.approve.success":
                refreshList();
                break;
            case "apply.benchmark.filter":
                Label item = (Label) event.getData();
                int pos = (int) event.getExtra();

                applySort(item.name, pos);
                break;
            case "event.curremcy.updated":
                if (adapter != null)
                    adapter.setQuery(CurrencyManager.getInstance().getCurrencyName(getContext()));
                break;
        }
    }

    /**
     * Each section merges the values of one or two catalog maps, drops null entries and sorts by
     * benchmark with flag 1. For example, an Intel map of 3 values with one null plus an AMD map
     * of 2 values gives a CPU section of 4 items.
     */
    private void buildSections() {
        if (AppData.getInstance().categoryList != null) {
            // The list is cleared rather than replaced when present, so the object refreshList
            // passed to the adapter stays the one being refilled.
            if (sections == null)
                sections = new ArrayList<>();
            else
                sections.clear();

            PartsCatalog categoryList = AppData.getInstance().categoryList;

            ArrayList cpuList = new ArrayList<>(categoryList.intelCPUList.values());
            cpuList.addAll(new ArrayList<>(categoryList.amdCPUList.values()));
            // removeAll with a singleton null removes every null entry, not only the first one.
            cpuList.removeAll(Collections.singleton(null));
            ArrayList cpuBench = ListSorter.sortByBenchmark(cpuList, 1);
            sections.add(new Section("CPU", cpuBench));

            ArrayList gpuList = new ArrayList<>(categoryList.nvidiaGPUList.values());
            gpuList.addAll(new ArrayList<>(categoryList.amdGPUList.values()));
            gpuList.removeAll(Collections.singleton(null));
            ArrayList gpuBench = ListSorter.sortByBenchmark(gpuList, 1);
            sections.add(new Section("GPU", gpuBench));

            ArrayList ramList = new ArrayList<>(categoryList.ramList.values());
            ramList.removeAll(Collections.singleton(null));
            ArrayList ramBench = ListSorter.sortByBenchmark(ramList, 1);
            sections.add(new Section("RAM", ramBench));

            ArrayList hddList = new ArrayList<>(categoryList.hddList.values());
            hddList.removeAll(Collections.singleton(null));
            ArrayList hddBench = ListSorter.sortByBenchmark(hddList, 1);
            sections.add(new Section("HDD", hddBench));

            ArrayList mbList = new ArrayList<>(categoryList.intelMBList.values());
            mbList.addAll(new ArrayList<>(categoryList.amdMBList.values()));
            mbList.removeAll(Collections.singleton(null));
            ArrayList mbBench = ListSorter.sortByBenchmark(mbList, 1);
            sections.add(new Section("Motherboard", mbBench));
        }
    }

    // pos == -1 sorts every section, otherwise only the section at pos
    private void applySort(String sort, int pos) {
        // A null or empty name, or no list yet (no catalog loaded), does nothing. A name matching
        // no case leaves the order unchanged.
        if (!AppUtils.isNullOrEmpty(sort) && adapter != null) {
            if (pos == -1) {
                for (Section section : sections) {
                    // Sections or item lists that are null are skipped, so one empty category does
                    // not stop the others from being sorted.
                    if (section == null || section.items == null)
                        continue;

                    switch (sort) {
                        case "Performance":
                            // The list returned by ListSorter is stored back in items, replacing
                            // the previous list.
                            section.items = ListSorter.sortByBenchmark((ArrayList) section.items, 1);
                            break;
                        case "Price":
                            section.items = ListSorter.sortByPrice((ArrayList) section.items, 1);
                            break;
                        case "Price to Performance":
                            section.items = ListSorter.sortByRatio((ArrayList) section.items, 1);
                            break;
                    }
                }

                adapter.notifyDataSetChanged();
            } else {
                // pos must lie in 0..sections.size()-1, that is 0..4 after a full build, or get
                // throws IndexOutOfBoundsException.
                switch (sort) {
                    case "Performance":
                        sections.get(pos).items = ListSorter.sortByBenchmark((ArrayList) sections.get(pos).items, 1);
                        break;
                    case "Price":
                        sections.get(pos).items = ListSorter.sortByPrice((ArrayList) sections.get(pos).items, 1);
                        break;
                    case "Price to Performance":
                        sections.get(pos).items = ListSorter.sortByRatio((ArrayList) sections.get(pos).items, 1);
                        break;
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    // Group listener callbacks: redraw the list
    @Override
    public void onGroupExpanded(ExpandableGroup group) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(ExpandableGroup group) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the view tapped; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.close_tv:
                showAddPrompt();
                break;
            case R.id.filter_iatc:
            case R.id.filter_ll:
                filter_iatc.showDropDown();
                break;
            case R.id.info_tv:
                // An empty session means an anonymous user, who gets a dialog instead of the add
                // screen.
                if (UserSession2.getInstance().isEmpty()) {
                    DialogManager.getInstance().showOkDialogWithListener(getActivity(),
                            getString(R.string.error_msg_anonymous_login), R.string.fa_info_circle,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Log out from the application

                                    Intent intent = new Intent(getActivity(), LoginActivity.class);

                                    // Clears the current build and the loaded flag before
                                    // LoginActivity starts, so the app state is reset for the next
                                    // sign-in.
                                    AppData.getInstance().setCurrentBuild(null);
                                    AppData.getInstance().isLoaded = false;

                                    DialogManager.getInstance().dismissOkDialog(getActivity());

                                    startActivity(intent);
                                }
                            });
                } else
                    startActivity(new Intent(getActivity(), AddMissingActivity.class));
                break;
        }
    }

    @Override
    public void onCycleComplete() {
        // Swaps the hints for the add prompt once every hint has been shown.
        showAddPrompt();
    }
}
