/*
 * Tests PhoneBook against a fixed contacts provider. The contacts are read as name and number
 * pairs. An invite SMS is sent to the chosen contact, and sending it marks the SMS as sent and
 * gives the bonus.
 */
package ru.meldato.lost.kor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.NativeCalls;
import ru.meldato.lost.StartGame;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {
    /** The device's contacts: two people with numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each contact row holds three values, so the caller's projection must list three
            // columns in the matching order.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(projection);
                // The rows hold contact ids 1 and 2, the names, and a flag of 1 for each.
                c.addRow(new Object[] { 1, "Anna", 1 });
                c.addRow(new Object[] { 2, "Boris", 1 });
                return c;
            }
            MatrixCursor c = new MatrixCursor(projection);
            // Any other URI is treated as a phone lookup whose first selection argument is the
            // contact id. Id "1" gives the number ending in 01, and any other id gives the one
            // ending in 02.
            c.addRow(new Object[] { args[0].equals("1") ? "+79000000001" : "+79000000002" });
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactsAreListedAndAnInviteSmsEarnsTheBonus() {
        // The provider must be registered before the game starts, so that PhoneBook's queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ApplicationDemo game = StartGame.start();
        PhoneBook.createInstanceWithContext(game);
        // The result is one flat array of alternating name and number, in provider order.
        assertArrayEquals(new String[] { "Anna", "+79000000001", "Boris", "+79000000002" }, PhoneBook.getContactArray());

        // Choice 2 selects Boris, so the SMS must go to the number ending in 02.
        PhoneBook.sendSMS(2, "Join me in Lost");
        assertEquals("+79000000002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(PhoneBook.isSentSMS());
        // Sending the invite also makes the bonus call to the game.
        assertTrue(NativeCalls.calls.contains("nativeKakaBonus()"));
    }
}
