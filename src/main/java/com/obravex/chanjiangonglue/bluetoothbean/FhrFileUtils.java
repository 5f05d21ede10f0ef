/*
 * Static helpers for the recorder: a record directory built once at class load, little-endian
 * conversions for writing WAV data and its header, and deletion of a recording's files by base
 * name. The byte swaps are needed because RandomAccessFile writes ints and shorts big-endian. The
 * public static fields can be read or set from anywhere; FhrRecorder clears currentName when a
 * recording starts.
 */
package com.obravex.chanjiangonglue.bluetoothbean;

import com.obravex.chanjiangonglue.application.MyApplication;

import java.io.File;

public class FhrFileUtils {
     public static String currentName = null;
     public static boolean isUploadFlag;
     public static String fhrFileName = null;
     public static String wavFileName = null;
     public static String mp3FileName = null;
     public static String jsonFileName = null;
     public static String tempFileName = null;
     public static String backupFileName = null;
     public static String exportFileName = null;
     public static String cacheFileName = null;
     public static String shareFileName = null;
     public static String logFileName = null;
     public static String otherFileName = null;
     public static boolean isRecordingFlag = false;


     /**
      * Built once when the class first loads, so MyApplication.filesDir, tmbPath and dataPath must
      * already be set by then.
      */
     public static final File recordDir = createRecordDir();


     /**
      * Makes filesDir/tmbPath, then dataPath inside it, with one mkdir per level; mkdir's result
      * is not checked.
      */
     public static File createRecordDir(){
          File recordDir = new File(MyApplication.filesDir, MyApplication.tmbPath);
          if (recordDir == null || !recordDir.isDirectory()) {
               recordDir.mkdir();
          }
          recordDir = new File(recordDir, MyApplication.dataPath);
          if (recordDir == null || !recordDir.isDirectory()) {
               recordDir.mkdir();
          }
          return recordDir;
     }


     /*
         将short数组转换为字节数组（便于写入WAV文件）
     */
     public static byte[] shortsToBytes(short[] shorts, int offs, int len) {
          if(offs >= shorts.length) {
               return null;
          }

          if(offs + len >= shorts.length) {
               return null;
          }

          // Each short becomes two bytes, low byte first: 0x1234 gives 0x34 then 0x12.
          byte[] result = new byte[len * 2];
          for(int i = 0; i < len; i++) {
               result[2 * i] = (byte)(shorts[offs + i] & 0xff);
               result[2 * i + 1] = (byte)((shorts[offs + i] >> 8) & 0xff);
          }

          return result;
     }

     /*
         整型字节序交换（确保WAV头部字段符合 RIFF 标准）
     */
     public static int swapIntBytes(int v) {
          int b0, b1, b2, b3;

          // Reverses the byte order: 16 becomes 0x10000000, which writeInt emits as 10 00 00 00.
          b0 = (v & 0xff) << 24;
          b1 = ((v >> 8) & 0xff) << 16;
          b2 = ((v >> 16) & 0xff) << 8;
          b3= ((v >> 24) & 0xff);

          return b0 | b1 | b2 | b3;
     }

     /*
         短整型字节序交换
     */

     public static short swapShortBytes(short v) {
          short b0, b1;

          // 1 becomes 0x0100, which writeShort emits as 01 00.
          b0 = (short)((v & 0xff) << 8);
          b1 = (short)((v >> 8) & 0xff);

          return (short)(b0 | b1);
     }

     /*
         删除录制的文件
     */
     public static void deleteRecordingFiles(String name) {
          // Works on the four sibling files that share the base name; delete's result is ignored.
          File fhrFile = new File(recordDir, name + ".fhr");
          File wavFile = new File(recordDir, name + ".wav");
          File mp3File = new File(recordDir, name + ".mp3");
          File jsonFile = new File(recordDir, name + ".json");

          fhrFile.delete();
          wavFile.delete();
          mp3File.delete();
          jsonFile.delete();
     }
}
