/*
 * Reads a whole GIF into memory, walks its blocks in file order, and turns each image into a full
 * ARGB snapshot of a shared canvas, kept in frames. A graphic control extension sets the delay,
 * transparent index and disposal for the next image only. decodeLzw gives that image's colour
 * indices, rowOrder maps stored rows to canvas rows, and pixels are clipped to the canvas. read
 * must succeed before the other public methods are called. They step cyclically through the
 * snapshots by the frame index held in state.
 */
package com.SyneRex;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.GifState;

/**
 * Decodes a GIF87a or GIF89a file into whole frames. Frames are composed on a canvas of the GIF's
 * size that starts filled with the background colour given to read: transparent pixels leave what
 * lies below, and disposal to background clears the frame's area to that colour again.
 */
public class GifDecoder {
    /**
     * The LZW table holds at most 4096 codes, the 12-bit limit; decodeLzw stops adding entries at
     * this size.
     */
    private static final int MAX_CODES = 4096;

    /**
     * Holds the frame count, the per-frame delays in milliseconds and the current index, set by
     * read and moved by advance.
     */
    private final GifState state = new GifState();
    private final List<int[]> frames = new ArrayList<>();
    private int width;
    private int height;
    /**
     * The whole file; pos is the read offset that readByte, readShort, readSubBlocks and read all
     * move.
     */
    private byte[] data;
    private int pos;

    public void read(InputStream stream, int length, int background) throws IOException {
        // readNBytes can return fewer bytes if the stream ends first; reads past the end then
        // throw EOFException.
        data = stream.readNBytes(length);
        // Math.min lets a file shorter than six bytes fail as "not a GIF" instead of throwing an
        // index error.
        String signature = new String(data, 0, Math.min(6, data.length), "US-ASCII");
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
            throw new IOException("not a GIF");
        }
        pos = 6;
        width = readShort();
        height = readShort();
        int flags = readByte();
        pos += 2; // the file's own background index and the aspect ratio
        // Without a global table, readColours(0) reads nothing and returns an all-black table, so
        // images without a local table still find colours.
        int[] globalColours = (flags & 0x80) != 0 ? readColours(flags) : readColours(0);

        frames.clear();
        List<Integer> delays = new ArrayList<>();
        // Row-major: for a 40x40 GIF, pixel (x, y) is at y*40+x.
        int[] canvas = new int[width * height];
        Arrays.fill(canvas, background);
        int delay = 0;
        int transparent = -1;
        int disposal = 0;
        while (pos < data.length) {
            int block = readByte();
            if (block == 0x3B) {
                break;
            } else if (block == 0x21) {
                int label = readByte();
                // Graphic control extension: the delay is in hundredths of a second, so 10 becomes
                // 100 ms. Bit 0 of packed enables transparency and bits 2 to 4 give disposal, so
                // 0x09 means transparent with disposal 2. pos += size - 4 skips any bytes past the
                // usual four.
                if (label == 0xF9) {
                    int size = readByte();
                    int packed = readByte();
                    delay = readShort() * 10;
                    int index = readByte();
                    transparent = (packed & 1) != 0 ? index : -1;
                    disposal = (packed >> 2) & 7;
                    pos += size - 4;
                }
                // For other labels this skips the whole data; after 0xF9 it consumes the chain's
                // remaining sub-blocks, normally only the zero terminator.
                readSubBlocks();
            } else if (block == 0x2C) {
                int left = readShort();
                int top = readShort();
                int frameWidth = readShort();
                int frameHeight = readShort();
                int packed = readByte();
                int[] colours = (packed & 0x80) != 0 ? readColours(packed) : globalColours;
                int[] rows = rowOrder(frameHeight, (packed & 0x40) != 0);
                int minCodeSize = readByte();
                // Always yields frameWidth*frameHeight indices; missing data leaves index 0.
                int[] indices = decodeLzw(minCodeSize, readSubBlocks(), frameWidth * frameHeight);

                // Disposal 3 returns to the canvas as it was before this image, so it is copied
                // before drawing.
                int[] previous = disposal == 3 ? canvas.clone() : null;
                for (int row = 0; row < frameHeight; row++) {
                    int y = top + rows[row];
                    for (int column = 0; column < frameWidth; column++) {
                        int x = left + column;
                        int index = indices[row * frameWidth + column];
                        // A transparent index keeps what lies below, and pixels past the right or
                        // bottom edge are dropped.
                        if (index != transparent && x < width && y < height) {
                            canvas[y * width + x] = colours[index];
                        }
                    }
                }
                // A copy, so drawing later images never changes a stored frame.
                frames.add(canvas.clone());
                delays.add(delay);

                // Disposal runs after the snapshot, so it affects only later frames; the cleared
                // rectangle is clipped to the canvas.
                if (disposal == 2) {
                    for (int y = top; y < Math.min(top + frameHeight, height); y++) {
                        Arrays.fill(canvas, y * width + left, y * width + Math.min(left + frameWidth, width), background);
                    }
                } else if (disposal == 3) {
                    canvas = previous;
                }
                // Reset, so a control extension never carries over to a second image.
                delay = 0;
                transparent = -1;
                disposal = 0;
            } else {
                throw new IOException("unknown GIF block " + block + " at " + (pos - 1));
            }
        }
        // Throwing here keeps frameCount above zero after a successful read, which the modulo in
        // advance needs.
        if (frames.isEmpty()) {
            throw new IOException("GIF has no frames");
        }
        state.frameCount = frames.size();
        state.frameDelays = delays.stream().mapToInt(Integer::intValue).toArray();
        state.frameIndex = 0;
    }

    public Bitmap getNextFrame() {
        // Does not advance; with the same index it returns the same frame again.
        return Bitmap.createBitmap(frames.get(state.frameIndex), width, height, Bitmap.Config.ARGB_8888);
    }

    public void advance() {
        // Wraps: with 3 frames, index 2 goes back to 0.
        state.frameIndex = (state.frameIndex + 1) % state.frameCount;
    }

    public int getNextDelay() {
        return state.frameDelays[state.frameIndex];
    }

    public int getFrameCount() {
        return state.frameCount;
    }

    public int getCurrentFrameIndex() {
        return state.frameIndex;
    }

    private int readByte() throws IOException {
        if (pos >= data.length) {
            throw new EOFException("GIF ends early");
        }
        return data[pos++] & 0xFF;
    }

    private int readShort() throws IOException {
        // Little-endian: bytes 0x2C then 0x01 give 300.
        return readByte() | readByte() << 8;
    }

    /** A colour table of the size that the flags give, or none (all black) when they give none. */
    private int[] readColours(int flags) throws IOException {
        int[] colours = new int[256];
        Arrays.fill(colours, 0xFF000000);
        // The table has 2^(n+1) entries for size bits n: flags 0x87 give 2<<7 = 256 entries.
        // Entries past that count stay opaque black.
        int count = (flags & 0x80) != 0 ? 2 << (flags & 7) : 0;
        for (int i = 0; i < count; i++) {
            colours[i] = 0xFF000000 | readByte() << 16 | readByte() << 8 | readByte();
        }
        return colours;
    }

    private byte[] readSubBlocks() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each sub-block is a length byte followed by that many bytes; a zero length ends the
        // chain. Bounds are checked before copying.
        for (int size = readByte(); size > 0; size = readByte()) {
            if (pos + size > data.length) {
                throw new EOFException("GIF ends early");
            }
            out.write(data, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    /** The canvas row of each stored row: interlaced images store every 8th row from 0, from 4, every 4th from 2, then every 2nd from 1. */
    private static int[] rowOrder(int height, boolean interlaced) {
        int[] rows = new int[height];
        int next = 0;
        // A height of 10 with interlace gives rows 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
        int[][] passes = interlaced ? new int[][] {{0, 8}, {4, 8}, {2, 4}, {1, 2}} : new int[][] {{0, 1}};
        for (int[] pass : passes) {
            for (int row = pass[0]; row < height; row += pass[1]) {
                rows[next++] = row;
            }
        }
        return rows;
    }

    private static int[] decodeLzw(int minCodeSize, byte[] block, int pixelCount) throws IOException {
        // For minCodeSize 2: clear is 4, end is 5, the first free code is 6 and codes start 3 bits
        // wide.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int[] prefix = new int[MAX_CODES];
        int[] suffix = new int[MAX_CODES];
        // One slot more than the table, for the extra first colour of a code one past the table.
        int[] stack = new int[MAX_CODES + 1];
        for (int code = 0; code < clear; code++) {
            suffix[code] = code;
        }
        int[] pixels = new int[pixelCount];
        int count = 0;
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        int old = -1;
        int bits = 0;
        int bitCount = 0;
        int in = 0;
        while (count < pixelCount) {
            // Bytes enter the buffer above the bits already held, so codes are taken from the low
            // bits first.
            while (bitCount < codeSize && in < block.length) {
                bits |= (block[in++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            if (bitCount < codeSize) {
                break; // data ends early: the rest stays colour 0
            }
            int code = bits & ((1 << codeSize) - 1);
            bits >>>= codeSize;
            bitCount -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            // A code may be at most one past the table. Right after a clear, only a root code may
            // follow.
            if (code > next || (old == -1 && code > end)) {
                throw new IOException("bad LZW code " + code);
            }
            // A code one past the table is the previous string plus its own first colour.
            int string = code == next ? old : code;
            int size = code == next ? 1 : 0;
            // Entries are walked back to their root, pushing each suffix, so the stack holds the
            // string last colour first.
            while (string > end) {
                stack[size++] = suffix[string];
                string = prefix[string];
            }
            stack[size++] = string;
            if (code == next) {
                // Slot 0 was kept free and is popped last. If the previous string is 1 2, the
                // output is 1 2 1.
                stack[0] = string;
            }
            // Output stops at pixelCount, so surplus codes never overflow the pixel array.
            while (size > 0 && count < pixelCount) {
                pixels[count++] = stack[--size];
            }
            // The new entry is the previous string plus the first colour of the current one, which
            // string holds after the walk.
            if (old != -1 && next < MAX_CODES) {
                prefix[next] = old;
                suffix[next] = string;
                next++;
                // The width grows when next reaches 2^codeSize: at 3 bits, next reaching 8 moves
                // to 4 bits. It never goes past 12.
                if (next == 1 << codeSize && codeSize < 12) {
                    codeSize++;
                }
            }
            old = code;
        }
        return pixels;
    }
}
