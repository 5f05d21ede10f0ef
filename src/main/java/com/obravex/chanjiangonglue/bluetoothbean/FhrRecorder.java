/*
 * Turns a stream of incoming frames into recording files: a WAV file whose 44-byte header is
 * reserved on open and patched on finish, and a sibling file that receives the first six bytes of
 * each queued frame. handleFrame is the entry point. It queues each frame under lock and starts a
 * recording when validateRate turns true. It finishes the recording when validateRate turns false
 * or end arrives. Once the queue holds more than four entries, it writes them out while recording
 * or otherwise cuts the queue down to the newest frame. frameQueue is replaced rather than
 * cleared, and markIndex and dataSampleCount carry state between these calls.
 */
package com.obravex.chanjiangonglue.bluetoothbean;

import android.content.Context;
import android.util.Log;

import com.example.lame.lame.JNIMp3eNCODE;
import com.obravex.chanjiangonglue.application.MyApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;

public class FhrRecorder {



    public static String lameTag = "LAME_MAIN";

    public File wavFile, mp3File;
    public String fileBaseName;
    private WavHeader wavHeader = null;
    private Context context = null;
    /**
     * PCM staging area of 5 * 1024 = 5120 shorts; flushSamples writes its first pendingSamples
     * entries.
     */
    private short[] sampleBuffer = null;
    /**
     * Total samples already written to the WAV body; writeWavHeader turns it into the size fields
     * and then zeroes it.
     */
    private int dataSampleCount = 0;
    private int pendingSamples = 0;
    private DataOutputStream wavStream = null;
    private DataOutputStream mp3Stream = null;
    private ArrayList<byte[]> frameQueue = new ArrayList<byte[]>();
    private Object lock = new Object();
    /**
     * Index in frameQueue from which flushFrames keeps frames queued instead of writing them; -1
     * means write them all.
     */
    private int markIndex = -1;
    public boolean isRecording = false;
    private String pendingName = null;
    public boolean isMp3Enabled = false;
    public int frameCount = 0;
    /**
     * Counts 0 to 4 so that every fifth frame can be queued a second time on iFM10B devices.
     */
    public int frameSkipCounter = 0;
    public JNIMp3eNCODE mp3Encoder = null;
    private ArrayList<FhrData> fhrSamples = new ArrayList<FhrData>();


    /**
     * Only the four chunk IDs are set here; sizes and format fields are filled in by
     * writeWavHeader at finish time.
     */
    public FhrRecorder(Context context){
        this.context = context;
        if(sampleBuffer == null) {
            sampleBuffer = new short[5 * 1024];
        }
        if(wavHeader == null) {
            wavHeader = new WavHeader();
            wavHeader.riffId = new byte[] {0x52, 0x49, 0x46, 0x46};	// "RIFF"
            wavHeader.waveId = new byte[] {0x57, 0x41, 0x56, 0x45};	// "WAVE"
            wavHeader.fmtId = new byte[] {0x66, 0x6d, 0x74, 0x20};	// "fmt "
            wavHeader.dataId = new byte[] {0x64, 0x61, 0x74, 0x61};	// "data"
        }

    }

    public void finishRecording(boolean end) {
        try {
            // 把缓存中未写入文件的采样点刷（flush）
            if(wavStream != null) {
                flushSamples();
                wavStream.close();
            }

            if(mp3Stream != null) {
                // markReset=true writes every queued frame; end decides whether the last frame is
                // also carried into the next queue.
                flushFrames(true, end);
                mp3Stream.close();
            }

            if(wavFile != null) {
                // Done after the stream is closed, because a separate RandomAccessFile overwrites
                // the reserved leading bytes.
                writeWavHeader();	// 写入WAV文件头
            }

            stopMp32();

        } catch(IOException ex) {
            ex.printStackTrace();
        }catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Runs even after an exception, so the next openWavFile builds a new name and new
            // streams.
            wavStream = null;
            mp3Stream = null;
            wavFile = null;
            mp3File = null;
            fileBaseName = null;
        }
    }

    // 裁剪帧队列
    public void trimFrameQueue() {
        // Keeps only the newest frame (or nothing if the queue is empty) in a new list, so a
        // recording that starts next begins with that one frame.
        synchronized(lock) {
            byte[] lastFrame = null;
            if(frameQueue.size() > 0) {
                lastFrame = frameQueue.get(frameQueue.size() - 1);
            }
            frameQueue = new ArrayList<byte[]>();
            if(lastFrame != null) {
                frameQueue.add(lastFrame);
            }
        }
    }

    private void writeWavHeader() {
        // For one second at 4000 Hz, dataSampleCount=4000 gives dataSize2=8000 bytes,
        // dataSize=8036 (the file size minus 8), and byteRate=4000*16/8=8000.
        wavHeader.dataSize = dataSampleCount * 2 + 36;
        wavHeader.fmtSize = 16;
        wavHeader.audioFormat = 1;	// PCM
        wavHeader.channels = 1;	// 单声道
        wavHeader.sampleRate = 4000;
        wavHeader.bitsPerSample = 16;
        wavHeader.byteRate = wavHeader.sampleRate * wavHeader.bitsPerSample / 8;
        wavHeader.blockAlign = 2;
        wavHeader.dataSize2 = dataSampleCount * 2;
        // Cleared before the write, so the count is gone even if writing the header fails.
        this.dataSampleCount = 0;

        try {
            RandomAccessFile wavFile = new RandomAccessFile(this.wavFile, "rw");
            // The 13 writes total 44 bytes and exactly fill the zero block reserved in
            // openWavFile; the swaps make each field little-endian.
            wavFile.seek(0);
            wavFile.write(wavHeader.riffId);
            wavFile.writeInt(FhrFileUtils.swapIntBytes(wavHeader.dataSize));
            wavFile.write(wavHeader.waveId);
            wavFile.write(wavHeader.fmtId);
            wavFile.writeInt(FhrFileUtils.swapIntBytes(wavHeader.fmtSize));
            wavFile.writeShort(FhrFileUtils.swapShortBytes(wavHeader.audioFormat));
            wavFile.writeShort(FhrFileUtils.swapShortBytes(wavHeader.channels));
            wavFile.writeInt(FhrFileUtils.swapIntBytes(wavHeader.sampleRate));
            wavFile.writeInt(FhrFileUtils.swapIntBytes(wavHeader.byteRate));
            wavFile.writeShort(FhrFileUtils.swapShortBytes(wavHeader.blockAlign));
            wavFile.writeShort(FhrFileUtils.swapShortBytes(wavHeader.bitsPerSample));
            wavFile.write(wavHeader.dataId);
            wavFile.writeInt(FhrFileUtils.swapIntBytes(wavHeader.dataSize2));

            wavFile.close();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does not touch the queue or the streams; clearing fileBaseName makes the next openWavFile
     * pick a new name.
     */
    public void reset() {
        dataSampleCount = 0;
        pendingSamples = 0;
        fileBaseName = null;
        markIndex = -1;
    }

    // 开始录音
    public void openWavFile() {
        // 生成文件名
        if(fileBaseName == null) {
            fileBaseName = buildFileName();
        }
        // 如果录音文件没有打开
        if(wavStream == null) {
            // 生成WAV输出文件的完整路径
            wavFile = new File(FhrFileUtils.recordDir, fileBaseName + ".wav");
            // 打开文件流并写入文件头
            try {
                // 如果文件不存在则创建
                if(!wavFile.exists()) {
                    wavFile.createNewFile();
                }
                // 创建文件输出流用于写入WAV文件
                Log.e("mWavFile", "" + wavFile.getAbsolutePath());
                // FileOutputStream truncates any existing file of that name.
                wavStream = new DataOutputStream(new FileOutputStream(wavFile));
                // 预留44字节的WAV文件头，结束时再写入
                wavStream.write(new byte[44]);
                // the 6-byte frames go to the mp3 file beside it
                mp3File = new File(FhrFileUtils.recordDir, fileBaseName + ".mp3");
                mp3Stream = new DataOutputStream(new FileOutputStream(mp3File));
            } catch(IOException e) {
                e.printStackTrace();
                try {
                    if(wavStream != null) {
                        wavStream.close();
                    }
                } catch(IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    // 刷新采样缓冲区(将缓存中的数据写入录音文件)
    private void flushSamples() {
        if(pendingSamples == 0) {	// 如果没有采样点
            return;
        }

        // 写入到WAV文件
        try {
            // Converts the staged samples to little-endian bytes and appends them after the
            // reserved header.
            byte[] tmp = FhrFileUtils.shortsToBytes(sampleBuffer, 0, pendingSamples);
            wavStream.write(tmp, 0, tmp.length);
        } catch(IOException e) {
            e.printStackTrace();
            try {
                wavStream.flush();
                wavStream.close();
            } catch(IOException e1) {
                e1.printStackTrace();
            }
        }

        // Advanced after the write attempt; this total sizes the WAV header.
        dataSampleCount += pendingSamples;
        pendingSamples = 0;
    }

    // Flush frames
    public void flushFrames(boolean markReset, boolean keepLast) {
        // The current list is swapped for a new one under lock. The old list, minus any frames
        // carried over, is then written outside the lock.
        ArrayList<byte[]> oldFrameQueue = frameQueue;
        synchronized(lock) {
            if(markReset) {
                markIndex = -1;
            }
            int idx = markIndex;
            frameQueue = new ArrayList<byte[]>();
            // Frames from the mark onward move to the new queue and drop out of the old list.
            // removeAll matches array references, so a frame queued twice leaves both positions.
            if(idx != -1) {
                while(idx < oldFrameQueue.size()) {
                    frameQueue.add(oldFrameQueue.get(idx));
                    idx++;
                }
                markIndex = 0;
                oldFrameQueue.removeAll(frameQueue);
            }

            // On a finish with keepLast false, the newest frame is both written and carried over,
            // so the next queue starts from it.
            if(markReset && !keepLast) {
                if(oldFrameQueue.size() > 0 && frameQueue.size() == 0) {
                    frameQueue.add(oldFrameQueue.get(oldFrameQueue.size() - 1));
                }
            }
        }
        // Write frames into file



        int frameSize = oldFrameQueue.size();
        FhrCounters.totalFrames += frameSize;
        byte[] buffer = null;
        Log.e("Test", "Test...size=" + frameSize);
        // Six bytes per frame, e.g. 5 frames give a 30-byte buffer; each frame must hold at least
        // six bytes, and bytes past the sixth are not written.
        buffer = new byte[frameSize * 6];
        int pos = 0;
        for(int ii = 0; ii < frameSize; ii++) {
            byte[] frame = oldFrameQueue.get(ii);
            buffer[pos++] = frame[0];
            buffer[pos++] = frame[1];
            buffer[pos++] = frame[2];
            buffer[pos++] = frame[3];
            buffer[pos++] = frame[4];
            buffer[pos++] = frame[5];

            frameCount++;
        }

        try {
            // On failure the stream is flushed and closed, and later writes to it fail too.
            mp3Stream.write(buffer);
        } catch(IOException e) {
            e.printStackTrace();
            try {
                mp3Stream.flush();
                mp3Stream.close();
            } catch(IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Gives "<userName>_<current millis>". It needs a logged-in user from MyApplication.
     */
    public String buildFileName() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String userId = MyApplication.getInstance().getLoginUser().getUserName();
        return userId + "_" + timestamp;
    }

    /**
     * Closes the encoder when one is set; the field keeps its reference afterwards.
     */
    public void stopMp32() {
        if(mp3Encoder != null) {
            Log.e(lameTag, "stopMp3()... ");
            mp3Encoder.close();
        }else{
            mp3Encoder = null;
        }
    }

    // Process one frame
    public void handleFrame(final byte[] frameData, boolean end, boolean validateRate) {
        // A frame arriving with end=true is not queued. It finishes any active recording with
        // keepLast=true, then clears the per-recording state.
        if(end) {
            if(this.isRecording) {
                finishRecording(true);
                this.isRecording = false;
            }

            reset();	// Reset the variables
        } else {
            // When the start of the recording is changing
            if(this.isRecording != validateRate) {
                // When the last recording is changing to non-recording start, finish the previous wav file
                if(this.isRecording && !validateRate) {
                    // Finishing with keepLast=false carries the newest frame into the next queue.
                    finishRecording(false);
                } else if(!this.isRecording && validateRate) {	// When the recording is start, trim the frame queue
                    // Trimming first means the new recording starts with just the newest buffered
                    // frame.
                    trimFrameQueue();
                    openWavFile();
                    FhrFileUtils.currentName = null;
                }

                // Updated after the transition work, so both branches above still see the previous
                // state.
                this.isRecording = validateRate;
            }

            synchronized(lock) {
                frameQueue.add(frameData);

                // Trace: the counter goes 1, 2, 3, 4 on calls one to four; on call five it resets
                // to 0 and the frame is queued twice, giving six entries per five frames.
                if(MyApplication.rootPath.contains("iFM10B")) {  //如果是iFM10B，每5帧额外补一帧
                    if(frameSkipCounter < 4){
                        frameSkipCounter++;
                    }else{
                        frameSkipCounter = 0;
                        frameQueue.add(frameData);
                    }
                }
            }

            // Batches are written once more than four entries are queued. When not recording, the
            // queue is cut back instead, so it never grows without bound.
            if(frameQueue.size() > 4) {
                if(this.isRecording) {
                    flushFrames(false, end);
                } else {
                    trimFrameQueue();
                }
            }
        }
    }
}
