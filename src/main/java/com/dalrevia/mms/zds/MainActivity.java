/*
 * Acts only as a launcher. On creation it starts ItemListActivity for the SpamRule business
 * object, then handles an ACTION_VIEW intent by opening the file it names as an SQLite database,
 * and then finishes itself. Only an IOException from the file step is caught; it is printed, and
 * finish() still runs.
 */
package com.dalrevia.mms.zds;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalrevia.mms.zds.ui.base.base.ItemListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends FragmentActivity {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs before the file step, so the list activity launches even when opening the file
		// fails.
		StartItemListActivity();

        try {
            OpenFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

	/**
	 * For a content URI, the stream is copied to opened.db in the cache directory, overwriting any
	 * earlier copy, and that copy is opened. For a file URI, the URI path is opened in place. In
	 * both cases the database is opened read-write and closed at once, with nothing read; http,
	 * ftp and any other scheme do nothing.
	 */
	private void OpenFile() throws IOException {
		Intent data = getIntent();
		// Figure out what to do based on the intent type
		if (data.getAction().compareTo(android.content.Intent.ACTION_VIEW) == 0) {

            String fileScheme = data.getScheme();
			ContentResolver resolver = getContentResolver();
            if (fileScheme.compareTo(ContentResolver.SCHEME_CONTENT) == 0)
            {

                Uri uri = data.getData();
                // A content Uri's path is no file path, so the content is copied to a file first.
                File copy = new File(getCacheDir(), "opened.db");
                try (InputStream in = resolver.openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    // Copies in 8192-byte chunks until read returns -1. The try-with-resources
                    // closes both streams even if a write fails.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1)
                        out.write(buffer, 0, read);
                }
                String name = copy.getPath();
                SQLiteDatabase.openDatabase(name, null, SQLiteDatabase.OPEN_READWRITE).close();

            }
 			else if (fileScheme.compareTo(ContentResolver.SCHEME_FILE) == 0)
			{
				Uri uri = data.getData();
				String name = uri.getPath();
                SQLiteDatabase.openDatabase(name, null, SQLiteDatabase.OPEN_READWRITE).close();
			}
			else if (fileScheme.compareTo("http") == 0) {
			}
			else if (fileScheme.compareTo("ftp") == 0) {
			}

		}
	}

	private void StartItemListActivity() {
        String busName = "SpamRule";
        Intent startupIntent = new Intent(this, ItemListActivity.class);
        // Passes the extras BUS = "SpamRule" and SHOW_TABS = true to the started activity.
        startupIntent.putExtra("BUS", busName);
        startupIntent.putExtra("SHOW_TABS", true);
        startActivity(startupIntent);
	}
}
