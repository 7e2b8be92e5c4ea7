/*
 * Checks that chooseContact with isOnlyData true answers with the contacts read through the
 * content resolver. A query-only provider registered under the contacts authority serves one
 * contact's rows, and READ_CONTACTS is granted. The answer must have res "1" and exactly one
 * contact carrying its id, display name, given name and first phone.
 */
package com.bratetia.module.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.function.QueryOnlyProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseContactFunctionTest {

    /** The contacts provider's data rows: a name row and two phone rows of one contact. */
    public static class Contacts extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, so each row's five values fill the
            // requested columns by position. MatrixCursor rejects a row whose length differs from
            // the projection's column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"7", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ann Lee", "Ann Lee", "Ann"});
            // Shares contact id "7" with the name row above, so both rows must be merged into one
            // contact.
            cursor.addRow(new Object[]{"7", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "Ann Lee", "10086", "2"});
            return cursor;
        }
    }

    @Test
    public void allContactsAreAnsweredWithIsOnlyData() throws Exception {
        // Queries against ContactsContract.AUTHORITY now reach Contacts.query, whatever URI,
        // selection or sort order the function passes.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        FunctionTestSource page = FunctionTestSource.create();

        JSONObject answer = page.call("chooseContact", "{\"isOnlyData\":true}");
        // The whole answer is the failure message, so a wrong res shows what the function sent
        // back.
        assertEquals(answer.toString(), "1", answer.getString("res"));
        JSONArray contacts = answer.getJSONArray("data");
        // One entry, not two, because both data rows carry the same contact id.
        assertEquals(1, contacts.length());
        JSONObject ann = contacts.getJSONObject(0);
        assertEquals("7", ann.getString("id"));
        assertEquals("Ann Lee", ann.getString("name"));
        assertEquals("Ann", ann.getString("givenName"));
        assertEquals("10086", ann.getJSONArray("phones").getString(0));
    }
}
