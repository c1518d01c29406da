/*
 * Opens the screens reached from MainActivity's toolbar menu and checks what each does: notes with
 * delete-on-confirm, the image gallery, settings and their effect on the next article, the about
 * dialog, the support payment intent, mail, and share. menu() taps a toolbar item and returns the
 * next started intent, which tests pass to Robolectric.buildActivity to bring up the target
 * screen. clickDialogButton presses a button on the latest MaterialDialog. Both helpers idle the
 * looper afterwards so posted work runs before assertions.
 */
package com.dratedex.nhkradio;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratedex.nhkradio.activity.GalleryImageActivity;
import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.gen.CachedTranslationDao;
import com.dratedex.nhkradio.model.CachedTranslation;
import com.dratedex.nhkradio.ui.ArticleFragment;
import com.dratedex.nhkradio.ui.MainActivity;
import com.dratedex.nhkradio.ui.NoteActivity;
import com.dratedex.nhkradio.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {

    /**
     * performIdentifierAction runs the item's handler as a tap. The returned intent is null when
     * the handler starts nothing.
     */
    private static Intent menu(MainActivity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Presses the given button on the latest dialog, so a dialog must already be open.
     */
    private static void clickDialogButton(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        idle();
    }

    @Test
    public void notesListTheSavedTranslationsAndDeleteOnConfirmation() throws Exception {
        MainActivity main = launch();
        CachedTranslationDao dao = DatabaseManager.getInstance().daoSession.cachedTranslationDao;
        // Arguments are id, query, translation, favourite flag and language. A null id lets the
        // database assign one.
        dao.insert(new CachedTranslation(null, "雨", "1: rain", true, "1"));
        NoteActivity notes = Robolectric.buildActivity(NoteActivity.class, menu(main, R.id.action_note)).setup().get();
        RecyclerView list = (RecyclerView) notes.findViewById(R.id.note_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is created and bound by hand, with a FrameLayout as parent, so its long-click
        // listener exists without a layout pass.
        FrameLayout parent = new FrameLayout(notes);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(parent, 0);
        parent.addView(row.itemView);
        list.getAdapter().bindViewHolder(row, 0);

        // The long click reports itself handled and opens the confirm dialog; the positive button
        // deletes the note.
        assertTrue(row.itemView.performLongClick());
        clickDialogButton(DialogAction.POSITIVE);
        assertEquals(0, dao.count());
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the last note removes the row, empties the adapter and finishes the notes
        // screen.
        assertTrue(notes.isFinishing());
    }

    @Test
    public void theGalleryShowsTheGivenImagesFromTheGivenPosition() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        // Three image names with start position 2 give three pages, with the third one current.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryImageActivity.class)
                .putExtra(Const.KEY_IMG_URLS, images).putExtra(Const.KEY_POSITION, 2);
        GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void settingsAndReadModeApplyToTheScreensAndTheNextArticle() throws Exception {
        MainActivity main = launch();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                menu(main, R.id.action_settings)).setup();
        assertEquals("设置", settings.get().getSupportActionBar().getTitle());
        // The settings screen is a framework PreferenceFragment placed in android.R.id.content.
        PreferenceFragment prefs = (PreferenceFragment) settings.get().getFragmentManager()
                .findFragmentById(android.R.id.content);
        Preference language = prefs.findPreference("preference_translate_option");
        assertTrue(language.isEnabled());
        assertTrue(prefs.findPreference("preference_play_speed").isEnabled());
        // Choosing "1" for the tool disables the translation-language preference.
        choose(prefs.findPreference("preference_select_tool"), "1");
        assertFalse(language.isEnabled());
        // The text size "150" later appears as the web view's text zoom.
        choose(prefs.findPreference("preference_select_text"), "150");
        choose(prefs.findPreference("read_mode_select"), true);
        // Read mode repaints the main window at once, before any restart.
        assertEquals(0xFF212121, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
        settings.pause().stop().destroy();

        // The main activity is cycled through stop and restart so it reapplies the settings before
        // the article opens.
        controller.pause().stop().restart().resume();
        ArticleFragment article = openArticle(main, 0, 0);
        WebView page = article.getView().findViewById(R.id.webview);
        assertEquals(150, page.getSettings().getTextZoom());
        FloatingActionButton play = article.getView().findViewById(R.id.play_btn);
        assertEquals(main.getResources().getColor(R.color.teal), play.getBackgroundTintList().getDefaultColor());
        // Robolectric loads no pages, so onPageFinished is called by hand. The URL loaded in
        // response carries the read-mode colour.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("#212121"));
    }

    /**
     * Calls the change listener the way the framework would and asserts that it accepts. Calling
     * the listener directly stores nothing, so the value is then set by hand. Non-list preferences
     * are cast to SwitchPreference with a Boolean value, so any other type throws.
     */
    private static void choose(Preference preference, Object value) {
        assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue((String) value);
        } else {
            ((SwitchPreference) preference).setChecked((Boolean) value);
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStorePage() throws Exception {
        MainActivity main = launch();
        menu(main, R.id.action_about);
        MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The about text must contain the version "1.0".
        assertTrue(about.getContentView().getText().toString().contains("1.0"));
        clickDialogButton(DialogAction.POSITIVE);
        // The positive button opens the store page for this package.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dratedex.nhkradio"), store.getData());
    }

    @Test
    public void supportOpensThePaymentAppOrSaysItIsMissing() throws Exception {
        MainActivity main = launch();
        // Without the payment package installed: a toast, an EventAgent log entry and no started
        // activity.
        menu(main, R.id.action_buyme);
        clickDialogButton(DialogAction.POSITIVE);
        assertEquals(main.getString(R.string.support_fail_because_not_install), ShadowToast.getTextOfLatestToast());
        assertEquals("menu_support_click_but_have_not_alipay", ShadowLog.getLogsForTag("EventAgent").get(0).msg);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registering a PackageInfo with that package name is enough to pass the install check.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(main.getPackageManager()).installPackage(alipay);
        menu(main, R.id.action_buyme);
        clickDialogButton(DialogAction.POSITIVE);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals("com.eg.android.AlipayGphone", pay.getPackage());
        assertEquals("alipayqr", pay.getScheme());
    }

    @Test
    public void mailNeedsAMailAppAndShareFallsBackToASnackbar() throws Exception {
        MainActivity main = launch();
        // With no app resolving a mailto intent, the handler starts nothing.
        assertNull(menu(main, R.id.action_mail));
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        // A ResolveInfo registered for an equal intent makes the mailto resolvable, so the next
        // tap starts it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        assertEquals(mail.getData(), menu(main, R.id.action_mail).getData());

        Intent chooser = menu(main, R.id.action_share);
        // Share wraps its text intent in a chooser; the inner EXTRA_TEXT is the share string.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.share),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // checkActivities(true) makes startActivity throw when nothing resolves, and the share
        // handler falls back to the failed_to_find_share snackbar.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(main, R.id.action_share);
        assertEquals(main.getString(R.string.failed_to_find_share), snackbarText(main.findViewById(R.id.coordinator_cl)));
    }
}
