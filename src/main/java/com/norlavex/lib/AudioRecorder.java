/*
 * Captures microphone audio and passes the bytes to native code through
 * EglsPlatformAndroid.nativeSendRecordData. One path records AMR-NB to a temp file. start() begins
 * a MediaRecorder, and stop() ends it, reads the file back and sends its bytes, so stop() must
 * follow start() on the same instance. The other path is record(), which blocks the calling thread
 * while it pulls raw PCM from AudioRecord. It keeps 8 bits per sample, writes them to test.bin and
 * sends the same bytes.
 */
package com.norlavex.lib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.norlavex.lib.tool.EglsFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
	private MediaRecorder recorder;
	/**
	 * Upper bound in milliseconds on record()'s capture loop, so 20000 allows at most 20 seconds.
	 */
	private static final int MAXLEN = 20000;
	private boolean isStop;
	String outpath;// 录音文件存放地点
	public void start() throws java.io.IOException 
	{   
		// Releases any recorder left from an earlier start() before a new one is built, since the
		// field is reassigned just below.
		killMediaRecorder();
		outpath = EglsFileUtil.getResRootPath() + "temp.amr";
		File audioFile = new File(outpath);
		// An earlier recording at the same path is deleted so the new file starts empty.
		if (audioFile.exists()) {
			audioFile.delete();
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(outpath);
		recorder.prepare();
		recorder.start();

	}

	private void killMediaRecorder() {
        if (recorder != null){
        	recorder.release();
        }
    }

	public void stop() throws java.io.IOException {
		if (recorder != null) {
			recorder.stop();
			killMediaRecorder();
			recorder = null;
			// The buffer is sized from available() and filled by one read call. The stream is
			// closed even if reading throws.
			FileInputStream fis = new FileInputStream(outpath);
			byte[] data;
			try {
				data = new byte[fis.available()];
				fis.read(data);
			} finally {
				fis.close();
			}
			EglsPlatformAndroid.nativeSendRecordData(data);
		}
	}
	
	public void record() 	
	{       
	  System.out.println("------------start record-------------------");
      try 
      {
          int frequency = 8000;
          int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO ;
          int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          DataOutputStream dos = new DataOutputStream(bos);
          
          int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding);
          System.out.println("minibuffersize = " + bufferSize);
          AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, 
          channelConfiguration, audioEncoding, bufferSize);

          short[] buffer = new short[bufferSize];
          audioRecord.startRecording();

          long bt = System.currentTimeMillis();
          long endt = bt + MAXLEN;
          // Stops at isStop or once the current time reaches endt. bt is refreshed at the top of
          // each pass, so the last read can run slightly past the limit.
          while (!isStop && bt < endt )
          {   
              bt = System.currentTimeMillis();
              int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
              for (int i = 0; i < bufferReadResult; i++) 
              {
                  // Shifts the signed 16-bit sample to unsigned and keeps the high byte. For
                  // example, -32768 becomes 0, 0 becomes 32768 and then 128, and 32767 becomes
                  // 65535 and then 255.
                  dos.writeByte(((int)buffer[i]+32768 & 0xffff)>>> 8);           
              }
          }
          FileOutputStream fos = new FileOutputStream(EglsFileUtil.getResRootPath()+"test.bin");
          byte[] data = bos.toByteArray();
          fos.write(data);
          fos.close();
          audioRecord.stop();
          audioRecord.release();
          System.out.println("-----------------stop record-------------------");		
          EglsPlatformAndroid.nativeSendRecordData(data);
          dos.close();
          
      } catch (Exception e) 
      {
          e.printStackTrace();
      } 
  }//end of void record
}
