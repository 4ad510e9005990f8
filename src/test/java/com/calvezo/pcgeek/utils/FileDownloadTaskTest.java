package com.calvezo.pcgeek.utils;

import static org.junit.Assert.assertEquals;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;

import org.junit.Test;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** The profile picture's copy: a download that fails reaches the callback as false. */
public class FileDownloadTaskTest extends AppTestCase {

    @Test
    public void aFailureWithoutAMessageEndsInFalse() throws Exception {
        File picture = File.createTempFile("avatar", ".jpg");
        AtomicReference<Boolean> finished = new AtomicReference<>();
        // no file to write to: opening it fails with an exception that carries no message
        new FileDownloadTask(picture.toURI().toString(), null, null, finished::set).execute();
        for (int i = 0; i < 50 && finished.get() == null; i++) {
            AppHost.settle(100);
        }
        assertEquals(Boolean.FALSE, finished.get());
    }
}
