/*
 * Reads every phone row from the contacts provider, sorted by display name, and turns each into an
 * InvitePojo with an empty third field. Phone.CONTENT_URI holds one row per number, so a contact
 * with three numbers gives three entries with the same name.
 */
package app.invite2

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import app.invite.InvitePojo

class ContactsLoader(private val context: Context) {

    fun getAllContacts(): List<InvitePojo> {
        val contactsList = mutableListOf<InvitePojo>()

        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        val sortOrder = "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC"

        val cursor: Cursor? = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
        )

        // A null cursor gives an empty list, so callers never get null.
        if (cursor == null) return emptyList()

        // use closes the cursor even when reading a row throws.
        cursor.use { cur ->
            while (cur.moveToNext()) {
                // A missing number or name becomes the four-letter text "null", not an empty
                // string.
                val number = cur.getString(
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                )?:"null"
                val name = cur.getString(
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                )?: "null"

                val contact = InvitePojo(
                    name,
                    number,
                    ""
                )
                contactsList.add(contact)
            }
        }

        return contactsList
    }
}
