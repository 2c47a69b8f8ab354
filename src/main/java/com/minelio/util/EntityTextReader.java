package com.minelio.util;

import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a response body of any length into a String, in chunks, without trusting the declared
 * content length. A missing entity reads as "".
 */
public class EntityTextReader {

    public static String read(HttpEntity entity, String charset) throws IOException {
        if (entity == null) return "";
        InputStream in = entity.getContent();
        if (in == null) return "";
        StringBuilder text = new StringBuilder();
        Reader reader = new InputStreamReader(in, charset);
        try {
            char[] buffer = new char[8192];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
