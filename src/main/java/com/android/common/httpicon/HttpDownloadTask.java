/*
 * Base for background tasks that take string arguments and return a list of suggested-app entries;
 * subclasses get a cancellation check, a stream-to-text reader and an empty shutdown hook to
 * override.
 */
package com.android.common.httpicon;

import android.os.AsyncTask;

import com.android.common.inbuymodule.SuggestAppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class HttpDownloadTask extends AsyncTask<String, Void, List<SuggestAppInfo>> {
    protected void shutdownHttpClient() {
    }

    protected boolean isStateValid() {
        return !this.isCancelled();
    }

    protected String readFromStream(InputStream in) throws IOException {
        // Decoded once at the end, so a character split between two reads stays whole.
        ByteArrayOutputStream input = new ByteArrayOutputStream();
        int numberBytesRead = 0;
        byte[] ret = new byte[4096];

        while(true) {
            // The first pass writes zero bytes; each later pass copies the chunk just read, until
            // read returns -1.
            while(numberBytesRead != -1) {
                input.write(ret, 0, numberBytesRead);
                numberBytesRead = in.read(ret);
            }

            in.close();
            // Decodes with the platform default charset.
            return input.toString();
        }
    }
}
