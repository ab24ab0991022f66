/*
 * Loads the device contacts that have a phone number into a flat array of name and number pairs,
 * and sends an SMS to one chosen pair. A single shared instance backs all the static methods, so
 * createInstanceWithContext must run before any of them. sendSMS hands the work to the UI thread.
 * After a successful send, giveReward queues a native callback on the GL view's thread. isSentSMS
 * reports the outcome of the last attempt.
 */
package ru.meldato.lost.kor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import com.googlecode.androidannotations.annotations.EBean;

import java.util.ArrayList;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.Utils;

@EBean
public class PhoneBook {

    /**
     * Every static method reads through this field, and it stays null until
     * createInstanceWithContext has run.
     */
    private static PhoneBook __this = null;

    public static void createInstanceWithContext(ApplicationDemo context) {

        // Only the first call builds the instance and reads the contacts; later calls with a
        // different context change nothing.
        if (__this == null) {
            __this = PhoneBook_.getInstance_(context);
            __this.init(context);
        }
    }

    private ApplicationDemo mParent = null;
    private String[] mVecContacts;
    /**
     * getContactArray returns this when nothing was read, so callers get an empty array rather
     * than null.
     */
    private String[] mVecZerro;
    private String encoding = "UTF-8";

    void init(ApplicationDemo context) {
        mParent = context;
        mVecContacts = null;
        mVecZerro = new String[0];
        readPhoneBooks();
    }

    public void readPhoneBooks() {

        String[] PROJECTION = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
        };

        String SELECTION = ContactsContract.Contacts.HAS_PHONE_NUMBER + "='1'";

        ContentResolver cr = mParent.getContentResolver();

        Cursor c = cr.query(

                ContactsContract.Contacts.CONTENT_URI,
                PROJECTION,
                SELECTION,
                null,
                null);

        // With zero matching contacts, mVecContacts stays null.
        if (c.getCount() > 0) {

            // Pairs of entries: name at even index, phone number right after it
            mVecContacts = new String[c.getCount() * 2];
            // Each row advances index by 2, so the third contact writes its name at 4 and its
            // number at 5. The array holds count * 2 slots, so index stays in bounds.
            int index = 0;

            while (c.moveToNext()) {
                String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                int icolname = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                // If the column is absent, the name slot is left null.
                if (icolname > -1) {
                    mVecContacts[index] = c.getString(icolname);
                }

                String[] PHONEPROJECTION = new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };

                // A second query per contact fetches its phone numbers by contact ID.
                Cursor phones = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        PHONEPROJECTION,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        new String[]{String.valueOf(contactId)},
                        null);

                // Only the first number is kept; if this query returns no rows, the number slot
                // stays null.
                if (phones.moveToFirst() && !phones.isAfterLast()) {
                    int icolnumber = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    if (icolnumber > -1) {
                        mVecContacts[index + 1] = phones.getString(icolnumber);
                    }
                }

                phones.close();

                index += 2;
            }
        }
        c.close();
    }

    public static String[] getContactArray() {
        return __this.mVecContacts == null ? __this.mVecZerro : __this.mVecContacts;
    }

    /**
     * index is the even position of a name, and the number is read from index + 1. The send runs
     * later on the UI thread, so calling isSentSMS right after this may still return the previous
     * result.
     */
    public static void sendSMS(final int index, final String message) {
        __this.mParent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                __this.startSendSMS(index, message);
            }
        });
    }

    /**
     * This is static and is reset at the start of every attempt.
     */
    private static boolean mIsSentSMS = false;

    public static boolean isSentSMS() {
        return mIsSentSMS;
    }

    public static void sendToKakao(final String message, final String link) {
    }

    public void startSendSMS(int index, String message) {

        mIsSentSMS = false;
        // A contact without a number leaves null here, so length() throws; the catch below then
        // clears the flag and shows a toast. An empty string sends nothing, and no reward is
        // given.
        String phone = __this.mVecContacts[index + 1];
        int length = phone.length();

        try {
            if (length > 0) {
                SmsManager smsManager = SmsManager.getDefault();
                // A message too long for one SMS is split into parts, and each part goes to the
                // same number without sent or delivery intents.
                ArrayList<String> divideMessages = smsManager.divideMessage(message);

                for (int i = 0; i < divideMessages.size(); i++) {
                    smsManager.sendTextMessage(phone, null, divideMessages.get(i), null, null);
                }
                // This is set once all parts are handed to SmsManager, not on delivery.
                mIsSentSMS = true;

                giveReward();
            }

        } catch (Exception e) {
            mIsSentSMS = false;
            Utils.showToast("startSendSMS error: " + e.toString());
        }
    }

    void giveReward() {
        // queueEvent runs nativeKakaBonus on the GL render thread rather than on the UI thread.
        mParent.mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeKakaBonus();
            }
        });
    }

    static native void nativeKakaBonus();
}
