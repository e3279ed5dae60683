/*
 * Converts strings to GZIP-compressed byte arrays and back, so that text can be stored as a
 * compact blob.
 */
package com.fenvonia.app.studyroom2.model.protocol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StringZipper {
    static public byte[] ZipStringToBytes(String from) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gout = new GZIPOutputStream(baos);
        BufferedOutputStream out = new BufferedOutputStream(gout);
        // getBytes here and toString below both use the platform default charset, so a round trip
        // matches only when both sides use the same one.
        out.write(from.getBytes());
        // Closing the chain flushes the buffer and writes the GZIP trailer; reading baos before
        // this would give an incomplete stream.
        out.close();
        baos.close();
        return baos.toByteArray();
    }

    static public String UnzipStringFromBytes(byte[] data) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        GZIPInputStream gis = new GZIPInputStream(bais);
        BufferedInputStream bis = new BufferedInputStream(gis);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int readLen;
        while (true) {
            // read returns -1 at the end of the stream, which ends the loop; each pass copies at
            // most 100 bytes.
            readLen = bis.read(buffer);
            if (readLen > 0)
                baos.write(buffer, 0, readLen);
            else break;
        }
        bis.close();
        gis.close();
        bais.close();
        baos.close();
        return baos.toString();
    }
}
