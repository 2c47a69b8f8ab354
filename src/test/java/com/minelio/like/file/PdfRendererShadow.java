/*
 * Robolectric shadow for PdfRenderer and its Page, registered through FileViewersTest's @Config.
 * The constructor reads the whole descriptor into memory, decodes it as ISO-8859-1, rejects input
 * not starting with "%PDF-" and counts page objects; getPageCount returns that count. openPage
 * builds a Page by reflection, whose constructor the nested PageShadow replaces with an empty one.
 * Pages report a fixed width and height whatever their index, and rendering leaves the destination
 * bitmap as the caller passed it.
 */
package com.minelio.like.file;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host stand-in for the platform's PDF renderer, which Robolectric can't run (it has no native
 * PDF library): reads the page count from the file's page objects and draws pages blank.
 */
@Implements(PdfRenderer.class)
public class PdfRendererShadow {
    /**
     * Matches /Type, optional whitespace, then /Page not followed by "s", so the /Type /Pages root
     * is not counted; "/Type/Page" with no space matches too.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    /**
     * Robolectric injects the PdfRenderer being shadowed here; openPage passes it to the Page
     * constructor.
     */
    @RealObject
    private PdfRenderer real;
    /**
     * Starts at zero and grows only in the constructor, so a PDF without page objects reports 0
     * pages.
     */
    private int pageCount;

    /**
     * Runs in place of the real constructor body.
     */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[4096];
        // The loop stops once read returns 0 or -1 at end of input, so everything from the
        // descriptor's current position onward is buffered.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        // ISO-8859-1 maps every byte to exactly one char, so binary content in the file can never
        // fail to decode.
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        // Anything without the PDF header makes construction throw IOException.
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF file");
        // Every match anywhere in the text counts, including inside streams; the /Count entry is
        // not read.
        Matcher pages = PAGE.matcher(text);
        while (pages.find()) pageCount++;
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Calls Page(PdfRenderer, int) by reflection; there is no check against the page count, so
        // any index yields a page.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    /**
     * Nothing is held open, so closing does nothing and may be repeated.
     */
    @Implementation
    protected void close() {
    }

    /** A page of A4 in points. */
    @Implements(PdfRenderer.Page.class)
    public static class PageShadow {
        /**
         * Empty, so a page keeps neither its renderer nor its index.
         */
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // Fixed for every page, in points, with the height below.
            return 595;
        }

        @Implementation
        protected int getHeight() {
            return 842;
        }

        /**
         * Empty: the destination bitmap keeps whatever pixels it already had.
         */
        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
        }

        /**
         * Nothing to release, so closing a page does nothing.
         */
        @Implementation
        protected void close() {
        }
    }
}
