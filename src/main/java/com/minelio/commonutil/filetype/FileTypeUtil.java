/*
 * Maps files to a fixed set of picture, audio, video and document types. A file that exists is
 * checked by its leading signature, and anything else falls back to an extension lookup. The group
 * arrays restrict that lookup to one kind, for example pictures only.
 */
package com.minelio.commonutil.filetype;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File types by extension (given without the dot, any case) and by the first bytes of a file.
 */
public final class FileTypeUtil {

    public enum FileType {
        E_JPG("jpg", "jpeg"),
        E_PNG("png"),
        E_GIF("gif"),
        E_BMP("bmp"),
        E_WEBP("webp"),
        E_MP4("mp4"),
        E_3GP("3gp"),
        E_AAC("aac"),
        E_MP3("mp3"),
        E_AMR("amr"),
        E_WAV("wav"),
        E_PDF("pdf"),
        E_DOC("doc"),
        E_DOCX("docx"),
        E_XLS("xls"),
        E_XLSX("xlsx"),
        E_PPT("ppt"),
        E_PPTX("pptx");

        public static final FileType[] GROUP_PIC = {E_JPG, E_PNG, E_GIF, E_BMP, E_WEBP};
        public static final FileType[] GROUP_POSSIBLE_ANIMATED_PIC = {E_GIF, E_WEBP};
        public static final FileType[] GROUP_AUDIO = {E_AAC, E_MP3, E_AMR, E_WAV};
        public static final FileType[] GROUP_VIDEO = {E_MP4, E_3GP};

        /**
         * The first entry is the preferred extension, for example "jpg" for E_JPG.
         */
        private final String[] extensions;

        FileType(String... extensions) {
            this.extensions = extensions;
        }

        /**
         * Always returns the first listed extension, so E_JPG gives "jpg" and never "jpeg".
         */
        public String getOneExtensions() {
            return extensions[0];
        }

        public boolean matchExtension(String ext) {
            for (String e : extensions) {
                if (e.equalsIgnoreCase(ext)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Nullable
    public static FileType findTypeByExtension(String ext, FileType[] types) {
        // Returns the first match in the order of the array. An extension outside the array, such
        // as "mp4" with GROUP_PIC, gives null.
        for (FileType type : types) {
            if (type.matchExtension(ext)) {
                return type;
            }
        }
        return null;
    }

    /**
     * For an existing file, the type found in its content; otherwise the type of its extension.
     * A bare extension ("doc") is accepted too.
     */
    @Nullable
    public static FileType getFileType(String pathOrExtension) {
        if (TextUtils.isEmpty(pathOrExtension)) {
            return null;
        }
        // Content wins over the name: a PNG saved as "a.jpg" gives E_PNG. Office documents and
        // audio are never detected by content, so they always come from the extension.
        FileType type = detectFileType(pathOrExtension);
        if (type != null) {
            return type;
        }
        String ext = FileUtil.getFileExtension(pathOrExtension);
        // When no extension can be taken from the string, the whole string is tried as one, so
        // "DOC" gives E_DOC.
        return findTypeByExtension(ext == null ? pathOrExtension : ext, FileType.values());
    }

    /**
     * The type found in the first bytes of the file, or null if unknown or unreadable.
     */
    @Nullable
    public static FileType detectFileType(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        byte[] head = new byte[12];
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            int n = 0;
            int r;
            // read may return fewer bytes than asked for, so it loops until 12 bytes are read or
            // the stream ends. For a shorter file the rest of head stays zero.
            while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
                n += r;
            }
        } catch (IOException e) {
            return null;
        } finally {
            FileUtil.closeQuietly(in);
        }
        // ISO-8859-1 maps each byte to exactly one char, so string offsets equal byte offsets.
        String ascii = new String(head, StandardCharsets.ISO_8859_1);
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return FileType.E_JPG;
        }
        if (ascii.startsWith("\u0089PNG")) {
            return FileType.E_PNG;
        }
        if (ascii.startsWith("GIF8")) {
            return FileType.E_GIF;
        }
        if (ascii.startsWith("BM")) {
            return FileType.E_BMP;
        }
        // Both RIFF and "WEBP" at offset 8 are required, so a RIFF WAV file is not taken for WebP.
        // It gives null here and then E_WAV from its extension.
        if (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)) {
            return FileType.E_WEBP;
        }
        if (ascii.startsWith("%PDF")) {
            return FileType.E_PDF;
        }
        if (ascii.startsWith("ftyp", 4)) {
            // Any brand other than one starting "3gp" counts as MP4.
            return ascii.startsWith("3gp", 8) ? FileType.E_3GP : FileType.E_MP4;
        }
        return null;
    }
}
