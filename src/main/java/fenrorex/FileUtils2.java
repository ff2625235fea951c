/*
 * Static file helpers for copying, reading, writing and appending files and for querying storage
 * space. Each one catches its own failures, prints the stack trace and reports the outcome through
 * its return value (false, 0 or null) instead of throwing. Streams are closed in finally blocks.
 */
package fenrorex;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public final class FileUtils2  {
    /**
     * Read once at class load; isInExternalStorage tests paths against it as a plain string
     * prefix.
     */
    private final static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Returns false and writes nothing when source does not exist; an existing dest is truncated
     * and overwritten, since the output stream is not opened in append mode.
     */
    public static boolean copyFile(File source, File dest){
        boolean suc = false;
        FileInputStream in = null;
        OutputStream output= null;
        try {
            byte[] bts=new byte[8*1024];
            if(source.exists()){
                int size=0;
                if(!dest.exists()){
                    dest.createNewFile();
                }
                in=new FileInputStream(source);
                output=new FileOutputStream(dest);
                // Copies in 8 KiB chunks until read returns -1 at end of file.
                while((size=in.read(bts))>0){
                    output.write(bts,0,size);
                }
                output.flush();
                // Set only after every chunk was written and flushed; any IOException leaves it
                // false.
                suc = true;
            }
        } catch (IOException exp) {
            exp.printStackTrace();
        } finally{
            if(in!=null){
                try {
                    in.close();
                } catch (IOException exp) {
                    exp.printStackTrace();
                }
            }
            if(output!=null){
                try {
                    output.flush();
                    output.close();
                } catch (IOException exp) {
                    exp.printStackTrace();
                }
            }
        }
        return  suc;
    }

    /**
     * Size is block size times block count: 4096-byte blocks times 1,000,000 blocks gives
     * 4,096,000,000 bytes. An empty or missing path, or any exception, yields 0.
     */
    public static  long  getTotalSpace(String path){
          long  totalSpace = 0L;
          try {
              if(!TextUtils.isEmpty(path) && new File(path).exists()){
                  StatFs sf = new StatFs(path);
                  long blockSize = sf.getBlockSizeLong();
                  totalSpace = blockSize * sf.getBlockCountLong();
              }
          }catch (Exception exp){
              exp.printStackTrace();
          }

          return totalSpace;
    }

    public static long getAvailableSpace(String path){
        long availableSpace = 0L;
        try{
            if(!TextUtils.isEmpty(path) && new File(path).exists()){
                StatFs sf = new StatFs(path);
                long blockSize = sf.getBlockSizeLong();
                // Counts only the blocks available to the app rather than all free blocks, so the
                // result can be below the filesystem's free count.
                availableSpace = blockSize * sf.getAvailableBlocksLong();
            }
        }catch (Exception exp){
            exp.printStackTrace();
        }
        return availableSpace;
    }

    /**
     * Returns null for a missing or empty file or when opening fails; otherwise the array is sized
     * by available().
     */
    public static byte[] readFileBytes(String filePath){
        byte[] res = null;
        FileInputStream input = null;
        try {
            File file = new File(filePath);
            if(file.exists()){
                input = new FileInputStream(file);
                int len = input.available();
                if(len > 0){
                    res = new byte[len];
                    int read = 0;
                    int size;
                    // A single read may return fewer bytes than asked, so reads repeat until the
                    // buffer is full or the end of file is reached.
                    while(read < len && (size = input.read(res, read, len - read)) > 0){
                        read += size;
                    }
                    if(read < len){
                        // Trims to the bytes actually read: with len 100 and end of file after 60
                        // bytes, the result is a 60-byte array.
                        res = Arrays.copyOf(res, read);
                    }
                }
            }
        } catch(IOException exp){
            exp.printStackTrace();
        }finally{
            if(input != null){
                try{
                    input.close();
                }catch (IOException exp){
                    exp.printStackTrace();
                }
            }
        }

        return  res;
    }

    public static boolean isInExternalStorage(String filePath) {
        // Null or empty paths give false.
        return !TextUtils.isEmpty(filePath) && filePath.startsWith(externalRoot);
    }

    /**
     * Returns false at once for an empty path or for null or empty content. Otherwise it creates
     * any missing parent directories and the file, then appends the content in the platform
     * default charset.
     */
    public static boolean appendText(String filePath , String content) {
        if(TextUtils.isEmpty(filePath)|| (content == null ? 0 : content.length()) <= 0){
            return false;
        }
        // Starts true and turns false only when an IOException is caught.
        boolean suc = true;
        OutputStream output= null;
        try {
            File file = new File(filePath);
            if(!file.exists()){
                if(!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            output=new FileOutputStream(file, true);
            output.write(content.getBytes());
            output.flush();

        } catch (IOException exp) {
            exp.printStackTrace();
            suc = false;
        } finally{
            try{
                if(output != null){
                    output.close();
                }

            }catch (IOException exp){
                exp.printStackTrace();
            }
        }

        return  suc;
    }

    /**
     * Same input checks as appendText, but replaces the file contents instead of appending to
     * them.
     */
    public static boolean writeBytes(String filePath, byte[] bytes) {
        if(TextUtils.isEmpty(filePath)|| (bytes == null ? 0 : bytes.length) <= 0) {
            return false;
        }
        boolean suc = false;
        OutputStream output= null;
        try {
            File file = new File(filePath);
            if(!file.exists()) {
                if(!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } else if(file.isDirectory()) {
                file.delete();
                boolean ok = file.createNewFile();
                Logger2.info("crate new file state : " +  ok);
            }
            output=new FileOutputStream(file);
            output.write(bytes);
            output.flush();
            suc = true;

        } catch (IOException exp) {
            exp.printStackTrace();
            suc = false;
        } finally {
            try{
                if(output != null){
                    output.close();
                }

            }catch (IOException exp){
                exp.printStackTrace();
            }
        }

        return  suc;
    }

}
