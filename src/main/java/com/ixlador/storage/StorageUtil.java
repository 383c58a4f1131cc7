/*
 * Reads and writes whole strings in app-private files named by the caller, through the Context
 * given at construction. save replaces a file's content and read returns all its lines joined into
 * one string. A missing file is logged on read and produces an empty result. Any failure while
 * opening, writing or closing for save is rethrown as a RuntimeException.
 */
package com.ixlador.storage;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

public class StorageUtil {

    private static final String TAG = StorageUtil.class.getName();

    private Context activity;

    public StorageUtil(final Context activity) {

        this.activity = activity;

    }

    /**
     * The boolean returned by deleteFile is ignored, so deleting an absent file passes silently.
     */
    public void delete(final String file) {

        activity.deleteFile(file);

    }

    /**
     * The stream is closed in finally even if writing throws; a close failure is itself rethrown.
     */
    public void save(String content,final String file) {

        FileOutputStream openFileOutput = null;

        try {

            openFileOutput = openFileWrite(file);

            write(content, openFileOutput);

        } finally {

            if (openFileOutput != null) close(openFileOutput);

        }

    }

    /**
     * Lines are joined without separators. Example: a file holding "a\nb" reads as "ab".
     */
    public String read(final String file){

        String result = "";

        // Null when the file is missing; no line can then be read, so the result stays "".
        final FileInputStream openFileRead = openFileRead(file);

        BufferedInputStream is = null;

        try{

            is = new BufferedInputStream(openFileRead);

            Scanner docScanner = new Scanner(is);

            while(docScanner.hasNextLine()){

                result += docScanner.nextLine();

            }

        }finally{

            // Closes the buffered wrapper, which also closes the file stream under it.
            handleClose(is);

        }

        return result;

    }

    /**
     * An IOException on close is only printed, so a read never fails at this step.
     */
    private void handleClose(BufferedInputStream is) {

        if(is != null){

            try {

                is.close();

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * Turns a missing file into null plus a warning log instead of an exception.
     */
    private FileInputStream openFileRead(String fileName) {

        FileInputStream stream;

        try {

            stream = activity.openFileInput(fileName);

        } catch (FileNotFoundException e) {

            Log.w(TAG,e.getMessage());

            stream = null;

        }

        return stream;

    }

    private void write(final String content, final FileOutputStream openFileOutput) {

        try {

            // getBytes uses the platform default charset, which read's Scanner also uses to
            // decode.
            openFileOutput.write(content.getBytes());

        } catch (IOException e) {

            throw new RuntimeException(e);

        }

    }

    private FileOutputStream openFileWrite(final String fileName) {

        try {

            // MODE_PRIVATE truncates an existing file, so each save replaces the previous content.
            return activity.openFileOutput(fileName, Context.MODE_PRIVATE);

        } catch (FileNotFoundException e) {

            throw new RuntimeException(e);

        }

    }

    private void close(FileOutputStream openFileOutput) {

        try {

            openFileOutput.close();

        } catch (IOException e) {

            throw new RuntimeException(e);

        }

    }

}
