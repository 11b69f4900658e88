/*
 * Checks that readFromStream turns a UTF-8 byte stream back into the same string when a multi-byte
 * character falls across the 4096-byte mark of the input.
 */
package com.android.common.httpicon;

import static org.junit.Assert.assertEquals;

import com.android.common.inbuymodule.SuggestAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

/**
 * A downloaded body read back as text.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloadTaskTest {
    @Test
    public void aCharacterAcrossTheReadBufferKeepsItsBytes() throws Exception {
        char[] ascii = new char[4095];
        Arrays.fill(ascii, 'a');
        // The 4095 one-byte characters put the first of the two three-byte characters at bytes
        // 4095 to 4097, so it straddles offset 4096.
        String body = new String(ascii) + "\uD55C\uAE00";
        HttpDownloadTask task = new HttpDownloadTask() {
            @Override
            protected List<SuggestAppInfo> doInBackground(String... urls) {
                return null;
            }
        };
        assertEquals(body, task.readFromStream(new ByteArrayInputStream(body.getBytes("UTF-8"))));
    }
}
