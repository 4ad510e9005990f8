/*
 * Static helpers shared across the app, grouped around three jobs: null and empty checks, Android
 * UI and intent chores (autocomplete setup, dialogs, keyboard, sharing, feedback mail, store
 * pages), and look-ups of hardware parts by id. The part look-ups all read the maps under
 * AppData.getInstance().categoryList, picking the map by the requested part class. Price, name and
 * whole-part look-ups feed the build total, the two HTML build summaries and the benchmark score,
 * so a change to how a part is found changes all of them. Apart from filterAllowedSources, which
 * edits the list it is given, the helpers read their inputs and act on views or activities passed
 * in. No call order is required between them.
 */
package com.calvezo.pcgeek.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.model.hardware.CpuPart;
import com.calvezo.pcgeek.model.hardware.GpuPart;
import com.calvezo.pcgeek.model.hardware.HddPart;
import com.calvezo.pcgeek.model.hardware.MotherboardPart;
import com.calvezo.pcgeek.model.hardware.RamPart;
import com.calvezo.pcgeek.services.NotificationService;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.label.Label;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Presents a class which contains common and reusable methods helpful in
 * various tasks throughout the app.
 */

public class AppUtils {

    /**
     * Created once when the class loads, so it holds that moment's time unless changed;
     * getTodayDate and getNowDateTime each build a fresh Calendar instead of reading this one.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * Treats null the same as an empty collection, so callers can test an optional result with one
     * call; the raw Collection type accepts any element type.
     */
    public static boolean isCollectionEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    /**
     * Picks an element with equal chance using a fresh Random each call; for ids {7, 9, 12},
     * nextInt(3) yields 0, 1 or 2 and maps to one id. An empty array makes nextInt(0) throw
     * IllegalArgumentException, and a null array throws NullPointerException.
     */
    public static long randomLong(long[] ids) {
        return ids[new Random().nextInt(ids.length)];
    }

    /**
     * Returns null for a null or empty collection instead of throwing, so callers must null-check
     * the result.
     */
    public static <T> T randomElement(Collection<T> elements) {
        if (isCollectionEmpty(elements)) return null;

        Random rand = new Random();
        int index = rand.nextInt(elements.size());
        // toArray copies the elements in the collection's iteration order, and the index lies in
        // [0, size); the cast to T is unchecked.
        return (T) elements.toArray()[index];
    }

    /**
     * Starts NotificationService only when isServiceRunning reports it absent; otherwise posts a
     * BusEvent on the default EventBus for the running instance. The context is used only for the
     * running check, while the activity starts the service, so the activity must not be null.
     */
    public static void startNotificationService(Context context,
                                                Activity activity) {
        if (!isServiceRunning(NotificationService.class, context)) {
            activity.startService(new Intent(activity, NotificationService.class));
        } else {
            EventBus.getDefault().post(new BusEvent("event.force.check.notifiction.service"));
        }
    }

    /**
     * Filters the given list in place and returns that same instance, not a copy. Entries whose id
     * equals one of two fixed ids, ignoring case, are kept, as are null entries; every other entry
     * is removed. A null or empty list comes back unchanged. A non-null source whose id is null
     * throws NullPointerException at the comparison.
     */
    public static ArrayList<Source> filterAllowedSources(
            ArrayList<Source> sources) {
        if (!isListEmpty(sources)) {
            // Iterator.remove is used because removing through the list during a for-each loop
            // would throw ConcurrentModificationException.
            Iterator<Source> iterator = sources.iterator();
            while (iterator.hasNext()) {
                Source currentSource = iterator.next();
                // Null entries are skipped, not removed, so they stay in the returned list.
                if (currentSource == null) continue;
                if (currentSource.id.equalsIgnoreCase("ign") || currentSource.id.equalsIgnoreCase("polygon"))
                    continue;

                // Reached only by sources whose id matched neither kept id.
                iterator.remove();
            }
        }
        return sources;
    }

    /**
     * Besides null and "", the literal text "null" in any case counts as empty, so "NULL" returns
     * true; a whitespace-only string such as " " returns false.
     */
    public static boolean isNullOrEmpty(String content) {
        return content == null || content.isEmpty() || content.equalsIgnoreCase("null");
    }

    /**
     * Not a toggle: it always hides the first view with GONE, which frees its layout space, and
     * shows the second, so repeating the call with the same order changes nothing. Both views must
     * be non-null.
     */
    public static void swapVisibility(View firstView, View secondView) {
        firstView.setVisibility(View.GONE);
        secondView.setVisibility(View.VISIBLE);
    }

    public static boolean isListEmpty(List<?> items) {
        return items == null || items.isEmpty();
    }

    /**
     * Uses the pattern dd-MM-yyyy: two-digit day, two-digit month and four-digit year joined by
     * dashes. Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Same date pattern plus 24-hour HH:mm:ss, but this formatter takes the default locale, so
     * digits can differ from getTodayDate on some devices. A new SimpleDateFormat per call avoids
     * sharing that class, which is not thread-safe.
     */
    public static String getNowDateTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Does nothing when either argument is null. The view's window token picks the window whose
     * keyboard is hidden; HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on
     * screen.
     */
    public static void hideKeyboard(View v, Context context) {
        if (v != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True only when the activity exists and is not finishing and the fragment exists and is
     * attached; callers can gate UI work from late callbacks on this.
     */
    public static boolean isFragmentAlive(Fragment fragment, Activity activity) {
        return activity != null && !activity.isFinishing()
                && fragment != null && fragment.isAdded();
    }

    /**
     * Checks only isFinishing, not isDestroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Fills the autocomplete's dropdown with label captions and stores the full Label list in the
     * view's tag. Nothing happens for a null or empty list, so any earlier adapter and listeners
     * stay. Caption i comes from items.get(i), so adapter position i matches index i of the list
     * in the tag.
     */
    public static void setupAutoComplete(final Activity activity,
                                         final InstantAutoComplete autoComplete, final List<Label> items,
                                         View.OnClickListener listener,
                                         AdapterView.OnItemClickListener itemClickListener,
                                         boolean alowSearch) {
        if (!isListEmpty(items)) {
            List<String> captions = new ArrayList<>();
            for (Label item : items) {
                // A null sortKey becomes an empty caption rather than being skipped, which keeps
                // positions aligned with the tag list.
                if (item.sortKey != null) captions.add(item.sortKey);
                else captions.add("");
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                    android.R.layout.simple_dropdown_item_1line, captions);

            autoComplete.setAdapter(adapter);
            autoComplete.setTag(items);

            // With no caller listener, a click opens the dropdown at once.
            autoComplete.setOnClickListener((listener == null) ? new View.OnClickListener() {
                public void onClick(View v) {
                    autoComplete.showDropDown();
                }
            } : listener);

            // Unlike setupAutoCompleteWithLayout, a null itemClickListener is passed straight
            // through, replacing any listener set before.
            autoComplete.setOnItemClickListener(itemClickListener);
            autoComplete.setSearchable(alowSearch);

            // With search off, TYPE_NULL blocks typing and the cursor is hidden, so the field can
            // only be used through clicks and the dropdown.
            if (!alowSearch) {
                autoComplete.setInputType(InputType.TYPE_NULL);
                autoComplete.setCursorVisible(false);
                autoComplete.setClickable(true);
            }
        }
    }

    /**
     * Builds one Label per non-null part from its id and a caption "marketName currency price";
     * for name "X", currency "USD" and formatted price "199.99" the caption is "X USD 199.99".
     * Returns null, not an empty list, when the map or context is null; an empty map gives an
     * empty list. Order follows the map's values() iteration.
     */
    public static <T extends ComponentPart> ArrayList<Label> toLabelList(Map<String, T> blueprints, Context context) {
        if (blueprints != null && context != null) {
            String currency = CurrencyManager.getInstance().getCurrencyName(context);
            ArrayList<Label> items = new ArrayList<>();
            for (T item : blueprints.values()) {
                if (item != null) {
                    // StringBuilder appends a null marketName as the text "null".
                    StringBuilder searchQuery = new StringBuilder()
                            .append(item.marketName)
                            .append(" ")
                            .append(currency)
                            .append(" ")
                            .append(item.getFormattedPrice());

                    items.add(new Label(item.id, searchQuery.toString()));
                }
            }
            return items;
        }


        return null;
    }

    /**
     * Skips finishing or null activities. There is no catch, so with no app for ACTION_VIEW
     * startActivity throws ActivityNotFoundException, and a null url makes Uri.parse throw.
     */
    public static void openUrl(Activity activity, String url) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * Chooses the small icon by instanceof, so subclasses of a part type get that type's icon.
     * Returns 0 for null or any other ComponentPart subtype, and 0 is not a valid resource id, so
     * callers must handle it.
     */
    public static <T extends ComponentPart> int getComponentIcon(
            T componentBlueprint) {
        int iconID = 0;

        if (componentBlueprint instanceof CpuPart) {
            iconID = R.mipmap.ic_cpu_small;
        } else if (componentBlueprint instanceof GpuPart) {
            iconID = R.mipmap.ic_gpu_small;
        } else if (componentBlueprint instanceof HddPart) {
            iconID = R.mipmap.ic_hdd_small;
        } else if (componentBlueprint instanceof RamPart) {
            iconID = R.mipmap.ic_ram_small;
        } else if (componentBlueprint instanceof MotherboardPart) {
            iconID = R.mipmap.ic_mbd_small;
        }

        return iconID;
    }

    /**
     * Retrofit's body() is null for responses with a non-2xx status, so this also reports false
     * for those.
     */
    public static boolean hasResponseBody(Response response) {
        return response != null && response.body() != null;
    }

    /**
     * Variant of setupAutoComplete that takes the dropdown row layout. Differences: sortKey values
     * are copied as they are, including null; a null itemClickListener leaves the existing one;
     * the cursor is not hidden when search is off. Does nothing for a null or empty list.
     */
    public static void setupAutoCompleteWithLayout(final Activity activity,
                                                   final InstantAutoComplete autoComplete, final List<Label> dataSource,
                                                   View.OnClickListener listener,
                                                   AdapterView.OnItemClickListener itemClickListener,
                                                   boolean alowSearch, int layoutId) {
        if (!isListEmpty(dataSource)) {
            String[] autoCompleteItems = new String[dataSource.size()];
            int i = 0;
            for (Label item : dataSource) {
                autoCompleteItems[i++] = item.sortKey;
            }

            // A layoutId of 0 selects the platform one-line dropdown row; valid resource ids are
            // nonzero, so 0 can mean "none given".
            layoutId = (layoutId == 0) ? android.R.layout.simple_dropdown_item_1line
                    : layoutId;
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, layoutId, autoCompleteItems);

            autoComplete.setAdapter(adapter);
            autoComplete.setTag(dataSource);

            autoComplete.setOnClickListener((listener == null) ? new View.OnClickListener() {
                public void onClick(View v) {
                    autoComplete.showDropDown();
                }
            } : listener);

            if (itemClickListener != null) {
                autoComplete.setOnItemClickListener(itemClickListener);
            }

            if (!alowSearch) {
                autoComplete.setInputType(InputType.TYPE_NULL);
            }

            autoComplete.setSearchable(alowSearch);
        }
    }

    /**
     * Showing a dialog over a finishing activity can raise WindowManager.BadTokenException, so the
     * call is skipped then; a null dialog is ignored.
     */
    public static void showDialog(final Activity activity, final Dialog dialog) {
        if (isActivityAlive(activity) && dialog != null) {
            dialog.show();
        }
    }

    /**
     * Shows a toast and then sends a plain-text ACTION_SEND with the store link, without a
     * chooser, so the system picks or asks. Any exception, including a missing handler, is caught
     * and reported with a toast. Nothing happens for a null or finishing activity.
     */
    public static void shareApp(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            try {
                Toast.makeText(activity, "Share Via", Toast.LENGTH_SHORT)
                        .show();

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey!! check out this cool app at: "
                                + "https://play.google.com/store/apps/details?id=com.calvezo.pcgeek"
                                + " and see the magic happening");
                share.setType("text/plain");
                activity.startActivity(share);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Pls. Install a valid sharinfg App.",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds a mail intent addressed to R.string.help_email with a fixed subject and body, opened
     * through a chooser; a missing handler is caught and reported with a toast. Nothing happens
     * for a null or finishing activity.
     */
    public static void sendFeedback(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "Write Us Feedback", Toast.LENGTH_SHORT)
                    .show();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = Uri.parse("mailto:");
            sharingIntent.setData(uri);
            sharingIntent.setType("message/rfc822");
            sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.help_email)});
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: ");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey!! i tried this cool, I need help regarding:" + "\n");

            try {
                activity.startActivity(Intent.createChooser(sharingIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the prompt as a long toast unless it is null, then opens the store app's page for this
     * package. NO_HISTORY keeps the store screen out of the history stack, and NEW_DOCUMENT with
     * MULTIPLE_TASK opens it as its own task.
     */
    public static void openPlayStore(final Activity activity, String prompt) {
        if (activity != null && !activity.isFinishing()) {
            if (prompt != null) {
                Toast.makeText(activity, prompt,
                        Toast.LENGTH_LONG).show();
            }

            Uri marketUri = Uri.parse("market://details?id=com.calvezo.pcgeek");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                // Fallback when no app handles the market scheme; this call is not caught, so with
                // no browser it throws as well.
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.calvezo.pcgeek")));
            }
        }
    }

    /**
     * Skipped when the activity is finishing, so in that case the dialog is left to go away with
     * its window.
     */
    public static void dismissDialog(final Activity activity, final Dialog dialog) {
        if (isActivityAlive(activity) && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Finishing right after the start removes the current screen, so Back does not return to it.
     * The generic T only types the Class argument; neither argument is null-checked.
     */
    public static <T> void startActivityAndFinish(Activity activity,
                                                  Class<T> source) {
        activity.startActivity(new Intent(activity, source));
        activity.finish();
    }

    /**
     * Closes an activity that was started by a launcher MAIN intent while its task already has
     * another root, which sends the user back to the task that exists instead of a second copy. A
     * task root, a finishing activity, a null intent or any other action or category leaves it
     * open.
     */
    public static void finishIfLauncher(Activity activity) {
        if (isActivityAlive(activity) && !activity.isTaskRoot()) {
            final Intent intent = activity.getIntent();

            if (intent != null) {
                final String intentAction = intent.getAction();
                final boolean launchedFromHistory = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && intentAction != null && intentAction.equals(Intent.ACTION_MAIN);

                if (launchedFromHistory) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Resolves a part by id in the maps for the requested class and parses its price, defaulting
     * to 0.0. It returns 0 for a null, empty or "null" id, an unknown id, an unparseable price, or
     * any class besides the five listed. Classes are compared with ==, so a subclass of CpuPart
     * also yields 0.
     */
    public static <T extends ComponentPart> double getPriceByKey(String componentId, Class<T> componentType) {
        double componentPrice = 0;
        if (!isNullOrEmpty(componentId)) {
            if (componentType == CpuPart.class) {
                // For CPUs, GPUs and motherboards the first map checked wins when an id exists in
                // both maps. containsKey is tested first, but a key mapped to null would still
                // throw at .price.
                if (AppData.getInstance().categoryList.intelCPUList.containsKey(componentId)) {
                    componentPrice = ParseUtils.parseDoubleOrDefault(AppData.getInstance()
                            .categoryList.intelCPUList.get(componentId).price, 0.0);
                } else if (AppData.getInstance().categoryList.amdCPUList.containsKey(componentId)) {
                    componentPrice = ParseUtils.parseDoubleOrDefault(AppData.getInstance()
                            .categoryList.amdCPUList.get(componentId).price, 0.0);
                }
            } else if (componentType == GpuPart.class) {
                if (AppData.getInstance().categoryList.nvidiaGPUList.containsKey(componentId)) {
                    componentPrice = ParseUtils.parseDoubleOrDefault(AppData.getInstance()
                            .categoryList.nvidiaGPUList.get(componentId).price, 0.0);
                } else if (AppData.getInstance().categoryList.amdGPUList.containsKey(componentId)) {
                    componentPrice = ParseUtils.parseDoubleOrDefault(AppData.getInstance()
                            .categoryList.amdGPUList.get(componentId).price, 0.0);
                }
            } else if (componentType == RamPart.class) {
                if (AppData.getInstance().categoryList.ramList.containsKey(componentId)) {
                    componentPrice = ParseUtils.parseDoubleOrDefault(AppData.getInstance()
                            .categoryList.ramList.get(componentId).price, 0.0);
                }
            } else if (componentType == HddPart.class) {
                if (AppData.getInstance().categoryList.hddList.containsKey(componentId)) {
                    componentPrice = ParseUtils.parseDoubleOrDefault(AppData.getInstance()
                            .categoryList.hddList.get(componentId).price, 0.0);
                }
            } else if (componentType == MotherboardPart.class) {
                if (AppData.getInstance().categoryList.intelMBList.containsKey(componentId)) {
                    componentPrice = ParseUtils.parseDoubleOrDefault(AppData.getInstance()
                            .categoryList.intelMBList.get(componentId).price, 0.0);
                } else if (AppData.getInstance().categoryList.amdMBList.containsKey(componentId)) {
                    componentPrice = ParseUtils.parseDoubleOrDefault(AppData.getInstance()
                            .categoryList.amdMBList.get(componentId).price, 0.0);
                }
            }
        }

        return componentPrice;
    }

    /**
     * Same look-up as getPriceByKey returning marketName; a miss gives "", while a found part
     * whose marketName is null gives null.
     */
    public static <T extends ComponentPart> String getMarketNameByKey(String componentId, Class<T> componentType) {
        String componentName = "";
        if (!isNullOrEmpty(componentId)) {
            if (componentType == CpuPart.class) {
                if (AppData.getInstance().categoryList.intelCPUList.containsKey(componentId)) {
                    componentName = AppData.getInstance().categoryList
                            .intelCPUList.get(componentId).marketName;
                } else if (AppData.getInstance().categoryList.amdCPUList.containsKey(componentId)) {
                    componentName = AppData.getInstance().categoryList
                            .amdCPUList.get(componentId).marketName;
                }
            } else if (componentType == GpuPart.class) {
                if (AppData.getInstance().categoryList.nvidiaGPUList.containsKey(componentId)) {
                    componentName = AppData.getInstance().categoryList
                            .nvidiaGPUList.get(componentId).marketName;
                } else if (AppData.getInstance().categoryList.amdGPUList.containsKey(componentId)) {
                    componentName = AppData.getInstance().categoryList
                            .amdGPUList.get(componentId).marketName;
                }
            } else if (componentType == RamPart.class) {
                if (AppData.getInstance().categoryList.ramList.containsKey(componentId)) {
                    componentName = AppData.getInstance().categoryList
                            .ramList.get(componentId).marketName;
                }
            } else if (componentType == HddPart.class) {
                if (AppData.getInstance().categoryList.hddList.containsKey(componentId)) {
                    componentName = AppData.getInstance().categoryList
                            .hddList.get(componentId).marketName;
                }
            } else if (componentType == MotherboardPart.class) {
                if (AppData.getInstance().categoryList.intelMBList.containsKey(componentId)) {
                    componentName = AppData.getInstance().categoryList
                            .intelMBList.get(componentId).marketName;
                } else if (AppData.getInstance().categoryList.amdMBList.containsKey(componentId)) {
                    componentName = AppData.getInstance().categoryList
                            .amdMBList.get(componentId).marketName;
                }
            }
        }

        return componentName;
    }

    /**
     * Same look-up returning the part itself, or null on any miss; the declared type is
     * ComponentPart, so callers that need a subtype must cast.
     */
    public static <T extends ComponentPart> ComponentPart getComponentByKey(String componentId, Class<T> componentType) {
        if (!isNullOrEmpty(componentId)) {
            if (componentType == CpuPart.class) {
                if (AppData.getInstance().categoryList.intelCPUList.containsKey(componentId)) {
                    return AppData.getInstance().categoryList
                            .intelCPUList.get(componentId);
                } else if (AppData.getInstance().categoryList.amdCPUList.containsKey(componentId)) {
                    return AppData.getInstance().categoryList
                            .amdCPUList.get(componentId);
                }
            } else if (componentType == GpuPart.class) {
                if (AppData.getInstance().categoryList.nvidiaGPUList.containsKey(componentId)) {
                    return AppData.getInstance().categoryList
                            .nvidiaGPUList.get(componentId);
                } else if (AppData.getInstance().categoryList.amdGPUList.containsKey(componentId)) {
                    return AppData.getInstance().categoryList
                            .amdGPUList.get(componentId);
                }
            } else if (componentType == RamPart.class) {
                if (AppData.getInstance().categoryList.ramList.containsKey(componentId)) {
                    return AppData.getInstance().categoryList
                            .ramList.get(componentId);
                }
            } else if (componentType == HddPart.class) {
                if (AppData.getInstance().categoryList.hddList.containsKey(componentId)) {
                    return AppData.getInstance().categoryList
                            .hddList.get(componentId);
                }
            } else if (componentType == MotherboardPart.class) {
                if (AppData.getInstance().categoryList.intelMBList.containsKey(componentId)) {
                    return AppData.getInstance().categoryList
                            .intelMBList.get(componentId);
                } else if (AppData.getInstance().categoryList.amdMBList.containsKey(componentId)) {
                    return AppData.getInstance().categoryList
                            .amdMBList.get(componentId);
                }
            }
        }

        return null;
    }

    /**
     * Adds the six slot prices, with both HDD slots priced through the HDD maps, and any missing
     * slot adds 0. The sum goes through CurrencyManager.convertAmount and is formatted to two
     * decimals in the default locale, so the separator may be a comma. For CPU 199.5 and GPU 300
     * with other slots empty the sum is 499.5; if convertAmount returns it unchanged the result is
     * "499.50". A null build throws.
     */
    public static String calculateTotalPrice(Build2 build) {
        double priceInDollars = getPriceByKey(build.cpuId, CpuPart.class)
                + getPriceByKey(build.gpuId, GpuPart.class)
                + getPriceByKey(build.hddId, HddPart.class)
                + getPriceByKey(build.motherBoardId, MotherboardPart.class)
                + getPriceByKey(build.ramId, RamPart.class)
                + getPriceByKey(build.hdd2Id, HddPart.class);

        return String.format("%.2f", CurrencyManager.getInstance().convertAmount(priceInDollars));
    }

    /**
     * Returns the nothing_selected string when build is null. Otherwise lists CPU, GPU, RAM, MBD,
     * HDD and HDD2 with bold labels, each followed by the break string except the last. An empty
     * slot shows its label with an empty name. Names are not escaped, so a "<" or "&" in a name is
     * read as markup by Html.fromHtml.
     */
    public static Spanned buildSummaryHtml(Context context, Build2 build, int lineBreakCount) {
        if (build == null) {
            return Html.fromHtml(context.getString(R.string.nothing_selected));
        }

        StringBuilder lineBreaks = new StringBuilder();

        // lineBreakCount 2 gives "<br/><br/>", a blank line between entries; 0 runs all entries
        // together.
        for (int i = 0; i < lineBreakCount; ++i) {
            lineBreaks.append("<br/>");
        }

        StringBuilder summary = new StringBuilder()
                .append("<b>CPU: </b>")
                .append(getMarketNameByKey(build.cpuId, CpuPart.class))
                .append(lineBreaks.toString())

                .append("<b>GPU: </b>")
                .append(getMarketNameByKey(build.gpuId, GpuPart.class))
                .append(lineBreaks.toString())

                .append("<b>RAM: </b>")
                .append(getMarketNameByKey(build.ramId, RamPart.class))
                .append(lineBreaks.toString())

                .append("<b>MBD: </b>")
                .append(getMarketNameByKey(build.motherBoardId, MotherboardPart.class))
                .append(lineBreaks.toString())

                .append("<b>HDD: </b>")
                .append(getMarketNameByKey(build.hddId, HddPart.class))
                .append(lineBreaks.toString())

                .append("<b>HDD2: </b>")
                .append(getMarketNameByKey(build.hdd2Id, HddPart.class));

        return Html.fromHtml(summary.toString());
    }

    /**
     * Same layout as buildSummaryHtml, but each entry also shows the bold currency name and the
     * part's formatted price. The currency name is fetched once and reused for all six entries.
     */
    public static Spanned buildDetailedHtml(Context context, Build2 build, int lineBreakCount) {
        if (build == null) {
            return Html.fromHtml(context.getString(R.string.nothing_selected));
        }

        StringBuilder lineBreaks = new StringBuilder();

        String currencyAbbrev = CurrencyManager.getInstance().getCurrencyName(context);

        for (int i = 0; i < lineBreakCount; ++i) {
            lineBreaks.append("<br/>");
        }

        // Each slot is resolved once, so name and price come from the same part object; an empty
        // slot still prints its label and currency with empty name and price.
        ComponentPart gpu = getComponentByKey(build.gpuId, GpuPart.class);
        ComponentPart cpu = getComponentByKey(build.cpuId, CpuPart.class);
        ComponentPart hdd = getComponentByKey(build.hddId, HddPart.class);
        ComponentPart ram = getComponentByKey(build.ramId, RamPart.class);
        ComponentPart motherboard = getComponentByKey(build.motherBoardId, MotherboardPart.class);
        ComponentPart hdd2 = getComponentByKey(build.hdd2Id, HddPart.class);

        // cpu part
        String cpuName = (cpu != null && cpu.marketName != null) ? cpu.marketName : "";
        String cpuPrice = (cpu != null) ? cpu.getFormattedPrice() : "";

        // gpu part
        String gpuName = (gpu != null && gpu.marketName != null) ? gpu.marketName : "";
        String gpuPrice = (gpu != null) ? gpu.getFormattedPrice() : "";

        //hdd part
        String hddName = (hdd != null && hdd.marketName != null) ? hdd.marketName : "";
        String hddPrice = (hdd != null) ? hdd.getFormattedPrice() : "";

        // ram part
        String ramName = (ram != null && ram.marketName != null) ? ram.marketName : "";
        String ramPrice = (ram != null) ? ram.getFormattedPrice() : "";

        // motherboard part
        String mbdName = (motherboard != null && motherboard.marketName != null) ? motherboard.marketName : "";
        String mbdPrice = (motherboard != null) ? motherboard.getFormattedPrice() : "";

        // HDD2 part
        String hdd2Name = (hdd2 != null && hdd2.marketName != null) ? hdd2.marketName : "";
        String hdd2Price = (hdd2 != null) ? hdd2.getFormattedPrice() : "";

        // For currency "USD" and a CPU named "X" priced "120.00", the first entry reads "<b>CPU:
        // </b>X <b>USD</b> 120.00".
        StringBuilder summary = new StringBuilder()
                .append("<b>CPU: </b>")
                .append(cpuName).append(" ")
                .append("<b>").append(currencyAbbrev).append("</b> ")
                .append(cpuPrice)
                .append(lineBreaks.toString())

                .append("<b>GPU: </b>")
                .append(gpuName).append(" ")
                .append("<b>").append(currencyAbbrev).append("</b> ")
                .append(gpuPrice)
                .append(lineBreaks.toString())

                .append("<b>RAM: </b>")
                .append(ramName).append(" ")
                .append("<b>").append(currencyAbbrev).append("</b> ")
                .append(ramPrice)
                .append(lineBreaks.toString())

                .append("<b>MBD: </b>")
                .append(mbdName).append(" ")
                .append("<b>").append(currencyAbbrev).append("</b> ")
                .append(mbdPrice)
                .append(lineBreaks.toString())

                .append("<b>HDD: </b>")
                .append(hddName).append(" ")
                .append("<b>").append(currencyAbbrev).append("</b> ")
                .append(hddPrice)
                .append(lineBreaks.toString())

                .append("<b>HDD2: </b>")
                .append(hdd2Name).append(" ")
                .append("<b>").append(currencyAbbrev).append("</b> ")
                .append(hdd2Price);

        return Html.fromHtml(summary.toString());
    }

    /**
     * Wraps the index around the color_list array: with 5 colors, index 7 gives 7 % 5 = 2. Indexes
     * below the length are used directly, a negative index throws ArrayIndexOutOfBoundsException,
     * and an empty array makes the modulo divide by zero.
     */
    public static int getColorAt(Context context, int index) {
        int[] colors = context.getResources().getIntArray(R.array.color_list);
        if (index >= colors.length) {
            index = index % colors.length;
        }

        return colors[index];
    }

    /**
     * Null, "" and "null" become "", and other text is trimmed. The normalising runs even when the
     * view is null, which is then ignored.
     */
    public static <T extends TextView> void setTextOrEmpty(T textField,
                                                           String content) {
        content = (isNullOrEmpty(content)) ? "" : content;

        content = content.trim();

        if (textField != null) {
            textField.setText(content);
        }
    }

    /**
     * Bolds the range [beginIndex, endIndex). SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted
     * at either edge unbolded. Indexes outside content make setSpan throw
     * IndexOutOfBoundsException, empty content clears the view, and the view must be non-null.
     */
    public static <T extends TextView> void setBoldSpan(T textField,
                                                        String content, int beginIndex, int endIndex) {
        if (isNullOrEmpty(content)) {
            textField.setText(Html.fromHtml(""));
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new StyleSpan(Typeface.BOLD), beginIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textField.setText(builder);
    }

    /**
     * Writes "name coin price" with "coin " bolded. For name "X", coin "USD" and price "50.00": "X
     * " has length 2, so begin is 2; "X USD " has length 6, so end is 6; the text is "X USD 50.00"
     * with "USD " in bold. A null component leaves the view as it was; an empty or "null" name
     * clears it.
     */
    public static <T extends TextView> void setComponentText(T textField, ComponentPart component, String coinName) {
        if (component != null) {
            String mainName = component.marketName;

            if (isNullOrEmpty(mainName)) {
                textField.setText("");
                return;
            }

            mainName += " ";
            int beginIndex = mainName.length();
            mainName += coinName + " ";
            int endIndex = mainName.length();

            String price = component.getFormattedPrice();

            mainName += price;

            AppUtils.setBoldSpan(textField, mainName, beginIndex, endIndex);
        }
    }

    /**
     * The space is always inserted, so "A" and null give "A ", and two empty segments give " ".
     */
    public static <T extends TextView> void setJoinedText(T textField, String firstSegment, String secondSegment) {
        String formattedText = "";

        firstSegment = (isNullOrEmpty(firstSegment)) ? "" : firstSegment;
        secondSegment = (isNullOrEmpty(secondSegment)) ? "" : secondSegment;

        formattedText = firstSegment + " " + secondSegment;
        textField.setText(formattedText);
    }

    /**
     * Returns the first entry whose id matches ignoring case, skipping null entries and null ids;
     * a null id argument matches nothing, so the result is null.
     */
    public static Source findSourceById(String id, ArrayList<Source> sources) {
        if (isListEmpty(sources)) {
            return null;
        }

        for (Source source : sources) {
            if (source != null && source.id != null && source.id.equalsIgnoreCase(id)) {
                return source;
            }
        }

        return null;
    }

    /**
     * Returns 0 for a null id and the launcher icon for an unknown one. Matching is
     * case-sensitive, unlike the ignore-case checks in filterAllowedSources and findSourceById.
     */
    public static int getSourceLogo(String sourceId) {
        if (sourceId != null) {
            int iconId = R.mipmap.ic_launcher;

            // Ids not listed in the switch keep the launcher icon set above.
            switch (sourceId) {
                case "techcrunch":
                    iconId = R.mipmap.techcrunch_logo;
                    break;

                case "ign":
                    iconId = R.mipmap.ign_logo;
                    break;

                case "polygon":
                    iconId = R.mipmap.polygon_logo;
                    break;

                case "hacker-news":
                    iconId = R.mipmap.hn_logo;
                    break;

                case "recode":
                    iconId = R.mipmap.recode_logo;
                    break;

                case "techradar":
                    iconId = R.mipmap.techradar_logo;
                    break;

                case "the-verge":
                    iconId = R.mipmap.verge_logo;
                    break;

                case "ars-technica":
                    iconId = R.mipmap.ars_technica_logo;
                    break;

                case "engadget":
                    iconId = R.mipmap.engadget_logo;
                    break;

                case "the-next-web":
                    iconId = R.mipmap.the_next_web_logo;
                    break;

                case "crypto-coins-news":
                    iconId = R.mipmap.ic_ccn;
                    break;

                case "wired":
                    iconId = R.mipmap.ic_wired;
                    break;
            }

            return iconId;
        }

        return 0;
    }

    /**
     * Small-logo counterpart of getSourceLogo with the same ids: 0 for a null id, the launcher
     * icon for an unknown one, and matching that is case-sensitive.
     */
    public static int getSourceSmallLogo(String sourceId) {
        if (sourceId != null) {
            int iconId = R.mipmap.ic_launcher;

            switch (sourceId) {
                case "techcrunch":
                    iconId = R.mipmap.techcrunch_small_logo;
                    break;

                case "ign":
                    iconId = R.mipmap.ign_small_logo;
                    break;

                case "polygon":
                    iconId = R.mipmap.polygon_small_logo;
                    break;

                case "hacker-news":
                    iconId = R.mipmap.hn_small_logo;
                    break;

                case "recode":
                    iconId = R.mipmap.recode_logo_small;
                    break;

                case "techradar":
                    iconId = R.mipmap.tech_radar_small_logo;
                    break;

                case "the-verge":
                    iconId = R.mipmap.verge_small_logo;
                    break;

                case "ars-technica":
                    iconId = R.mipmap.ars_technicia_small;
                    break;

                case "engadget":
                    iconId = R.mipmap.engadget_small_logo;
                    break;

                case "the-next-web":
                    iconId = R.mipmap.tnw_small_logo;
                    break;

                case "crypto-coins-news":
                    iconId = R.mipmap.ccn_small;
                    break;

                case "wired":
                    iconId = R.mipmap.wired_small;
                    break;
            }

            return iconId;
        }

        return 0;
    }

    /**
     * Prefixes the content and opens a chooser for plain-text ACTION_SEND; a null content becomes
     * the text "null" through string concatenation. Nothing happens for a null or finishing
     * activity.
     */
    public static void shareText(String content, final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            String sharedText = "Hey!! Checkout this " + content;

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, sharedText);
            activity.startActivity(Intent.createChooser(share, "Share using"));
        }
    }

    /**
     * Returns null, not "", when the view is null or its text is empty; whitespace-only text is
     * returned as it is.
     */
    public static <T extends TextView> String getTextOrNull(T view) {
        String content = null;
        if (view != null) {
            String actualContent = view.getText().toString();
            if (!TextUtils.isEmpty(actualContent)) {
                content = actualContent;
            }
        }

        return content;
    }

    /**
     * Adds the parsed benchmark of CPU, GPU, primary HDD, RAM and motherboard; the second HDD is
     * not counted. A missing part, null benchmark or unparseable value adds 0. A null build
     * throws.
     */
    public static String calculateBenchmarkScore(Build2 build) {
        float score = 0;
        ComponentPart cpu = getComponentByKey(build.cpuId, CpuPart.class);
        if (cpu != null && cpu.benchmark != null) {
            score += ParseUtils.parseFloatOrDefault(cpu.benchmark, 0.0F);
        }

        ComponentPart gpu = getComponentByKey(build.gpuId, GpuPart.class);
        if (gpu != null && gpu.benchmark != null) {
            score += ParseUtils.parseFloatOrDefault(gpu.benchmark, 0.0F);
        }

        // get primary hard drive
        ComponentPart hdd = getComponentByKey(build.hddId, HddPart.class);
        if (hdd != null && hdd.benchmark != null) {
            score += ParseUtils.parseFloatOrDefault(hdd.benchmark, 0.0F);
        }

        ComponentPart ram = getComponentByKey(build.ramId, RamPart.class);
        if (ram != null && ram.benchmark != null) {
            score += ParseUtils.parseFloatOrDefault(ram.benchmark, 0.0F);
        }

        ComponentPart motherboard = getComponentByKey(build.motherBoardId, MotherboardPart.class);
        if (motherboard != null && motherboard.benchmark != null) {
            score += ParseUtils.parseFloatOrDefault(motherboard.benchmark, 0.0F);
        }

        // For a benchmark sum of 12500, 12500 / 5000 = 2.5, formatted in the default locale as
        // "2.50".
        score = score / 5000.0f;

        return String.format("%.2f", score);
    }

    /**
     * Compares the service's full class name against each running service. Since Android 8.0,
     * getRunningServices returns only the caller's own services, which still covers
     * NotificationService in this app's package.
     */
    public static boolean isServiceRunning(Class<?> serviceClass,
                                           Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Divides the parsed benchmark by the parsed formatted price; benchmark "1000" and price
     * "250.00" give "4.00". The guard compares strings, so null, "0" and "0.0" return "0.0", while
     * a price such as "0.00" passes it, parses to 0, and the division formats as "Infinity".
     */
    public static <T extends ComponentPart> String getPerformanceRatio(T componentBlueprint) {
        String metric = "0.0";
        if (componentBlueprint != null && componentBlueprint.getFormattedPrice() != null
                && componentBlueprint.benchmark != null
                && !componentBlueprint.getFormattedPrice().equalsIgnoreCase("0")
                && !componentBlueprint.benchmark.equalsIgnoreCase("0")
                && !componentBlueprint.benchmark.equalsIgnoreCase("0.0")
                && !componentBlueprint.getFormattedPrice().equalsIgnoreCase("0.0")) {
            double numerator = ParseUtils.parseDoubleOrDefault(componentBlueprint.benchmark, 0.0);
            double denominator = ParseUtils.parseDoubleOrDefault(componentBlueprint.getFormattedPrice(), 0.0);

            metric = String.format("%.2f", numerator / denominator);
        }

        return metric;
    }

    /**
     * Matching is case-sensitive and needs the full word "Motherboard"; unknown types keep the CPU
     * icon. A null type makes the String switch throw NullPointerException.
     */
    public static int getIconForType(String type) {
        int iconId = R.mipmap.ic_cpu_small;

        switch (type) {
            case "CPU":
                iconId = R.mipmap.ic_cpu_small;
                break;

            case "GPU":
                iconId = R.mipmap.ic_gpu_small;
                break;

            case "HDD":
                iconId = R.mipmap.ic_hdd_small;
                break;

            case "RAM":
                iconId = R.mipmap.ic_ram_small;
                break;

            case "Motherboard":
                iconId = R.mipmap.ic_mbd_small;
                break;
        }

        return iconId;
    }

    /**
     * Compares each label's name with idToLook ignoring case and stops at the first match. A null
     * list, or a label with a null name, throws NullPointerException.
     */
    public static boolean containsLabelName(ArrayList<Label> items, String idToLook) {
        for (Label item : items) {
            if (item.name.equalsIgnoreCase(idToLook)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null counts as empty, as with isCollectionEmpty and isListEmpty.
     */
    public static <K, V> boolean isMapEmpty(Map<K, V> hashMap) {
        return hashMap == null || hashMap.isEmpty();
    }

    /**
     * Opens the store app's page for Google Play services, falling back to the web page when no
     * app handles the market scheme. The toast is shown only on that fallback path, after the
     * browser is launched; the fallback start is not caught, and a null activity throws.
     */
    public static void openGooglePlayServicesPage(final Activity activity) {
        try {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + "com.google.android.gms")));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.google.android.gms")));

            DialogManager.getInstance().showToastMessage(activity.getApplicationContext(), "Must Select Play Store Option");
        }
    }
}
