/*
 * Drives the library's screen pieces inside Robolectric activities and checks what they show or
 * report: the permission fragments in platform and support form, the dummy and create fragments,
 * the common list adapter, the string-option grid, the select dialog and the search filter.
 * Permission state is set through shadows (granted permissions, the write-settings app op and the
 * overlay flag). Each permission fragment's callbacks are collected as "run n" or "no n" strings
 * in one list, so a single ordered assertEquals checks every report. Lists are measured and laid
 * out by hand, so their rows exist without a real frame.
 */
package com.talronia.perfect.lib_inherit;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibScreensTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Runs every task queued on the main looper, so posted work such as the dummy fragment's close
     * lands before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Write settings as the user leaves it on its settings screen. */
    private static void writeSettings(boolean allowed) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Sets the write-settings app op for this app's own uid and package, with MODE_ERRORED
        // standing for a refusal; the screenOff cases expect the fragment to read this mode when
        // the settings screen returns.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(),
                allowed ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Adds a permission fragment for code to a new activity; what it reports lands in said. */
    private static fm_permission ask(int code, final List<String> said) {
        // Each call builds a fresh started host, so the fragments never share a manager or state.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        fm_permission f = fm_permission.ins(code);
        f.connectListener(new fm_permission.iActionRun() {
            public void actionRun(int c) { said.add("run " + c); }
            public void actionNoPermiss(int c) { said.add("no " + c); }
        });
        // The fragment is added headless under an empty tag with no container;
        // executePendingTransactions attaches it before returning, so a report made on attach is
        // already in said, and onRequestPermissionsResult reaches an added fragment.
        host.getFragmentManager().beginTransaction().add(f, "").commit();
        host.getFragmentManager().executePendingTransactions();
        return f;
    }

    private static fm_permission_support askSupport(int code, final List<String> said) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fm_permission_support f = fm_permission_support.ins(code);
        f.connectListener(new fm_permission_support.iActionRun() {
            public void actionRun(int c) { said.add("run " + c); }
            public void actionNoPermiss(int c) { said.add("no " + c); }
        });
        // commitNow does for the support manager what executePendingTransactions does in ask: the
        // fragment is attached before it is returned.
        host.getSupportFragmentManager().beginTransaction().add(f, "").commitNow();
        return f;
    }

    @Test
    public void permissionFragmentReportsGrantedAskedAndRefused() {
        List<String> said = new ArrayList<>();
        // One granted result gives "run 12", the report carrying the storage code.
        ask(fm_permission.storage, said).onRequestPermissionsResult(12, new String[1], new int[]{GRANTED});
        // Any denied entry turns the whole answer into "no": GRANTED, DENIED yields "no 13".
        ask(fm_permission.gps, said).onRequestPermissionsResult(13, new String[2], new int[]{GRANTED, DENIED});
        ask(fm_permission.contact, said).onRequestPermissionsResult(19, new String[2], new int[]{DENIED, DENIED});
        ask(fm_permission.contact, said).onRequestPermissionsResult(19, new String[2], new int[]{GRANTED, GRANTED});
        writeSettings(false);
        // With the app op refused, adding the screenOff fragment reports nothing yet; its settings
        // result then gives "no 14", and after writeSettings(true) the same fragment gives "run
        // 14".
        fm_permission screen = ask(fm_permission.screenOff, said);
        screen.onActivityResult(fm_permission.screenOff, 0, null);
        writeSettings(true);
        screen.onActivityResult(fm_permission.screenOff, 0, null);
        // The overlay case mirrors screenOff through the shadowed canDrawOverlays flag, giving "no
        // 16" and then "run 16".
        ShadowSettings.setCanDrawOverlays(false);
        fm_permission over = ask(fm_permission.overlay, said);
        over.onActivityResult(fm_permission.overlay, 0, null);
        ShadowSettings.setCanDrawOverlays(true);
        over.onActivityResult(fm_permission.overlay, 0, null);
        // Once all three are granted, merely adding a fragment reports "run" for its code, which
        // is where the last four entries come from; screenOff still sees the op allowed.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
        ask(fm_permission.storage, said);
        ask(fm_permission.gps, said);
        ask(fm_permission.contact, said);
        ask(fm_permission.screenOff, said);
        // Entries appear in call order, so moving any step above reshuffles this expected list.
        assertEquals(Arrays.asList("run 12", "no 13", "no 19", "run 19", "no 14", "run 14", "no 16", "run 16",
                "run 12", "run 13", "run 19", "run 14"), said);
    }

    @Test
    public void supportPermissionFragmentReportsGrantedAskedAndRefused() {
        List<String> said = new ArrayList<>();
        // A single DENIED gives "no 12"; the support fragment reports in the same way as the
        // platform one.
        askSupport(fm_permission_support.storage, said).onRequestPermissionsResult(12, new String[1], new int[]{DENIED});
        askSupport(fm_permission_support.gps, said).onRequestPermissionsResult(13, new String[2], new int[]{GRANTED, GRANTED});
        askSupport(fm_permission_support.contact, said).onRequestPermissionsResult(19, new String[2], new int[]{GRANTED, GRANTED});
        writeSettings(false);
        fm_permission_support screen = askSupport(fm_permission_support.screenOff, said);
        screen.onActivityResult(fm_permission_support.screenOff, 0, null);
        writeSettings(true);
        // Granting here does not change the screenOff result, but it makes the later storage and
        // contact adds report at once; the contact case expects "run 19" with only WRITE_CONTACTS
        // granted.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS);
        screen.onActivityResult(fm_permission_support.screenOff, 0, null);
        ShadowSettings.setCanDrawOverlays(false);
        // The overlay fragment is asked only once, with the flag off, so only "no 16" follows.
        askSupport(fm_permission_support.overlay, said).onActivityResult(fm_permission_support.overlay, 0, null);
        askSupport(fm_permission_support.storage, said);
        askSupport(fm_permission_support.contact, said);
        assertEquals(Arrays.asList("no 12", "run 13", "run 19", "no 14", "run 14", "no 16", "run 12", "run 19"), said);
    }

    @Test
    public void dummyAndCreateFragmentsShowALayoutTheCallerCustomises() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // ins takes the layout to inflate; connectCustom receives the inflated view, and the view
        // it returns is the one shown, as the "Custom" title proves.
        fm_dummy dummy = fm_dummy.ins(R.layout.dialog_circle);
        final boolean[] closed = {false};
        dummy.connectCustom((v, inflater, container, state) -> {
            ((TextView) v.findViewById(R.id.tTitle)).setText("Custom");
            return v;
        });
        dummy.listenerOnClose(() -> closed[0] = true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dummy).commitNow();
        assertEquals("Custom", ((TextView) host.findViewById(R.id.tTitle)).getText().toString());
        // The test expects the fragment's root view to be clickable.
        assertTrue(dummy.getView().isClickable());
        // finishThis removes the fragment through posted work, so idle must run before the close
        // listener has fired and the title view is gone.
        dummy.finishThis();
        idle();
        assertTrue(closed[0]);
        assertNull(host.findViewById(R.id.tTitle));

        // fm_create is a platform fragment, hence getFragmentManager and
        // executePendingTransactions; listenerSetting gets the inflated view to change before the
        // assertion reads it.
        fm_create create = fm_create.ins(R.layout.dialog_select);
        create.listenerSetting(v -> ((TextView) v.findViewById(R.id.bExit)).setText("Done"));
        host.getFragmentManager().beginTransaction().add(android.R.id.content, create).commit();
        host.getFragmentManager().executePendingTransactions();
        assertEquals("Done", ((TextView) host.findViewById(R.id.bExit)).getText().toString());
    }

    /** A caller's list: one row per name, shown in adt_font's textView5. */
    static class Names extends AdapterCommonList2 {
        final String[] names;

        Names(String... names) {
            super(R.layout.adt_font);
            this.names = names;
        }

        protected RecyclerView.ViewHolder defineViewHolder(View v) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(v) { };
        }

        protected int sizeItem() {
            return names.length;
        }

        protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.textView5)).setText(names[position]);
        }
    }

    /**
     * A horizontal list is measured exactly at 320 by 480 and laid out by hand, so the layout
     * manager creates the row children synchronously for the assertions.
     */
    private static RecyclerView shown(Activity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host, android.support.v7.widget.LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        host.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 480);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commonListBindsARowPerItem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = shown(host, new Names("one", "two", "three"));
        // All three rows fit in 320 px, so each item has a child, and child 1 holds the second
        // name.
        assertEquals(3, rv.getChildCount());
        assertEquals("two", text(rv.getChildAt(1), R.id.textView5));
    }

    /** A caller whose item layout, adt_font, has its second text as the view with the id text. */
    private static android.content.Context callerWithTextRow(final Activity host) {
        return new android.view.ContextThemeWrapper(host, host.getTheme()) {
            // The inflater is built once per wrapper, so every inflation uses the same factory; a
            // LayoutInflater accepts a factory only once.
            private android.view.LayoutInflater inflater;

            @Override
            public Object getSystemService(String name) {
                // Only the inflater is wrapped; every other service comes from the theme wrapper.
                if (!LAYOUT_INFLATER_SERVICE.equals(name)) return super.getSystemService(name);
                if (inflater == null) {
                    inflater = android.view.LayoutInflater.from(host).cloneInContext(this);
                    inflater.setFactory2(new android.view.LayoutInflater.Factory2() {
                        public View onCreateView(View parent, String tag, android.content.Context c, android.util.AttributeSet attrs) {
                            // Non-TextView tags return null, so the normal inflation creates them.
                            if (!tag.equals("TextView")) return null;
                            TextView t = new TextView(c, attrs);
                            // Only the TextView with id textView5 is given the id text, which is
                            // the id the option grid looks up.
                            if (t.getId() == R.id.textView5) t.setId(R.id.text);
                            return t;
                        }

                        // The older Factory entry point delegates here with no parent.
                        public View onCreateView(String tag, android.content.Context c, android.util.AttributeSet attrs) {
                            return onCreateView(null, tag, c, attrs);
                        }
                    });
                }
                return inflater;
            }
        };
    }

    @Test
    public void selectOptionShowsAGridOfStringsAndReportsTheClickedPosition() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The wrapped context makes adt_font's textView5 answer to R.id.text in each of the three
        // rows.
        Abs_selectOption options = new Abs_selectOption(callerWithTextRow(host), new String[]{"km/h", "mph", "m/s"}, 0, R.layout.adt_font);
        final int[] clicked = {-1};
        // The callback records the position only for the "click" config; -2 marks any other
        // config, and -1 means no call came.
        options.executeOnClick((config, message) -> clicked[0] = "click".equals(config) ? message : -2);
        RecyclerView rv = options.getview();
        host.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 480);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Child 1 is the second string, so clicking it should report position 1.
        TextView mph = rv.getChildAt(1).findViewById(R.id.text);
        assertEquals("mph", mph.getText().toString());
        assertNotNull(mph.getTypeface());
        mph.performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void dialogSelectShowsTheCallersAdapterInAGridAndCloses() {
        // The controller is kept so the activity can be recreated later.
        org.robolectric.android.controller.ActivityController<Activity> run = Robolectric.buildActivity(Activity.class).setup();
        Activity host = run.get();
        fm_DialogSelect dialog = fm_DialogSelect.getInstance();
        dialog.inputAdapter(new Names("a", "b", "c", "d"));
        // The dialog is added to the content view with a back stack entry, then executed so the
        // list is inflated before the lookup.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, dialog).addToBackStack("").commit();
        host.getFragmentManager().executePendingTransactions();
        RecyclerView rv = host.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Four items are expected to be laid out three per row.
        assertEquals(3, ((android.support.v7.widget.GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // After recreation, host is the new activity; the test expects the restored list to use it
        // as context and the exit button to remove the dialog.
        host = run.recreate().get();
        assertEquals(host, host.findViewById(R.id.rv).getContext());
        host.findViewById(R.id.bExit).performClick();
        host.getFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void searchFilterBuildsTheWhereClauseFromTypedWords() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText search = new EditText(host);
        final List<String> wheres = new ArrayList<>();
        // update is the hook the filter calls on each text change; the test only keeps the where
        // clause it receives.
        SearchFilter filter = new SearchFilter() {
            @Override
            public void update(String whereCol, ArrayList<Object_inherite> ob, AdapterCommonList2 adp) {
                wheres.add(whereCol);
            }
        };
        filter.setupColumnSearch("name", "city");
        filter.setupSource(search, new ArrayList<Object_inherite>(), new Names());
        // One word gives a like clause per column, with the word between % signs.
        search.append("b");
        assertTrue(wheres.get(wheres.size() - 1).contains("name like '%b%'"));
        search.setText("");
        // Typed one character at a time so a change event fires per key; the single quote is
        // doubled in the clause, and the column clauses are joined by or.
        for (char c : "bo'b".toCharArray()) search.append(String.valueOf(c));
        String one = wheres.get(wheres.size() - 1);
        assertTrue(one.contains("name like '%bo''b%'") && one.contains(" or ") && one.contains("city like '%bo''b%'"));
        // A second word adds a second group, joined to the first with and.
        search.append(" x");
        String two = wheres.get(wheres.size() - 1);
        assertTrue(two.contains("name like '%bo''b%' and") && two.contains("city like '%x%'"));
        // Clearing the box sends an empty where clause.
        search.setText("");
        assertEquals("", wheres.get(wheres.size() - 1));
    }
}
