/*
 * Turns a content Uri for an image into a file-system path by reading the MediaStore DATA column.
 * The legacy and Honeycomb lookups query the Uri itself. The KitKat lookup instead queries the
 * external images table by the row id taken from the document Uri.
 */
package com.bellaria.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * This class is for getting the physical path from Uri.
 * 
 */
public class UriPathHelper {

	/**
	 * This method is for getting the path of saved image.
	 * 
	 * @return return the path of saved image
	 */
	public static String getPath(final Context context, final Uri uri) {
		// Picks a lookup strategy by API level: below 11 a direct query, 11 to 18 a CursorLoader,
		// 19 and above the documents-provider id for document URIs.
		int sdkVersion = Build.VERSION.SDK_INT;
		String path = null;
		if (sdkVersion < 11) {
			path = getPathLegacy(context, uri);
		} else if (sdkVersion < 19) {
			path = getPathHoneycomb(context, uri);
		} else if (DocumentsContract.isDocumentUri(context, uri)) {
			path = getPathKitKat(context, uri);
		} else {
			path = getPathHoneycomb(context, uri);
		}
		return path;
	}

	@TargetApi(19)
	private static String getPathKitKat(final Context context, final Uri uri) {
		String path = null;
		String docId = DocumentsContract.getDocumentId(uri);
		// The document id is split at colons; the part after the first colon is used as the
		// MediaStore row id, and an id with no colon is used whole, e.g. image:42 gives 42.
		String[] docIds = docId.split(":");
		if (docIds != null) {
			docId = (docIds.length > 1 ? docIds[1] : docIds[0]);
			final String[] columnName = { MediaStore.Images.Media.DATA };
			// Selects by _ID through a bound argument, so the id is never spliced into the SQL
			// text.
			final String selection = MediaStore.Images.Media._ID + "=?";
			final String[] selectionArgs = { docId };
			final Cursor cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columnName,
					selection, selectionArgs, null);
			final int column_index_data = cursor
					.getColumnIndex(columnName[0]);
			// If no row matches, path stays null.
			if (cursor.moveToFirst()) {
				path = cursor.getString(column_index_data);
			}
			cursor.close();
		}
		return path;
	}

	private static String getPathHoneycomb(final Context context, final Uri uri) {
		String path = null;
		final String[] columnName = { MediaStore.Images.Media.DATA };
		final CursorLoader loader = new CursorLoader(context, uri, columnName,
				null, null, null);
		// loadInBackground runs the query synchronously on the calling thread.
		final Cursor cursor = loader.loadInBackground();
		if (cursor != null) {
			// Only the first row is read.
			cursor.moveToFirst();
			final int column_index = cursor.getColumnIndex(columnName[0]);
			path = cursor.getString(column_index);
			cursor.close();
		}
		return path;
	}

	private static String getPathLegacy(final Context context, final Uri uri) {
		String path = null;
		final String[] columnName = { MediaStore.Images.Media.DATA };
		// Queries the Uri directly through the ContentResolver, asking only for the DATA column.
		final Cursor cursor = context.getContentResolver().query(uri,
				columnName, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			final int column_index = cursor.getColumnIndex(columnName[0]);
			path = cursor.getString(column_index);
			cursor.close();
		}
		return path;
	}

}
