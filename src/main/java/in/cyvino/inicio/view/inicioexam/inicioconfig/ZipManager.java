/*
 * Extracts zip archives into a directory and packs a list of files into a flat zip archive. unzip
 * copies each file entry under the target prefix, using isInsideTarget to skip entries whose
 * resolved path leaves the target directory, and zip stores every input file under its bare file
 * name. Both return a boolean and turn any exception into false, so a failure can leave partly
 * written output.
 */
package in.cyvino.inicio.view.inicioexam.inicioconfig;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipManager {
    /**
     * Chunk size for the read buffer in zip; unzip copies one byte at a time instead.
     */
    private int bufferSize = 2048;


    public ZipManager(Context context){

    }




    /**
     * targetPathAndName is joined to each entry name as plain text, so it needs a trailing
     * separator: with /data/out/ the entry a/b.txt becomes /data/out/a/b.txt, while /data/out
     * gives /data/outa/b.txt.
     */
    public boolean unzip(String zipFile, String targetPathAndName){
        try (InputStream inputStream = new FileInputStream(zipFile);
             ZipInputStream zipInputStream=new ZipInputStream(inputStream)) {

            ZipEntry fileZipEntry=null;
            while ( (fileZipEntry=zipInputStream.getNextEntry())!=null){

                if (fileZipEntry.isDirectory()) {
                    // Ignore directory
                    continue;
                }
                // write the entry to the target path
                File outFile = new File(targetPathAndName+fileZipEntry.getName());
                // Entries such as ../x.txt that resolve outside the base are skipped without
                // notice, and unzip still returns true.
                if (!isInsideTarget(targetPathAndName, outFile)) {
                    continue;
                }
                // Creates the entry's missing parent folders, since directory entries themselves
                // were skipped.
                File parentDir = outFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                try (FileOutputStream fileOutputStream=new FileOutputStream(outFile)) {
                    int readByte=-1;
                    while ((readByte=zipInputStream.read())!=-1){
                        fileOutputStream.write(readByte);
                    }
                    zipInputStream.closeEntry();
                    fileOutputStream.close();
                }
            }
            zipInputStream.close();
            return true;
        }catch (Exception e){
            System.out.println(e);
            return false;
        }

    }
    private static boolean isInsideTarget(String targetPathAndName, File outFile) throws IOException {
        // Appending x and taking the parent yields the directory the prefix points into:
        // /data/out/ gives /data/out, and /data/out gives /data.
        File baseDir = new File(targetPathAndName + "x").getAbsoluteFile().getParentFile();
        String basePath = baseDir.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/outer from matching the base
        // /data/out.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return outFile.getCanonicalPath().startsWith(basePath);
    }

    public boolean zip(String[] filesPathAndName, String zipPathandName){
        // creating zip
        try(FileOutputStream fileOutputStream=new FileOutputStream(zipPathandName);
            ZipOutputStream zipOutputStream=new ZipOutputStream(new BufferedOutputStream(fileOutputStream))){
            // createing buffer
              byte[] buffer = new byte[bufferSize];
            for (int i = 0; i < filesPathAndName.length; i++) {
                Log.v("Compress", "Adding:" + filesPathAndName[i]);
                // Each entry is named by the text after the last slash, so /sdcard/a/b.txt is
                // stored as b.txt; two inputs with the same name make putNextEntry throw, and zip
                // returns false.
                try (FileInputStream fileInputStream = new FileInputStream(filesPathAndName[i]);

                     BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, bufferSize)) {
                    // getting each file

                    zipOutputStream.putNextEntry(new ZipEntry(filesPathAndName[i].substring(filesPathAndName[i].lastIndexOf("/") + 1)));


                    int fileReadByte = -1;
                    // Each pass reads up to 2048 bytes, and only the count actually read is
                    // written.
                    while ((fileReadByte = bufferedInputStream.read(buffer, 0, bufferSize)) != -1) {
                        zipOutputStream.write(buffer, 0, fileReadByte);
                    }
                    bufferedInputStream.close();
                }
            }
            zipOutputStream.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
