/*
 * Exercises the search suggestion content provider through the application's ContentResolver under
 * Robolectric, so each request reaches the provider by the authority in base. The tests check
 * suggestion rows for keyword queries, the MIME type reported for suggestion URIs, the refusal of
 * unknown paths, and the refusal of all writes.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {

    private static final String base =
            "content://com.rendavan.android.phrasebook.ub.md.search_suggestion_provider/";

    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Projection, selection, arguments and sort order are all null, so each result depends only on
     * the path.
     */
    private Cursor query(String path) {
        return resolver.query(Uri.parse(base + path), null, null, null, null);
    }

    @Test
    public void suggestsPhrasesContainingKeywordIgnoringCase() {
        Cursor c = query("search_suggest_query/GOOD");
        assertEquals(2, c.getCount());
        // Position 1 is the second of the two matches, so this check relies on the provider's row
        // order.
        c.moveToPosition(1);
        assertEquals("1", c.getString(c.getColumnIndexOrThrow("_id")));
        assertEquals("Good night", c.getString(c.getColumnIndexOrThrow("suggest_text_1")));
        assertEquals("Said before going to bed", c.getString(c.getColumnIndexOrThrow("suggest_text_2")));
        // The intent data carries the same value as _id.
        assertEquals("1", c.getString(c.getColumnIndexOrThrow("suggest_intent_data")));
        // A keyword with no match yields an empty cursor, not null.
        assertEquals(0, query("search_suggest_query/xyz").getCount());
        // With no keyword segment, all five rows come back.
        assertEquals(5, query("search_suggest_query").getCount());
    }

    @Test
    public void typeIsSuggestionMimeTypeAndUnknownUriIsRefused() {
        assertEquals(SearchManager.SUGGEST_MIME_TYPE,
                resolver.getType(Uri.parse(base + "search_suggest_query/good")));
        // An unmatched path throws from both query and getType.
        assertThrows(IllegalArgumentException.class, () -> query("phrases"));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(Uri.parse(base + "phrases")));
    }

    @Test
    public void writesAreRefused() {
        Uri uri = Uri.parse(base + "search_suggest_query");
        // Null values suffice because only the exception type is checked.
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(uri, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(uri, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(uri, null, null));
    }
}
