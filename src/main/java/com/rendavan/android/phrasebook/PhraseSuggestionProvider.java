/*
 * Serves search suggestions for a fixed phrase list. query lowercases the last path segment of a
 * matched URI and keeps each phrase from a string-array resource that contains it. Each kept row
 * holds the phrase, the description at the same index, and that index as both row id and intent
 * data. Inserts, updates and deletes throw, and getType answers only for matched URIs.
 */
package com.rendavan.android.phrasebook;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Locale;

/**
 * Search suggestion provider.
 */
public class PhraseSuggestionProvider extends ContentProvider {

    public static final Uri searchUri =
            Uri.parse("content://com.rendavan.android.phrasebook.ub.md.search_suggestion_provider/search");
    /**
     * suggest_intent_data repeats the row index, so the index is what reaches the search intent.
     */
    private static final String[] columns =
            {"_id", "suggest_text_1", "suggest_text_2", "suggest_intent_data"};

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // Both the bare query path and the path with one extra segment map to code 1, so a query
        // with no keyword is still accepted.
        uriMatcher.addURI("com.rendavan.android.phrasebook.ub.md.search_suggestion_provider",
                        SearchManager.SUGGEST_URI_PATH_QUERY, 1);
        uriMatcher.addURI("com.rendavan.android.phrasebook.ub.md.search_suggestion_provider",
                SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 1);
    }

    /**
     * The provider is read-only, so every write method throws.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) == 1) {
            return SearchManager.SUGGEST_MIME_TYPE;
        } else {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        // The capacity of 1 is only an initial size; the cursor grows as rows are added.
        MatrixCursor c = new MatrixCursor(columns, 1);

        // For "search_suggest_query/Hel" there are two segments, so the keyword is "hel". The bare
        // path yields "", which every phrase contains.
        String keyword = uri.getPathSegments().size() > 1
                ? uri.getLastPathSegment().toLowerCase(Locale.US) : "";

        for (int i = 0; i < getContext().getResources().getStringArray(R.array.search_phrases).length; i++) {
            String phrase = getContext().getResources().getStringArray(R.array.search_phrases)[i];
            // Descriptions are read by the same index, so the two arrays must stay aligned and
            // descriptions must be at least as long as phrases.
            String description = getContext().getResources().getStringArray(R.array.search_descriptions)[i];
            if (phrase.toLowerCase(Locale.US).contains(keyword)) {
                c.addRow(new String[]{
                        Integer.toString(i), phrase, description, Integer.toString(i)
                });
            }
        }

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

}
