/*
 * Writes timestamped lines to one text file, keeping the writer, path and date format in static
 * fields so every FileLogger reference shares them. open must run before print or close, and each
 * print flushes so lines reach the file at once.
 */
package com.zaltavia.android.zaltavia.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    private static Writer writer;
    private static FileLogger instance;
    private static String path;
    private static SimpleDateFormat dateFormat;


    public FileLogger(String filePath) {
        path = filePath;
        writer = null;
    }

    /**
     * The first call fixes the instance and path. Every call opens a new FileWriter on that path,
     * which truncates the file, and replaces the shared writer.
     */
    public static FileLogger open(String filePath) throws IOException {
        if (instance == null) {
            instance = new FileLogger(filePath);
        }
        new File(path);
        writer = new BufferedWriter(new FileWriter(path), 2048);
        dateFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss E ]: ");
        return instance;
    }

    public void close() throws IOException {
        writer.close();
    }

    public void print(String line) throws IOException {
        writer.write(dateFormat.format(new Date()));
        writer.write(line);
        writer.write("\n");
        writer.flush();
    }

    /**
     * Like print(String), but the class's simple name and a space go between the timestamp and the
     * line.
     */
    public void print(Class cls, String line) throws IOException {
        FileLogger.writer.write(dateFormat.format(new Date()));
        FileLogger.writer.write(cls.getSimpleName() + " ");
        FileLogger.writer.write(line);
        FileLogger.writer.write("\n");
        FileLogger.writer.flush();
    }
}
