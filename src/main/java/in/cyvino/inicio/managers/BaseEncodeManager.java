/*
 * Converts a file of Base64 text into a file of the decoded bytes. decodeWrite reads the whole
 * input with loadFileAsBytesArray, decodes it with Commons Codec, and passes the result to
 * writeByteArraysToFile, which writes it to the target path.
 */
package in.cyvino.inicio.managers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.codec.binary.Base64;

public class BaseEncodeManager {

    public static void decodeWrite(String inputEncodedPdf, String writeToLocation) throws Exception {
        byte[] decodedBytes = Base64.decodeBase64(loadFileAsBytesArray(inputEncodedPdf));
        writeByteArraysToFile(writeToLocation, decodedBytes);
    }

    public static byte[] loadFileAsBytesArray(String fileName) throws Exception {

        File file = new File(fileName);
        // The buffer is sized from File.length cast to int and filled by a single read call.
        int length = (int) file.length();

        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
        byte[] bytes = new byte[length];
        try {
            reader.read(bytes, 0, length);
        } finally {
            // Closing in finally releases the stream even when read throws.
            reader.close();
        }

        return bytes;
    }

    public static void writeByteArraysToFile(String fileName, byte[] content) throws IOException {

        File file = new File(fileName);
        // FileOutputStream opened this way replaces any existing file content instead of
        // appending.
        BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(file));
        try {
            writer.write(content);
            writer.flush();
        } finally {
            writer.close();
        }

    }
}
