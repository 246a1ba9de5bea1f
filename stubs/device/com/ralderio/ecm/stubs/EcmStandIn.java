/*
 * Stand-in for the ECM device, which these machines lack. It answers the app's serial frames
 * over the streams of the Robolectric Bluetooth socket (any plain java.io streams will do).
 * Every reply is built from the request and from the state held here, so that MainActivity's
 * checks accept it: byte 0, byte 1, a checksum byte (sum of the bytes before it & 0xFF) and the
 * trailer the handler expects.
 */
package com.ralderio.ecm.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EcmStandIn extends Thread {
    private static final int PAGE_WORDS = 841;   // 29 packets x 29 words
    private static final int LAST_PACKET = 28;   // packets 0..28; the app decodes on n >= 28

    private final InputStream in;
    private final OutputStream out;

    // identity for the handshake reply (R8 -> 02 0A ... F9)
    public volatile int model = 0x08;
    public volatile int flags = 0;               // bit0 bootloader mode, bit1 engine off, bit2 flash memory
    public volatile String serial = "API12345678";
    public volatile int[] fw = {1, 2, 3}, hw = {2, 0, 1};
    public final List<Integer> errorNow = new CopyOnWriteArrayList<>();
    public final List<Integer> errorMem = new CopyOnWriteArrayList<>();
    // live values, raw as they go on the wire in the 23-byte live frame
    public volatile int rpm, tps, map, ect, iat, speed, ignDeg, ignPw, injDeg, injPw, afrIn, afrEx, batt, tpsRaw, errorCode, mapMode;
    // map pages by page code, 841 words each
    public final Map<Integer, int[]> pages = new ConcurrentHashMap<>();
    // flash blocks by address (0..4777), the 64 raw bytes received
    public final Map<Integer, byte[]> flash = new ConcurrentHashMap<>();
    public final List<Integer> analyze = new CopyOnWriteArrayList<>();
    public final List<String> activationCodes = new CopyOnWriteArrayList<>();
    public volatile int erased;

    // open map write: page code of the R3 and the words received so far
    private int writePage = -1;
    private int[] pending;

    public EcmStandIn(InputStream fromApp, OutputStream toApp) {
        super("EcmStandIn");
        in = fromApp;
        out = toApp;
        setDaemon(true);
    }

    /** The stored words of a page, creating an all-zero one if absent. */
    public int[] page(int code) {
        return pages.computeIfAbsent(code, k -> new int[PAGE_WORDS]);
    }

    @Override
    public void run() {
        byte[] f = new byte[64];
        try {
            while (true) {
                readFully(f, 0, 2);
                int b0 = f[0] & 0xFF, b1 = f[1] & 0xFF;
                if (b0 == 0x01 && (b1 == 0xA9 || b1 == 0xD8)) {
                    readFully(f, 2, 2);          // R1 / R2 are 4-byte frames
                    if (b1 == 0xA9) send(liveFrame());
                    else analyze.add(f[2] & 0xFF);
                } else {
                    readFully(f, 2, 62);
                    if (b0 == 0x01) answer(f);
                }
            }
        } catch (IOException e) {
            // the link is gone (stream closed, or this thread was interrupted)
        }
    }

    /** Answers one 64-byte request; anything unknown is ignored. */
    private void answer(byte[] f) throws IOException {
        int cmd = f[1] & 0xFF;
        switch (cmd) {
            case 0x01: {                         // R3 map-write open
                writePage = f[2] & 0xFF;
                pending = page(writePage).clone();
                byte[] r = frame(0x02, 0x01);
                r[2] = (byte) writePage;
                send(seal(r, 0xA9));
                break;
            }
            case 0x02: {                         // R5 write data packet n
                int n = f[3] & 0xFF;
                if (pending == null || n > LAST_PACKET) break;
                for (int i = 0; i < 29; i++)
                    pending[n * 29 + i] = (f[4 + 2 * i] & 0xFF) | (f[5 + 2 * i] & 0xFF) << 8;
                byte[] r = frame(0x02, 0x03);
                r[2] = f[2];
                r[3] = (byte) n;
                System.arraycopy(f, 4, r, 4, 58);
                send(seal(r, 0xA9));
                break;
            }
            case 0x04:
                if ((f[2] & 0xFF) == 0xF4 && (f[3] & 0xFF) == 0xB2 && (f[4] & 0xFF) == 0xF8 && (f[5] & 0xFF) == 0x9E) {
                    // R6 write end: commit; 02 05 = "Send data success!", 02 04 (quiet end) if nothing was open
                    byte[] r;
                    if (pending != null) {
                        pages.put(writePage, pending);
                        r = frame(0x02, 0x05);
                        r[2] = (byte) writePage;
                    } else {
                        r = frame(0x02, 0x04);
                    }
                    pending = null;
                    writePage = -1;
                    send(seal(r, 0xA9));
                } else {                         // R10 flash block, address big-endian in 10..11
                    int addr = address(f);
                    flash.put(addr, f.clone());
                    byte[] r = frame(0x02, 0x0A);
                    r[10] = f[10];
                    r[11] = f[11];
                    send(seal(r, 0xF5));
                }
                break;
            case 0x05:                           // R4 map-read open: packet 0
                send(readPacket(f[2] & 0xFF, 0));
                break;
            case 0x06: {                         // R7 read ack n: packet n+1
                int n = f[3] & 0xFF;
                if (n + 1 <= LAST_PACKET) send(readPacket(f[2] & 0xFF, n + 1));
                break;
            }
            case 0x0A:                           // R8 handshake
                send(handshake());
                break;
            case 0x0B: {                         // R9 firmware version / erase
                flash.clear();
                byte[] r = frame(0x02, 0x0A);
                System.arraycopy(f, 2, r, 2, 3); // echo the version to be flashed
                send(seal(r, 0xF5));
                break;
            }
            case 0x03: {                         // R11 flash block read
                // The handler accepts a read-back only with 55 AA at 14..15, and rebuilds the block
                // as 01 04, eight zeros, then reply bytes 10..63. So 10..63 come from the stored
                // block and 14..15 are forced to 55 AA: a block in the firmware-file form (zeros at
                // 2..9, 55 AA at 14..15, which is what FileSave writes after a read-back) round-trips
                // unchanged. FileOpen checks nothing inside the blocks, so a block with other bytes
                // there would come back with the marker; without it the app would ask forever.
                // A never-written address reads as erased flash (FF).
                int addr = address(f);
                byte[] r = frame(0x07, 0x0A);
                byte[] blk = flash.get(addr);
                for (int i = 10; i < 64; i++) r[i] = blk != null ? blk[i] : (byte) 0xFF;
                r[10] = f[10];
                r[11] = f[11];
                r[14] = 0x55;
                r[15] = (byte) 0xAA;
                send(r);
                break;
            }
            case 0x0C: {                         // R12 activation: always refused (result 2)
                StringBuilder code = new StringBuilder();
                for (int i = 2; i <= 12; i++) code.append((char) (f[i] & 0xFF));
                activationCodes.add(code.toString());
                byte[] r = frame(0x02, 0x0B);
                r[2] = 0x02;
                r[14] = 0x55;
                r[15] = (byte) 0xAA;
                send(seal(r, 0xFA));
                break;
            }
            case 0x0D: {                         // R13 erase error memory
                errorMem.clear();
                erased++;
                byte[] r = frame(0x02, 0x0D);
                r[2] = 0x0E;
                send(seal(r, 0xEB));
                break;
            }
            default:
                break;
        }
    }

    /** 23-byte live frame: 02, fields, sum(0..20), C9. */
    private byte[] liveFrame() {
        byte[] r = new byte[23];
        r[0] = 0x02;
        be(r, 1, rpm);
        r[3] = (byte) tps;
        r[4] = (byte) map;
        be(r, 5, ect);
        r[7] = (byte) iat;
        r[8] = (byte) speed;
        be(r, 9, ignDeg);
        r[11] = (byte) ignPw;
        be(r, 12, injDeg);
        r[14] = (byte) injPw;
        r[15] = (byte) afrIn;
        r[16] = (byte) afrEx;
        r[17] = (byte) batt;
        be(r, 18, tpsRaw);
        int mode = mapMode == 1 ? 0x80 : mapMode == 2 ? 0xC0 : 0;
        r[20] = (byte) ((errorCode & 0x3F) | mode);
        r[21] = (byte) sum(r, 21);
        r[22] = (byte) 0xC9;
        return r;
    }

    /** Read packet n of a page: 02 07 PG n, 29 words low byte first, sum, B9. */
    private byte[] readPacket(int pg, int n) {
        int[] w = page(pg);
        byte[] r = frame(0x02, 0x07);
        r[2] = (byte) pg;
        r[3] = (byte) n;
        for (int i = 0; i < 29; i++) {
            int v = w[n * 29 + i];
            r[4 + 2 * i] = (byte) v;
            r[5 + 2 * i] = (byte) (v >> 8);
        }
        return seal(r, 0xB9);
    }

    /** Handshake reply 02 0A: identity, error codes, no activation pattern, versions, sum, F9. */
    private byte[] handshake() {
        byte[] r = frame(0x02, 0x0A);
        r[2] = (byte) model;
        r[3] = (byte) flags;
        String sn = serial == null ? "" : serial;
        for (int i = 0; i < 11; i++) r[4 + i] = (byte) (i < sn.length() ? sn.charAt(i) : ' ');
        putCodes(r, 19, errorNow, 16);       // codes 20..35
        putCodes(r, 36, errorMem, 15);       // codes 37..51
        // 52..55 stay 00: never AA BB CC DD, the unit is never activated
        int[] f = fw, h = hw;
        for (int i = 0; i < 3; i++) {
            r[56 + i] = (byte) f[i];
            r[59 + i] = (byte) h[i];
        }
        return seal(r, 0xF9);
    }

    /** Count at pos, then the codes; clamped to the room before the next field. */
    private static void putCodes(byte[] r, int pos, List<Integer> codes, int room) {
        Object[] c = codes.toArray();
        int n = Math.min(c.length, room);
        r[pos] = (byte) n;
        for (int i = 0; i < n; i++) r[pos + 1 + i] = (byte) (int) (Integer) c[i];
    }

    private static byte[] frame(int b0, int b1) {
        byte[] r = new byte[64];
        r[0] = (byte) b0;
        r[1] = (byte) b1;
        return r;
    }

    /** Sets [62] = sum(0..61) & FF and [63] = trailer. */
    private static byte[] seal(byte[] r, int trailer) {
        r[62] = (byte) sum(r, 62);
        r[63] = (byte) trailer;
        return r;
    }

    private static int sum(byte[] r, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) s += r[i] & 0xFF;
        return s & 0xFF;
    }

    private static void be(byte[] r, int pos, int v) {
        r[pos] = (byte) (v >> 8);
        r[pos + 1] = (byte) v;
    }

    private static int address(byte[] f) {
        return (f[10] & 0xFF) << 8 | (f[11] & 0xFF);
    }

    private void send(byte[] r) throws IOException {
        try {
            out.write(r);
            out.flush();
        } catch (IOException e) {
            if (!isTransient(e)) throw e;     // reply lost; the app's retry logic covers it
        }
    }

    /** Reads exactly len bytes, riding out timeouts; waits at end of stream rather than ending. */
    private void readFully(byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n;
            try {
                n = in.read(b, off, len);
            } catch (IOException e) {
                if (!isTransient(e)) throw e;
                n = 0;
            }
            if (n <= 0) {
                try {
                    Thread.sleep(n < 0 ? 100 : 20);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                continue;
            }
            off += n;
            len -= n;
        }
    }

    /**
     * A timeout, or a piped stream complaining that the thread on the other side has ended
     * ("Write end dead", "Pipe broken", "Read end dead"): a later read or write from a live thread
     * revives the pipe, so these do not end the stand-in. A plain InterruptedIOException means
     * this thread was interrupted and does end it.
     */
    private static boolean isTransient(IOException e) {
        if (e instanceof SocketTimeoutException) return true;
        String m = e.getMessage();
        return m != null && (m.equals("Write end dead") || m.equals("Pipe broken") || m.equals("Read end dead"));
    }
}
