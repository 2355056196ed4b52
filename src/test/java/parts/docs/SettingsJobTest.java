/*
 * From the My tab, picks a theme colour and then reads a message from the member's message list.
 * After login(main, false), each screen is opened by clicking an entry on the previous one and
 * fetched with DocsTests.next. The theme screen stores the colour in AppSettings, starts an intent
 * with the action "recreate" and finishes itself. The messages part waits on data that loads in
 * the background, opens the first message, and waits for it to move from messageList to
 * noticeList.
 */
package parts.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.docs.DocsTests.login;
import static parts.docs.DocsTests.main;
import static parts.docs.DocsTests.next;
import static parts.docs.DocsTests.waitFor;
import static parts.start.MainScreenTest.tab;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import app.settings.AppSettings;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MessageDetailActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MessageNotifyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ThemeColorActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.MessageBean;

/** From the My tab the theme colour is chosen and kept, and the member's messages are read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Test
    public void aThemeColourIsKeptAndMessagesAreRead() throws Exception {
        MainActivity main = main();
        // The login comes first because the message list below belongs to the logged-in member.
        login(main, false);
        main.findViewById(R.id.a9t).performClick();
        MyActivity my = (MyActivity) tab(main);

        my.findViewById(R.id.ei).performClick();
        ThemeColorActivity theme = next(my, ThemeColorActivity.class);
        ((RadioButton) theme.findViewById(R.id.a5b)).setChecked(true);
        // Checking a5b leaves a59 unchecked, so the colour buttons act as one exclusive group.
        assertTrue("one colour at a time", !((RadioButton) theme.findViewById(R.id.a59)).isChecked());
        // The ej click stores the choice. Per the next check, a5b is stored as "green".
        theme.findViewById(R.id.ej).performClick();
        assertEquals("green", AppSettings.getSettingInstance(theme).getThemeColor());
        // Saving asks for the screen to be rebuilt through an intent with the "recreate" action,
        // and the theme screen closes itself.
        Intent again = shadowOf(theme).getNextStartedActivity();
        assertEquals("recreate", again.getAction());
        assertTrue(theme.isFinishing());

        my.findViewById(R.id.hn).performClick();
        MessageNotifyActivity messages = next(my, MessageNotifyActivity.class);
        // The message list fills in later, so the test waits until the adapter has at least one
        // message before taking the first.
        waitFor(() -> messages.messageAdapter.getData().size() > 0);
        MessageBean first = messages.messageAdapter.getData().get(0);
        // The adapter's listener is called directly with position 0, the same message kept in
        // first.
        messages.messageAdapter.getOnItemClickListener().onItemClick(messages.messageAdapter, messages.recyclerView, 0);
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        // The detail screen's ad5 text shows the whole message string of the bean that was
        // clicked.
        assertEquals(first.message, ((TextView) detail.findViewById(R.id.ad5)).getText().toString());
        // Read on the server, it moves from the new messages to the read ones.
        waitFor(() -> messages.noticeList.contains(first) && !messages.messageList.contains(first));
    }
}
