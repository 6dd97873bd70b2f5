/*
 * Helpers for file paths and names: a deep copy by serialization, the extension after the last dot
 * in the final path segment, the last path segment itself, and sorting a path into audio, image or
 * video by fixed extension lists. Classification lowercases the path before comparing, so
 * "CLIP.MP4" counts as video.
 */
package app.util2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;

public class PathUtils {

    /**
     * Round-trips obj through Java serialization, so obj and everything it references must be
     * Serializable. Any failure prints the trace and returns null instead of throwing.
     */
    public static Object deepCopy(Object obj) {
        Object retObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(obj);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            retObj = in.readObject();
            byteOut.close();
            out.close();
            byteIn.close();
            in.close();

        } catch (OptionalDataException e) {

            e.printStackTrace();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return retObj;
    }
    /**
     * A dot only counts when it comes after the last '/'. So "dir.v2/readme" gives -1 and
     * "dir/clip.mp4" gives 8; empty or null input gives -1.
     */
    public static int lastDotIndex(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int big_dot = fileName.lastIndexOf('.');
            int big_sep = fileName.lastIndexOf('/');
            if (big_dot < big_sep) {
                big_dot = -1;
            }
            if (big_dot > -1 && big_dot < fileName.length()) return big_dot;
        }
        return -1;
    }
    /**
     * Keeps the dot: "clip.mp4" gives ".mp4", "name." gives ".", and a name with no usable dot
     * gives an empty result.
     */
    public static String getDotExtension(String fileName) {
        int dotPos = lastDotIndex(fileName);
        if (dotPos >= 0) {
            return fileName.substring(dotPos);
        }
        return "";
    }
    /**
     * Same lookup without the dot: "clip.mp4" gives "mp4" and "name." gives an empty extension.
     */
    public static String getExtension(String fileName) {
        int dotPos = lastDotIndex(fileName);
        if (dotPos >= 0) {
            return fileName.substring(dotPos + 1);
        }
        return "";
    }
    /**
     * "a/b/c.txt" gives "c.txt". A path with no '/' is returned whole, and a trailing '/' gives an
     * empty result.
     */
    public static String getLastSegment(String path){
        String result="";
        if (!TextUtils.isEmpty(path)) {
            int index=path.lastIndexOf('/');
            if(index<=-1||index>=path.length()){
                index=-1;
            }
            result=path.substring(index+1);
        }
        return result;
    }

    /**
     * The prefix check is case-sensitive and looks only at the scheme text.
     */
    public static boolean isContentUri(String path){
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }


    /**
     * "3gp" is in both this list and isVideo's list, so such a path is reported as audio and also
     * as video.
     */
    public static boolean isAudio(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        String ext = getExtension(path.toLowerCase());
        return ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("aac")
                || ext.equalsIgnoreCase("3ga") || ext.equalsIgnoreCase("m4a")
                || ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("wav")
                || ext.equalsIgnoreCase("ape") || ext.equalsIgnoreCase("flac")
                || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("vqf")
                || ext.equalsIgnoreCase("mod") || ext.equalsIgnoreCase("aiff")
                || ext.equalsIgnoreCase("au") || ext.equalsIgnoreCase("wma")
                || ext.equalsIgnoreCase("ac3") || ext.equalsIgnoreCase("amr");
    }

    public static boolean isImage(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        String ext = getExtension(path.toLowerCase());

        return ext.equalsIgnoreCase("jpg")
                || ext.equalsIgnoreCase("jpeg")
                || ext.equalsIgnoreCase("png")
                || ext.equalsIgnoreCase("bmp")
                || ext.equalsIgnoreCase("heif")
                || ext.equalsIgnoreCase("heic")
                || ext.equalsIgnoreCase("gif");
    }

    public static boolean isVideo(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        String ext = getExtension(path.toLowerCase());

        return ext.equalsIgnoreCase("3gp")
                || ext.equalsIgnoreCase("mp4")
                || ext.equalsIgnoreCase("avi")
                || ext.equalsIgnoreCase("mov")
                || ext.equalsIgnoreCase("flv")
                || ext.equalsIgnoreCase("rmvb")
                || ext.equalsIgnoreCase("mkv")
                || ext.equalsIgnoreCase("rm");
    }



}
