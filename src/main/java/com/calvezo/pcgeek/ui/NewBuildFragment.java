/*
 * Lets the user assemble a PC build by picking a CPU, GPU, motherboard, RAM and two drives from
 * autocomplete dropdowns filled from AppData's category lists. Each pick is stored as an id on the
 * build held in AppData, and each change to that build is published on EventBus as
 * "event.update.build". Radio groups choose which vendor list feeds the CPU, GPU and motherboard
 * dropdowns. Saving runs as a chain: a login check, then validation of all six parts, then a name
 * dialog when the name is missing or too long, then a confirmation dialog, and finally a write of
 * the user's build list through FirebaseHelper.
 */
package com.calvezo.pcgeek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.auth.LoginActivity;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.model.hardware.CpuPart;
import com.calvezo.pcgeek.model.hardware.GpuPart;
import com.calvezo.pcgeek.model.hardware.HddPart;
import com.calvezo.pcgeek.model.hardware.MotherboardPart;
import com.calvezo.pcgeek.model.hardware.RamPart;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.CurrencyManager;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.ListSorter;
import com.calvezo.pcgeek.utils.events.AppEvent;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.label.Label;
import com.calvezo.pcgeek.utils.views.CustomTextView;
import com.like.LikeButton;
import com.like.OnLikeListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Serves as the click listener for the dropdown fields and for the name dialog's close and ok
 * views. onClick tells these apart by view type first and by id second.
 */
public class NewBuildFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * One autocomplete field per build slot. The pick handler in setupDropdown matches the field
     * by equals, so the two drive fields can share the same source list and still write to hddId
     * and hdd2Id separately.
     */
    @BindView(R.id.etv_cpu)
    InstantAutoComplete etv_cpu;
    @BindView(R.id.etv_gpu)
    InstantAutoComplete etv_gpu;
    @BindView(R.id.etv_hdd)
    InstantAutoComplete etv_hdd;
    @BindView(R.id.etv_mbd)
    InstantAutoComplete etv_mbd;
    @BindView(R.id.etv_ram)
    InstantAutoComplete etv_ram;
    @BindView(R.id.etv_second_hdd)
    InstantAutoComplete etv_second_hdd;

    /**
     * Each group chooses the vendor list (Intel/AMD, NVIDIA/AMD) that bindRadioListeners loads
     * into the matching dropdown.
     */
    @BindView(R.id.radio_grp_cpu)
    RadioGroup radio_grp_cpu;
    @BindView(R.id.radio_grp_mbd)
    RadioGroup radio_grp_mbd;
    @BindView(R.id.radio_grp_gpu)
    RadioGroup radio_grp_gpu;

    /**
     * Both callbacks of each button run the same action, so every tap acts whatever the toggle
     * state is.
     */
    @BindView(R.id.save_iv)
    LikeButton save_iv;
    @BindView(R.id.clear_iv)
    LikeButton clear_iv;

    @BindView(R.id.my_build_header_rl)
    RelativeLayout my_build_header_rl;

    @BindView(R.id.build_name_tv)
    TextView build_name_tv;

    /**
     * No work is posted to it here; onDestroyView removes all of its callbacks and messages.
     */
    private Handler handler = new Handler();
    /**
     * dialog, nameInput and okView stay null until showNameDialog first runs. After that, each
     * later call replaces them with the views of a new dialog.
     */
    private Dialog dialog;
    private EditText nameInput;
    private TextView okView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(getContext(), inflater.inflate(R.layout.fragment_home, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Publishes the build already held, if there is one, so that subscribers show it as soon
        // as the view exists.
        Build2 build = AppData.getInstance().getCurrentBuild();
        if (null != build) {
            EventBus.getDefault().post(new BusEvent("event.update.build", false, build));
        }
        // A single typeface, loaded from the asset path in the string resource, is applied to all
        // six part fields.
        Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), getString(R.string.fontawesome_path));
        etv_cpu.setTypeface(mTypeface);
        etv_gpu.setTypeface(mTypeface);
        etv_mbd.setTypeface(mTypeface);
        etv_hdd.setTypeface(mTypeface);
        etv_second_hdd.setTypeface(mTypeface);
        etv_ram.setTypeface(mTypeface);
        save_iv.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                saveCurrentBuild();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                saveCurrentBuild();
            }
        });
        clear_iv.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                clearBuildFields();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                clearBuildFields();
            }
        });
        // Runs after the listeners are bound. When categoryList is null it only shows the no-data
        // message and leaves the dropdowns empty.
        initBuildViews();
    }

    /**
     * Empties all six fields and resets the header, then drops the held build and publishes null
     * so subscribers clear too. The radio selections and the dropdown contents are left as they
     * are.
     */
    private void clearBuildFields() {
        AppUtils.setTextOrEmpty(etv_cpu, "");
        AppUtils.setTextOrEmpty(etv_gpu, "");
        AppUtils.setTextOrEmpty(etv_ram, "");
        AppUtils.setTextOrEmpty(build_name_tv, "NEW BUILD");
        AppUtils.setTextOrEmpty(etv_hdd, "");
        AppUtils.setTextOrEmpty(etv_second_hdd, "");
        AppUtils.setTextOrEmpty(etv_mbd, "");
        AppData.getInstance().setCurrentBuild(null);
        EventBus.getDefault().post(new BusEvent("event.update.build", false, null));
    }

    /**
     * populateLists must come before the checks. RadioGroup.check does nothing when the id is
     * already checked, but the defaults here (Intel CPU, NVIDIA GPU, Intel board) match the lists
     * populateLists loads, so the dropdowns end up the same whether or not a listener fires.
     */
    private void initBuildViews() {
        if (null != AppData.getInstance().categoryList) {
            populateLists();
            bindRadioListeners();
            radio_grp_cpu.check(R.id.intel_rb);
            radio_grp_gpu.check(R.id.nvidia_rb);
            radio_grp_mbd.check(R.id.intel_mbd_rb);
            onViewsReady();
        } else {
            showMessage(getString(R.string.no_data_found));
        }
    }

    /**
     * Each switch rebuilds only its dropdown, from the chosen vendor list sorted by label value.
     * The text already in the field and the id stored on the build are not cleared.
     */
    private void bindRadioListeners() {
        radio_grp_cpu.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.amd_rb:
                    setupDropdown(etv_cpu, ListSorter.sortLabelsByValue(AppUtils.toLabelList(AppData.getInstance().categoryList.amdCPUList, getContext())));

                    break;
                case R.id.intel_rb:
                    setupDropdown(etv_cpu, ListSorter.sortLabelsByValue(AppUtils.toLabelList(AppData.getInstance().categoryList.intelCPUList, getContext())));
                    break;
            }
        });
        radio_grp_gpu.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.amd_ati_rb:
                    setupDropdown(etv_gpu, ListSorter.sortLabelsByValue(AppUtils.toLabelList(AppData.getInstance().categoryList.amdGPUList, getContext())));
                    break;
                case R.id.nvidia_rb:
                    setupDropdown(etv_gpu, ListSorter.sortLabelsByValue(AppUtils.toLabelList(AppData.getInstance().categoryList.nvidiaGPUList, getContext())));
                    break;
            }
        });
        radio_grp_mbd.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.amd_mbd_rb:
                    setupDropdown(etv_mbd, ListSorter.sortLabelsByValue(AppUtils.toLabelList(AppData.getInstance().categoryList.amdMBList, getContext())));
                    break;
                case R.id.intel_mbd_rb:
                    setupDropdown(etv_mbd, ListSorter.sortLabelsByValue(AppUtils.toLabelList(AppData.getInstance().categoryList.intelMBList, getContext())));
                    break;
            }
        });
    }

    /**
     * Data and currency updates rebuild every dropdown and redraw the chosen parts in the current
     * currency. They then republish the held build and set the header to its name, or to the
     * default name when no build is held.
     */
    @Override
    protected void onBusEvent(BusEvent busEvent) {
        switch (busEvent.getEventName()) {
            case "event.update.data":
            case "event.curremcy.updated":
                populateLists();
                restoreSelectedParts();
                Build2 build = AppData.getInstance().getCurrentBuild();
                EventBus.getDefault().post(new BusEvent("event.update.build", false, build));
                if (build != null)
                    AppUtils.setTextOrEmpty(build_name_tv, build.name);
                else {
                    AppUtils.setTextOrEmpty(build_name_tv, getString(R.string.default_build_name));
                }
                break;
            // Makes the loaded build the held one and redraws its parts. Any field whose id does
            // not resolve to a part keeps its previous text, and the header is not updated on this
            // path.
            case "event.load.build":
                build = (Build2) busEvent.getData();
                AppData.getInstance().setCurrentBuild(build);
                restoreSelectedParts();
                EventBus.getDefault().post(new BusEvent("event.update.build", false, build));
                break;
            // Every build update sets the clear button to its liked state.
            case "event.update.build":
                clear_iv.setLiked(true);
                break;
        }
    }

    /**
     * Both drive fields get their own label list built from the same hddList. The vendor fields
     * are always reset to the Intel CPU, NVIDIA GPU and Intel board lists here.
     */
    private void populateLists() {
        AppData appData = AppData.getInstance();
        setupDropdown(etv_hdd, ListSorter.sortLabelsByValue(AppUtils.toLabelList(appData.categoryList.hddList, getContext())));
        setupDropdown(etv_second_hdd, ListSorter.sortLabelsByValue(AppUtils.toLabelList(appData.categoryList.hddList, getContext())));
        setupDropdown(etv_ram, ListSorter.sortLabelsByValue(AppUtils.toLabelList(appData.categoryList.ramList, getContext())));
        setupDropdown(etv_cpu, ListSorter.sortLabelsByValue(AppUtils.toLabelList(appData.categoryList.intelCPUList, getContext())));
        setupDropdown(etv_gpu, ListSorter.sortLabelsByValue(AppUtils.toLabelList(appData.categoryList.nvidiaGPUList, getContext())));
        setupDropdown(etv_mbd, ListSorter.sortLabelsByValue(AppUtils.toLabelList(appData.categoryList.intelMBList, getContext())));
    }

    /**
     * On a pick, a held build is created if there is none. The picked label's name is stored as
     * the id for the matching field, the part is shown with the currency, and the build is
     * published. position indexes the arrayList captured here.
     */
    private void setupDropdown(InstantAutoComplete inputTxt, ArrayList<Label> arrayList) {
        // Each listener captures the arrayList passed to this call, so position indexes the list
        // that was shown when the dropdown was set up.
        AppUtils.setupAutoCompleteWithLayout(getActivity(), inputTxt, arrayList, this, (adapterView, view, position, id) -> {
            // A pick made before any build exists creates one, so the first selection starts a new
            // build.
            Build2 build = AppData.getInstance().getCurrentBuild();
            if (null == build) {
                AppData.getInstance().setCurrentBuild(new Build2());
                build = AppData.getInstance().getCurrentBuild();
            }
            String key = arrayList.get(position).name;
            ComponentPart part = null;
            // The currency name is read on every pick, so the text set for the part reflects the
            // currency active at that moment.
            String currency = CurrencyManager.getInstance().getCurrencyName(getContext());
            // The field is matched by equals against the six bound fields. The matched field
            // decides both which Build2 id is set and which part class getComponentByKey resolves
            // the key against.
            if (inputTxt.equals(etv_hdd)) {
                build.hddId = key;
                part = AppUtils.getComponentByKey(key, HddPart.class);
            } else if (inputTxt.equals(etv_cpu)) {
                build.cpuId = key;
                part = AppUtils.getComponentByKey(key, CpuPart.class);
            } else if (inputTxt.equals(etv_gpu)) {
                build.gpuId = key;
                part = AppUtils.getComponentByKey(key, GpuPart.class);
            } else if (inputTxt.equals(etv_ram)) {
                build.ramId = key;
                part = AppUtils.getComponentByKey(key, RamPart.class);
            } else if (inputTxt.equals(etv_second_hdd)) {
                build.hdd2Id = key;
                part = AppUtils.getComponentByKey(key, HddPart.class);
            } else if (inputTxt.equals(etv_mbd)) {
                build.motherBoardId = key;
                part = AppUtils.getComponentByKey(key, MotherboardPart.class);
            }
            AppUtils.setComponentText(inputTxt, part, currency);
            // Publishes the same build object that was just changed, so subscribers see the new id
            // straight away.
            EventBus.getDefault().post(new BusEvent("event.update.build", false, build));
        }, false, R.layout.view_spinner_item);
    }

    /**
     * Redraws only the parts whose ids resolve to a component. With no held build it returns
     * before touching any field.
     */
    private void restoreSelectedParts() {
        Build2 build = AppData.getInstance().getCurrentBuild();
        String currency = CurrencyManager.getInstance().getCurrencyName(getContext());

        if (null == build)
            return;
        // The CPU is looked up twice, once for the check and once for the value. Both lookups use
        // the same id and class.
        if (AppUtils.getComponentByKey(build.cpuId, CpuPart.class) != null) {
            ComponentPart cpuPart = AppUtils.getComponentByKey(build.cpuId, CpuPart.class);
            AppUtils.setComponentText(etv_cpu, cpuPart, currency);
        }
        ComponentPart gpuPart = AppUtils.getComponentByKey(build.gpuId, GpuPart.class);
        if (null != gpuPart) {
            AppUtils.setComponentText(etv_gpu, gpuPart, currency);
        }
        ComponentPart ramPart = AppUtils.getComponentByKey(build.ramId, RamPart.class);
        if (null != ramPart) {
            AppUtils.setComponentText(etv_ram, ramPart, currency);
        }

        ComponentPart hddPart = AppUtils.getComponentByKey(build.hddId, HddPart.class);
        if (null != hddPart) {
            AppUtils.setComponentText(etv_hdd, hddPart, currency);
        }

        ComponentPart hddPart2 = AppUtils.getComponentByKey(build.hdd2Id, HddPart.class);
        if (null != hddPart2) {
            AppUtils.setComponentText(etv_second_hdd, hddPart2, currency);
        }

        ComponentPart mbPart = AppUtils.getComponentByKey(build.motherBoardId, MotherboardPart.class);
        if (null != mbPart) {
            AppUtils.setComponentText(etv_mbd, mbPart, currency);
        }
    }

    /**
     * Tapping a part field opens its full dropdown. The close and ok ids belong to the views of
     * the name dialog built in showNameDialog.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof InstantAutoComplete) {
            ((InstantAutoComplete) view).showDropDown();
        }
        else {
            switch (view.getId()) {
                case R.id.close_tv:
                    AppUtils.dismissDialog(getActivity(), dialog);
                    break;
                // The name must hold 1 to 15 characters. For example, "My Budget Build" (15) is
                // accepted, while "My Budget Build!" (16) shows the length error and leaves the
                // dialog open. On success, saveCurrentBuild runs validation again, and this time
                // the name check passes.
                case R.id.ok_tv:
                    try {
                        if (null != nameInput) {
                            String inputVal = nameInput.getText().toString();
                            if (!inputVal.isEmpty()) {
                                if(inputVal.length()>15){
                                    nameInput.setError("Max length 15 is allowed!");
                                }else{
                                nameInput.setError(null);
                                dialog.dismiss();
                                Build2 build2 = AppData.getInstance().getCurrentBuild();
                                if (null == build2) {
                                    build2 = new Build2();
                                    AppData.getInstance().setCurrentBuild(build2);
                                }
                                build2.name = inputVal;
                                AppUtils.setTextOrEmpty(build_name_tv, build2.name);
                                    saveCurrentBuild();
                                }
                            } else {
                                nameInput.setError("Cannot be empty!");
                            }
                        } else {
                            DialogManager.getInstance().showToastMessage(getContext(), getString(R.string.msg_error_empty_build));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Compares names ignoring case, so "Office" matches a saved "OFFICE". A null build list means
     * no match.
     */
    private boolean hasBuildNamed(String name) {
        ArrayList<Build2> buildArrayList = UserSession2.getInstance().getUser().buildList;
        if (buildArrayList != null) {
            for (Build2 b : buildArrayList) {
                if (b.name.equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The OK action of the confirmation dialog hands the same build object to saveBuild.
     */
    private void confirmSave(Build2 build) {
        DialogManager.getInstance().showOkDialogWithListener(getActivity(), getString(R.string.error_msg_confirm_save) + " " + build.name + " ?", R.string.fa_save, v -> saveBuild(build, v));
    }

    private void saveBuild(Build2 build, View v) {
        // nameInput stays null until the name dialog has been shown
        try {
            nameInput.setError(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing build list is replaced by a new one and stored back on the user. If the name
        // is already taken, the build is not added, but the user data is still written.
        DialogManager.getInstance().showProgressDialog(getActivity(), "Saving,,");
        ArrayList<Build2> buildArrayList = UserSession2.getInstance().getUser().buildList;
        if (buildArrayList == null) {
            buildArrayList = new ArrayList<>();
        }
        if (!hasBuildNamed(build.name))
            buildArrayList.add(build);
        UserSession2.getInstance().getUser().buildList = buildArrayList;
        // Writes the whole user object, including the build list, under the uid of the signed-in
        // user.
        FirebaseHelper.getInstance().writeUserData(AuthManager.getInstance().getCurrentUser().getUid(), UserSession2.getInstance().getUser(), result -> {
            // Only a successful result closes the dialogs, posts EVENT_BUILD_SAVED, reports the
            // save and clears the fields for the next build.
            if (!result.isSuccessful()) return;
            DialogManager.getInstance().dismissProgressDialog(getActivity());
            DialogManager.getInstance().dismissOkDialog(getActivity());
            EventBus.getDefault().post(AppEvent.EVENT_BUILD_SAVED);
            DialogManager.getInstance().showOkDialog(getActivity(), build.name + " saved successfully, You can view in ALL BUILDS section.");
            clearBuildFields();
        }, e -> {
            DialogManager.getInstance().dismissProgressDialog(getActivity());
            DialogManager.getInstance().dismissOkDialog(getActivity());
            DialogManager.getInstance().showOkDialogWithResId(getActivity(), getString(R.string.error_msg_failer_write), R.string.fa_close);
        });
    }

    /**
     * An empty session is offered the login screen instead of a save. AppData.isLoaded is set
     * before LoginActivity starts.
     */
    private void saveCurrentBuild() {
        if (UserSession2.getInstance().isEmpty()) {
            DialogManager.getInstance().showOkDialogWithListener(getActivity(), getString(R.string.error_msg_anonymous_login), R.string.fa_info_circle, v -> {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                AppData.getInstance().isLoaded = true;
                DialogManager.getInstance().dismissOkDialog(getActivity());
                startActivity(intent);
            });
            return;
        }
        // Makes sure a build exists, so that validateBuild reports the missing CPU rather than
        // returning false with no message.
        Build2 build = AppData.getInstance().getCurrentBuild();
        if (null == build) {
            build = new Build2();
            AppData.getInstance().setCurrentBuild(build);
        }
        if (validateBuild(build)) {
            confirmSave(build);
        }
    }

    /**
     * Checks the parts in a fixed order and reports only the first one missing. For example, a
     * build with neither GPU nor RAM shows "Must Select GPU." A bad name opens the name dialog and
     * returns false, so saving resumes from that dialog's ok click.
     */
    private boolean validateBuild(Build2 build2) {
        if (null == build2)
            return false;
        String errMsg = null;
        if (AppUtils.isNullOrEmpty(build2.cpuId)) {
            errMsg = "Must Select CPU.";
        } else if (AppUtils.isNullOrEmpty(build2.gpuId)) {
            errMsg = "Must Select GPU.";
        } else if (AppUtils.isNullOrEmpty(build2.ramId)) {
            errMsg = "Must Select RAM.";
        } else if (AppUtils.isNullOrEmpty(build2.motherBoardId)) {
            errMsg = "Must Select Motherboard.";
        } else if (AppUtils.isNullOrEmpty(build2.hddId)) {
            errMsg = "Must Select HDD 1 (Primary)";
        } else if (AppUtils.isNullOrEmpty(build2.hdd2Id)) {
            errMsg = "Must Select HDD 2 (Secondary)";
        }

        if (null != errMsg) {
            DialogManager.getInstance().showOkDialogWithResId(getActivity(), errMsg, R.string.fa_info_circle);
            return false;
        } else {
            if(!isValidName(build2.name)){
                showNameDialog();
                return false;
            }
        }
        return true;
    }

    /**
     * Each call builds a new dialog. The name is prefilled from the build's own name or, failing
     * that, from the header text (for example "NEW BUILD" after clearing). The cursor is placed at
     * the end, and the soft keyboard is forced open.
     */
    private void showNameDialog() {
        Build2 build2 = AppData.getInstance().getCurrentBuild();
        if (null == build2) {
            build2 = new Build2();
            AppData.getInstance().setCurrentBuild(build2);
        }
        dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.name_view_dialog);
        nameInput = dialog.findViewById(R.id.name_input_etv);
        CustomTextView close = dialog.findViewById(R.id.close_tv);
        okView = dialog.findViewById(R.id.ok_tv);
        okView.setOnClickListener(this);
        close.setOnClickListener(this);
        if (!AppUtils.isNullOrEmpty(build2.name)) {
            AppUtils.setTextOrEmpty(nameInput, build2.name);
        } else {
            nameInput.setText(build_name_tv.getText().toString());
        }
        nameInput.setSelection(nameInput.getText().toString().length());
        AppUtils.showDialog(getActivity(), dialog);
        nameInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Uses the same 15-character limit as the ok handler, so a name accepted there always passes
     * here.
     */
    private boolean isValidName(String name){
        if(AppUtils.isNullOrEmpty(name))
            return false;
        return name.length()<=15;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != handler)
            handler.removeCallbacksAndMessages(null);
    }

}
