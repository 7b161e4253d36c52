/*
 * Two-level HTTP response cache: a size-capped in-memory map plus one text file per entry, both
 * addressed by a hash of the URL and request body. put keeps small bodies in memory and, once
 * total memory use passes a limit, writes the earliest-added entries to disk and drops them; large
 * bodies go straight to disk. get checks memory, then disk, promotes small disk hits back into
 * memory and tags the result with its source. The map, the ordered list and the size counter are
 * shared state guarded by one lock.
 */
package com.brareto.network.optional.cache;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileHashes;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.http.StatusLine;
import okhttp3.internal.platform.Platform;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

public class HttpCache {

    /**
     * These extra lines are written after the header block to keep the send and receive times; the
     * prefix comes from OkHttp's platform.
     */
    private static final String sentMillisHeader =
            Platform.get().getPrefix() + "-Sent-Millis";
    private static final String receivedMillisHeader =
            Platform.get().getPrefix() + "-Received-Millis";

    /**
     * Limit on the summed body bytes held in memory. A put that exceeds it triggers eviction, and
     * get promotes a disk hit only while the total stays under it.
     */
    private static final int disk_full_size = 5 * 1024 * 1024;
    /**
     * Bodies longer than this many bytes are never kept in memory: put writes them straight to
     * disk, and get leaves them there.
     */
    private static final float max_size_memory = 52428.797F;
    private static final float temp_size_rate = 0.5f;

    /**
     * Sum of the body lengths in memory; it is changed only under lock.
     */
    private long cacheSize;
    private File directory;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile HttpCache instance;

    /**
     * Files live in an http_cache folder under the app's cache directory; nothing is created here.
     */
    private HttpCache() {
        directory = new File(AppContextHolder.getApp().getCacheDir(), "http_cache");
    }

    private static final Object lock = new Object();
    /**
     * Maps key to entry for memory hits, kept in step with lruList.
     */
    private final Map<String, CacheEntry> entries = new HashMap<>();
    /**
     * Holds the same entries in the order they entered memory; hits do not reorder it, so eviction
     * starts from the earliest-added.
     */
    private final List<CacheEntry> lruList = new ArrayList<>();

    public static HttpCache getInstance() {
        if (instance == null) {
            synchronized (HttpCache.class) {
                if (instance == null) {
                    instance = new HttpCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns zero when there is no body. For an unknown length (-1) it reads the whole body to
     * count its bytes, which consumes a streaming body, and it stays -1 if that read fails.
     */
    private long bodyLength(ResponseBody responseBody) {
        long bodyLength = responseBody != null ? responseBody.contentLength() : 0;
        if (bodyLength == -1) {
            try {
                bodyLength = responseBody.bytes().length;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bodyLength;
    }

    /**
     * The key hashes the URL, the request body decoded as UTF-8 (empty if there is none) and a
     * trailing "1", so a GET of URL u hashes u + "1". It returns null if the body cannot be
     * written out, and get then skips the disk lookup.
     */
    private String buildKey(String url, RequestBody body) {
        String param = null;
        if (body != null) {
            BufferedSink sink = new Buffer();
            try {
                body.writeTo(sink);
                param = sink.buffer().readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return FileHashes.hash((url + (param == null ? "" : param) + "1"));
    }

    /**
     * Reads, in order: URL, status line, header lines up to a blank line, the sent and received
     * millis lines, then for https URLs the cipher suite, the peer and local certificate blocks
     * and the TLS version, then a media-type line, with the rest as body.
     */
    private Response readFromDisk(File f) {
        if (!f.exists() || f.length() == 0) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
            Response.Builder responseBuilder = new Response.Builder();
            String url = reader.readLine();
            // The rebuilt request is always a GET for the stored URL, whatever the original method
            // was.
            responseBuilder.request(new Request.Builder()
                    .url(url)
                    .method("GET", null)
                    .build());
            StatusLine statusLine = StatusLine.Companion.parse(reader.readLine());
            responseBuilder.protocol(statusLine.protocol)
                    .code(statusLine.code)
                    .message(statusLine.message);
            String readLine;
            HeaderPair pair = new HeaderPair();
            // The blank line ending the header block makes parseHeaderLine clear the pair, so
            // nothing is added and the loop stops; a null line at end of file stops it too.
            do {
                readLine = reader.readLine();
                parseHeaderLine(readLine, pair);
                if (!TextUtils.isEmpty(pair.name) && !TextUtils.isEmpty(pair.value)) {
                    responseBuilder.addHeader(pair.name, pair.value);
                }
            } while (!TextUtils.isEmpty(readLine));
            parseHeaderLine(reader.readLine(), pair);
            if (sentMillisHeader.equals(pair.name) && !TextUtils.isEmpty(pair.value)) {
                // trim() drops the space that follows the colon in the written line.
                responseBuilder.sentRequestAtMillis(Long.parseLong(pair.value.trim()));
            }
            parseHeaderLine(reader.readLine(), pair);
            if (receivedMillisHeader.equals(pair.name) && !TextUtils.isEmpty(pair.value)) {
                responseBuilder.receivedResponseAtMillis(Long.parseLong(pair.value.trim()));
            }
            if (url.startsWith("https://")) {
                CipherSuite cipherSuite = CipherSuite.forJavaName(reader.readLine());
                List<Certificate> peerCertificates = readCertificates(reader);
                List<Certificate> localCertificates = readCertificates(reader);
                TlsVersion tlsVersion;
                String tlsVersionName = reader.readLine();
                tlsVersion = TlsVersion.forJavaName(tlsVersionName);
                 responseBuilder.handshake(Handshake.get(
                                 tlsVersion,
                                 cipherSuite,
                                 peerCertificates,
                                 localCertificates)
                );
            }
            String type = reader.readLine();
            StringBuilder bodyBuilder = new StringBuilder();
            // The remaining characters, line breaks included, form the body; they are turned back
            // into bytes with the platform default charset.
            char[] chars = new char[8192];
            int read;
            while ((read = reader.read(chars)) != -1) {
                bodyBuilder.append(chars, 0, read);
            }
            String body = bodyBuilder.toString();
            responseBuilder.body(new CacheResponseBody(MediaType.parse(type), body.getBytes()));
            return responseBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.delete(f);
        }
        return null;
    }

    /**
     * Writes the entry to a file named by its key, replacing any earlier copy. I/O errors are only
     * printed, so callers go on as if the write worked.
     */
    private void writeToDisk(String url, CacheEntry entry) {
        FileUtils.ensureDir(directory);
        File f = new File(directory, entry.key);
        Response response = entry.response;
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(f))) {
            // 写入url
            writer.write(url);
            writer.write("\n");
            // 写入状态
            writer.write(StatusLine.Companion.get(response).toString());
            writer.write("\n");
            // 写入响应头
            Headers headers = response.headers();
            for (int i = 0, size = headers.size(); i < size; i++) {
                writer.write(headers.name(i));
                writer.write(": ");
                writer.write(headers.value(i));
                writer.write("\n");
            }
            // 空行
            writer.write("\n");
            // 配置 拓展写入发送和接收时间戳
            writer.write(sentMillisHeader);
            writer.write(": ");
            writer.write(Long.toString(response.sentRequestAtMillis()));
            writer.write("\n");
            writer.write(receivedMillisHeader);
            writer.write(": ");
            writer.write(Long.toString(response.receivedResponseAtMillis()));
            writer.write("\n");
            // 针对https的拓展 写入握手信息
            if (url.startsWith("https://")) {
                Handshake handshake = response.handshake();
                if (handshake != null) {
                    writer.write(handshake.cipherSuite().javaName());
                    writer.write('\n');
                    writeCertificates(writer, handshake.peerCertificates());
                    writeCertificates(writer, handshake.localCertificates());
                    writer.write(handshake.tlsVersion().javaName());
                }
            }
            // 空行
            writer.write("\n");
            // 内容缓存
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                MediaType mediaType = responseBody.contentType();
                // Only a typed, non-empty body is written. For a CacheResponseBody, string() reads
                // a fresh stream, so the entry in memory stays readable afterwards.
                if (mediaType != null && responseBody.contentLength() > 0) {
                    writer.write(mediaType.toString());
                    writer.write("\n");
                    // 写入内容
                    writer.write(responseBody.string());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a count line and then that many base64 lines of encoded certificates. A count of -1
     * gives an empty list, lines that are not valid base64 are skipped, and parse errors become
     * IOException so that readFromDisk drops the file.
     */
    private List<Certificate> readCertificates(BufferedReader reader)
            throws IOException {
        String countLine = reader.readLine();
        int length = Integer.parseInt(countLine);
        if (length == -1) {
            return Collections.emptyList();
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            List<Certificate> result = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                String line = reader.readLine();
                Buffer bytesIn = new Buffer();
                ByteString byteString = ByteString.decodeBase64(line);
                if (byteString != null) {
                    bytesIn.write(byteString);
                    result.add(factory.generateCertificate(bytesIn.inputStream()));
                }
            }
            return result;
        } catch (CertificateException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Splits at the first colon into the shared pair and keeps the value's leading space:
     * "Content-Type: text/html" gives "Content-Type" and " text/html". An empty, null or
     * colon-less line clears both fields.
     */
    private void parseHeaderLine(String headerLine, HeaderPair headerValuePair) {
        if (TextUtils.isEmpty(headerLine)) {
            headerValuePair.name = null;
            headerValuePair.value = null;
            return;
        }
        int start = 0;
        int colon = headerLine.indexOf(':');
        headerValuePair.name = colon != -1 ? headerLine.substring(start, colon) : null;
        if (colon == -1) {
            headerValuePair.value = null;
            return;
        }
        headerValuePair.value = headerLine.substring(colon + 1);
    }

    /**
     * Writes the list size on one line, then each certificate's encoded bytes as one base64 line,
     * matching readCertificates.
     */
    private void writeCertificates(BufferedWriter writer, List<Certificate> certificates)
            throws IOException {
        try {
            writer.write(Integer.toString(certificates.size()));
            writer.write('\n');
            for (int i = 0, size = certificates.size(); i < size; i++) {
                Certificate certificate = certificates.get(i);

                byte[] bytes = certificate.getEncoded();
                String line = ByteString.of(bytes).base64();
                writer.write(line);
                writer.write('\n');
            }
        } catch (CertificateEncodingException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Empties the memory level, first writing each entry that has a URL, key and response to disk
     * when writeToDisk is true; disk files stay either way.
     */
    public void clear(boolean writeToDisk) {
        if (lruList.isEmpty()) {
            return;
        }
        synchronized (lock) {
            if (writeToDisk) {
                for (CacheEntry entry : lruList) {
                    if (entry == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(entry.url)
                            || entry.response == null
                            || TextUtils.isEmpty(entry.key)) {
                        continue;
                    }
                    writeToDisk(entry.url, entry);
                }
            }
            LogUtils.i("memory clear " + Formatter.formatFileSize(AppContextHolder.getApp(), cacheSize));
            cacheSize = 0L;
            lruList.clear();
            entries.clear();
        }
    }

    private int hitCount;
    private int requestCount;

    /**
     * Returns null on a miss. A hit is a new Response carrying a cache-from header of memory or
     * disk, so the stored response is left unchanged.
     */
    public Response get(Request request) {
        String url = request.url().toString();
        String key = buildKey(url, request.body());
        CacheEntry entry;
        synchronized (lock) {
            entry = entries.get(key);
        }
        Response response = entry != null ? entry.response : null;
        boolean isMemory = false;
        // 从内存获取到
        if (response != null) {
            isMemory = true;
        }
        // 未从内存缓存获取到 尝试从磁盘获取
        if (response == null && key != null) {
            FileUtils.ensureDir(directory);
            File file = new File(directory, key);
            response = readFromDisk(file);
            if (response != null) {
                CacheEntry diskEntry = new CacheEntry(url, key, response);
                long bodyLength = bodyLength(response.body());
                synchronized (lock) {
                    // A disk hit moves into memory only if its body is under the per-entry cap and
                    // the total stays under the limit; otherwise it is served but kept on disk
                    // only.
                    if (bodyLength < max_size_memory && (cacheSize + bodyLength) < disk_full_size) {
                        // Replaces any entry another thread stored under the same key in the
                        // meantime, and takes that entry's size back out.
                        CacheEntry old = entries.put(key, diskEntry);
                        if (old != null) {
                            lruList.remove(old);
                            this.cacheSize -= bodyLength(old.response.body());
                        }
                        lruList.add(diskEntry);
                        this.cacheSize += bodyLength;
                    }
                }
            }
        }

        // These counters only feed the log: 3 hits over 4 calls logs 75.0%.
        requestCount += 1;
        if (response != null) {
            hitCount += 1;
        }

        LogUtils.i("httpCache hit:" + (response == null ? false : true)
                + (response == null ? "" : (isMemory ? " from memory" : " from disk"))
                + " rate:" + (hitCount * 100f / requestCount) + "%");

        return response != null ?
                response.newBuilder().header("cache-from", isMemory ? "memory" : "disk").build() : response;
    }

    /**
     * Skips a missing body and any body whose length is zero or unknown (-1), so only responses
     * with a declared positive length are cached.
     */
    public void put(Request request, Response response) {
        if (request == null || response == null || response.body() == null) {
            return;
        }
        ResponseBody responseBody = response.body();
        if (responseBody != null && responseBody.contentLength() <= 0) {
            return;
        }
        // key 同时用作文件名和内存中的key
        String url = request.url().toString();
        String key = buildKey(url, request.body());
        CacheEntry entry;
        synchronized (lock) {
            entry = entries.get(key);
            if (entry != null) {
                // 当前已有 移除旧的
                this.cacheSize -= bodyLength(entry.response.body());
                entries.remove(key);
                lruList.remove(entry);
            }
        }
        long cacheTime = System.currentTimeMillis();
        String cacheTimeStr = response.header("cache-start-time");
        // Stamps the store time that CacheInterceptor compares with cache-lifetime. An existing
        // stamp is kept, so storing a cached copy again does not renew it.
        if (TextUtils.isEmpty(cacheTimeStr)) {
            response = response.newBuilder().addHeader("cache-start-time", Long.toString(cacheTime)).build();
        }
        // 大文件不能存内存 直接写入磁盘
        entry = new CacheEntry(url, key, response);
        long bodyLength = bodyLength(response.body());
        // Bodies over the per-entry cap go to disk only and are never counted in cacheSize.
        if (bodyLength > max_size_memory) {
            writeToDisk(entry.url, entry);
            LogUtils.i("httpCache big cache:" + Formatter.formatFileSize(AppContextHolder.getApp(), bodyLength) + " " + entry.url);
            return;
        }
        synchronized (lock) {
            this.cacheSize += bodyLength(response.body());
            CacheEntry old = entries.put(key, entry);
            // Covers an entry that another thread added between the two locked sections.
            if (old != null) {
                lruList.remove(old);
                this.cacheSize -= bodyLength(old.response.body());
            }
            lruList.add(entry);

            // Each evicted entry is written to disk before it is dropped from memory.
            if (this.cacheSize > disk_full_size) {
                long remove = 0;
                StringBuilder print = new StringBuilder();
                ListIterator<CacheEntry> iterator = lruList.listIterator();
                // The bound is recomputed as the list shrinks. With 10 entries it removes 4: 5>0,
                // 4.5>1, 4>2 and 3.5>3 pass, then 3>4 fails. Removal starts with the
                // earliest-added entries.
                for (int i = 0; i < lruList.size() * temp_size_rate; i++) {
                    CacheEntry next = iterator.next();
                    writeToDisk(next.url, next);
                    iterator.remove();
                    entries.remove(next.key);
                    remove += bodyLength(next.response.body());

                    print.append(next.url).append("\n");
                }
                this.cacheSize -= remove;
                LogUtils.i("httpCache out disk:" + Formatter.formatFileSize(AppContextHolder.getApp(), remove) + "\n" + print);
            }
        }

        LogUtils.i("httpCache new cache:" + entry.url + "\ncount:" + lruList.size()
                + ",size:" + Formatter.formatFileSize(AppContextHolder.getApp(), this.cacheSize));
    }
}
