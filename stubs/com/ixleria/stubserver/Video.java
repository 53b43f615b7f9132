/*
 * segment writes the program association and program map sections, each in one transport packet
 * through psi, then one PES packet per picture through pes, so a 2-second call gives 20 pictures.
 * The first picture carries the IDR access unit (access unit delimiter, sequence and picture
 * parameter sets, then the I_PCM slice); each later one is a P picture of skipped macroblocks, so
 * the image stays still. Presentation times start at 90000 on the 90 kHz clock and step by 9000 at
 * 10 fps, with the PCR 9000 ticks behind. The cc array holds a 4-bit continuity counter per PID,
 * which header advances for every packet.
 */
package com.ixleria.stubserver;

import java.io.ByteArrayOutputStream;

/**
 * Builds the short videos the stand-in server ({@link StubServer}) serves for the video ids of its data: an
 * H.264 Baseline stream (one IDR picture of raw I_PCM macroblocks showing a colour pattern of the id, then P
 * pictures that repeat it) in an MPEG transport stream, as one HLS segment, and the playlist naming it.
 */
final class Video {
    static final int WIDTH = 128, HEIGHT = 96, FPS = 10;
    private static final int PMT_PID = 0x1000, VIDEO_PID = 0x100;

    private Video() {
    }

    /** The HLS playlist of one video: a single segment of the given length. */
    static String playlist(String segmentUrl, int seconds) {
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:" + seconds
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:" + seconds + ".0,\n" + segmentUrl + "\n#EXT-X-ENDLIST\n";
    }

    /** The transport stream segment: seconds * FPS pictures of the id's colours. */
    static byte[] segment(String id, int seconds) {
        int rgb = 0x204080 ^ (id.hashCode() & 0x7F7F7F);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[0x2000];
        psi(out, cc, 0, new byte[] {0x00, (byte) 0xB0, 13, 0x00, 0x01, (byte) 0xC1, 0, 0, 0x00, 0x01,
                (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID});
        psi(out, cc, PMT_PID, new byte[] {0x02, (byte) 0xB0, 18, 0x00, 0x01, (byte) 0xC1, 0, 0,
                (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00,
                0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00});
        for (int i = 0; i < seconds * FPS; i++) {
            long pts = 90000L + 90000L / FPS * i;
            pes(out, cc, i == 0 ? idr(rgb) : p(i), pts, i == 0);
        }
        return out.toByteArray();
    }

    // --- H.264

    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        void u(int bits, long v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (int) (v >> i & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            u(len - 1, 0);
            u(len, v + 1);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void align() {
            while (n != 0) u(1, 0);
        }

        /** rbsp_trailing_bits, then the NAL unit with its start code and emulation prevention. */
        byte[] nal(int refIdc, int type) {
            u(1, 1);
            align();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.writeBytes(new byte[] {0, 0, 0, 1, (byte) (refIdc << 5 | type)});
            int zeros = 0;
            for (byte b : out.toByteArray()) {
                if (zeros == 2 && (b & 0xFF) <= 3) {
                    o.write(3);
                    zeros = 0;
                }
                o.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return o.toByteArray();
        }
    }

    private static byte[] aud() {
        return new byte[] {0, 0, 0, 1, 0x09, (byte) 0xF0};
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);
        b.u(8, 0xC0);
        b.u(8, 30);
        b.ue(0);
        b.ue(0); // log2_max_frame_num_minus4: frame_num has 4 bits
        b.ue(2); // pic_order_cnt_type 2: output order = decoding order
        b.ue(1);
        b.u(1, 0);
        b.ue(WIDTH / 16 - 1);
        b.ue(HEIGHT / 16 - 1);
        b.u(1, 1);
        b.u(1, 1);
        b.u(1, 0);
        b.u(1, 0);
        return b.nal(3, 7);
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);
        b.ue(0);
        b.u(1, 0); // CAVLC
        b.u(1, 0);
        b.ue(0);
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(2, 0);
        b.se(0);
        b.se(0);
        b.se(0);
        b.u(1, 1); // deblocking control present (switched off in the slices)
        b.u(1, 0);
        b.u(1, 0);
        return b.nal(3, 8);
    }

    /** The IDR access unit: every macroblock I_PCM, the top half in the id's colour, the bottom half lighter. */
    private static byte[] idr(int rgb) {
        Bits b = new Bits();
        b.ue(0);
        b.ue(7); // I
        b.ue(0);
        b.u(4, 0);
        b.ue(0); // idr_pic_id
        b.u(1, 0);
        b.u(1, 0);
        b.se(0);
        b.ue(1); // deblocking off
        int mbs = WIDTH / 16 * (HEIGHT / 16);
        for (int mb = 0; mb < mbs; mb++) {
            int c = mb / (WIDTH / 16) < HEIGHT / 32 ? rgb : rgb | 0x808080;
            int r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, bl = c & 0xFF;
            int y = 16 + (66 * r + 129 * g + 25 * bl) / 256;
            int cb = 128 + (-38 * r - 74 * g + 112 * bl) / 256;
            int cr = 128 + (112 * r - 94 * g - 18 * bl) / 256;
            b.ue(25); // I_PCM
            b.align();
            for (int i = 0; i < 256; i++) b.u(8, y);
            for (int i = 0; i < 64; i++) b.u(8, cb);
            for (int i = 0; i < 64; i++) b.u(8, cr);
        }
        return concat(aud(), sps(), pps(), b.nal(3, 5));
    }

    /** A P picture that skips every macroblock (repeats the previous picture). */
    private static byte[] p(int index) {
        Bits b = new Bits();
        b.ue(0);
        b.ue(5); // P
        b.ue(0);
        b.u(4, index % 16);
        b.u(1, 0); // num_ref_idx_active_override_flag
        b.u(1, 0); // ref_pic_list_modification_flag_l0
        b.u(1, 0); // adaptive_ref_pic_marking_mode_flag
        b.se(0);
        b.ue(1);
        b.ue(WIDTH / 16 * (HEIGHT / 16)); // mb_skip_run: all
        return concat(aud(), b.nal(2, 1));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : parts) o.writeBytes(p);
        return o.toByteArray();
    }

    // --- MPEG transport stream

    private static void psi(ByteArrayOutputStream out, int[] cc, int pid, byte[] section) {
        byte[] pkt = new byte[188];
        java.util.Arrays.fill(pkt, (byte) 0xFF);
        header(pkt, pid, true, 1, cc);
        pkt[4] = 0; // pointer_field
        System.arraycopy(section, 0, pkt, 5, section.length);
        int crc = crc32(section);
        for (int i = 0; i < 4; i++) pkt[5 + section.length + i] = (byte) (crc >> 24 - 8 * i);
        out.writeBytes(pkt);
    }

    private static void header(byte[] pkt, int pid, boolean start, int afc, int[] cc) {
        pkt[0] = 0x47;
        pkt[1] = (byte) ((start ? 0x40 : 0) | pid >> 8 & 0x1F);
        pkt[2] = (byte) pid;
        pkt[3] = (byte) (afc << 4 | cc[pid]);
        cc[pid] = cc[pid] + 1 & 0xF;
    }

    private static void pes(ByteArrayOutputStream out, int[] cc, byte[] es, long pts, boolean key) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        int len = 3 + 5 + es.length;
        p.writeBytes(new byte[] {0, 0, 1, (byte) 0xE0, (byte) (len > 0xFFFF ? 0 : len >> 8), (byte) (len > 0xFFFF ? 0 : len),
                (byte) 0x84, (byte) 0x80, 5, (byte) (0x21 | pts >> 29 & 0x0E), (byte) (pts >> 22), (byte) (pts >> 14 | 1),
                (byte) (pts >> 7), (byte) (pts << 1 | 1)});
        p.writeBytes(es);
        byte[] data = p.toByteArray();
        long pcr = pts - 9000;
        for (int pos = 0; pos < data.length; ) {
            boolean first = pos == 0;
            ByteArrayOutputStream af = new ByteArrayOutputStream();
            if (first) {
                af.write((key ? 0x40 : 0) | 0x10);
                af.writeBytes(new byte[] {(byte) (pcr >> 25), (byte) (pcr >> 17), (byte) (pcr >> 9), (byte) (pcr >> 1),
                        (byte) ((pcr & 1) << 7 | 0x7E), 0});
            }
            boolean hasAf = first;
            int rest = data.length - pos;
            int room = 184 - (hasAf ? 1 + af.size() : 0);
            if (rest < room) {
                int stuff = room - rest;
                if (!hasAf) {
                    hasAf = true;
                    stuff--;
                    if (stuff > 0) {
                        af.write(0);
                        stuff--;
                    }
                }
                for (int i = 0; i < stuff; i++) af.write(0xFF);
            }
            byte[] pkt = new byte[188];
            header(pkt, VIDEO_PID, first, hasAf ? 3 : 1, cc);
            int k = 4;
            if (hasAf) {
                pkt[k++] = (byte) af.size();
                for (byte b : af.toByteArray()) pkt[k++] = b;
            }
            int n = 188 - k;
            System.arraycopy(data, pos, pkt, k, n);
            pos += n;
            out.writeBytes(pkt);
        }
    }

    /** CRC-32/MPEG-2 of a PSI section. */
    private static int crc32(byte[] data) {
        int crc = 0xFFFFFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }
}
