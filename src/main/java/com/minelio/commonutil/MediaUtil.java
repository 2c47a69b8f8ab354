/*
 * Wraps MediaPlayer, MediaMetadataRetriever, MediaExtractor and MediaMuxer so each helper frees
 * its native object before returning and reports failure as null, 0, false or a log entry, not an
 * exception. play and release form a pair: a player returned by play belongs to the caller until
 * it is passed to release. convertVideo streams samples from an extractor into a muxer, track by
 * track, and removes the output whenever the copy does not finish.
 */
package com.minelio.commonutil;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Audio and video helpers: playing, durations, thumbnails, and rewriting video into MP4.
 */
public final class MediaUtil {

    public static class CiiiMediaRecordException extends Exception {
        public CiiiMediaRecordException(String message) {
            super(message);
        }
    }

    /** Starts playing the file; returns null if it cannot be played. */
    @Nullable
    public static MediaPlayer play(String path, MediaPlayer.OnErrorListener errorListener,
            MediaPlayer.OnCompletionListener completionListener) {
        // Created before the try so the catch can release it; prepare runs synchronously, so a
        // file that cannot be opened fails here rather than in a listener.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnErrorListener(errorListener);
            player.setOnCompletionListener(completionListener);
            player.prepare();
            player.start();
            return player;
        } catch (IOException | RuntimeException e) {
            LogUtil.writeErrorLog(e);
            player.release();
            return null;
        }
    }

    public static void release(@Nullable MediaPlayer player) {
        if (player == null) {
            return;
        }
        try {
            // Guarded because isPlaying and stop throw IllegalStateException in some player
            // states; release is still reached.
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            // not started
        }
        player.release();
    }

    /** Rounded seconds; 0 if the file cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Adding 500 before dividing rounds to the nearest second: 1499 ms gives 1 and 1500 ms
            // gives 2. A non-numeric value throws NumberFormatException and ends in the catch as
            // 0.
            return ms == null ? 0 : (Long.parseLong(ms) + 500) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }

    public static int getDurationInSeconds(@NonNull File file) {
        return (int) getDuration(file.getAbsolutePath());
    }

    @Nullable
    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up can still see the interruption; the
            // sleep then ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** An MP4 file whose video is H.264, which every player can show. */
    public static boolean isCompatibleVideo(String path) {
        if (path == null || !path.toLowerCase().endsWith(".mp4")) {
            return false;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                // Only the first video track decides; a file with no video track gives false.
                if (mime != null && mime.startsWith("video/")) {
                    return MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime);
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            extractor.release();
        }
    }

    /**
     * Copies the H.264 video and AAC audio tracks of oldPath into an MP4 at newPath without
     * re-encoding. Other codecs cannot be copied; then no file is written.
     */
    public static void convertVideo(String oldPath, String newPath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean written = false;
        try {
            extractor.setDataSource(oldPath);
            int count = extractor.getTrackCount();
            // Maps each extractor track to its muxer track, with -1 for tracks left out; only
            // selected tracks yield samples, so the -1 entries are never looked up.
            int[] outTrack = new int[count];
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                outTrack[i] = -1;
                if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime) || MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) {
                    // Made lazily, so a source with nothing to copy never opens an output.
                    if (muxer == null) {
                        muxer = new MediaMuxer(newPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    }
                    extractor.selectTrack(i);
                    outTrack[i] = muxer.addTrack(format);
                } else if (mime != null && mime.startsWith("video/")) {
                    return;
                }
            }
            if (muxer == null) {
                return;
            }
            muxer.start();
            // Each sample is read whole into this 1 MiB buffer.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // readSampleData returns a negative size after the last sample, which ends the loop.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                // Maps the extractor's sync flag to the codec key-frame flag so the muxer marks
                // key frames.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTrack[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            // Set only after stop succeeds, so any earlier return or exception leaves it false.
            written = true;
        } catch (IOException | RuntimeException e) {
            LogUtil.writeErrorLog(e);
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException e) {
                    // already failed
                }
            }
            if (!written) {
                // Runs on every unfinished path, including the early returns, so whatever file is
                // at newPath is removed then.
                new File(newPath).delete();
            }
        }
    }
}
