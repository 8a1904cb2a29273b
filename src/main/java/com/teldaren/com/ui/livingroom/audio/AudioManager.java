/*
 * Holds one shared MediaRecorder and one MediaPlayer behind a lazily created singleton. Recording
 * creates the recorder on demand and writes AAC in ADTS frames to a named file in the app's audio
 * directory. Stopping releases and nulls the recorder, so each recording starts from a fresh one.
 * Playback reuses one player and resets it before each new source.
 */
package com.teldaren.com.ui.livingroom.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.teldaren.com.ApplicationBase;

import java.io.File;

public class AudioManager {

    private static AudioManager instance;

    public static AudioManager getInstance() {
        if (instance == null) {
            synchronized (AudioManager.class) {
                if (instance == null) {
                    instance = new AudioManager();
                }
            }
        }
        return instance;
    }

    private AudioManager() {
    }

    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;

    /**
     * MediaRecorder needs the audio source, then the output format, then the encoder, in this
     * order. The output file is set later, per recording, before prepare.
     */
    private void initMediaRecorder() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }


    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();

    }

    /**
     * @param audioName 音频名称
     *                  开始录音
     */
    public boolean startAudioRecord(String audioName) {

        if (mediaRecorder == null) {
            initMediaRecorder();
        }

        // The directory is created on demand. The same audioName always maps to the same file
        // path.
        File audioFileDir = new File(ApplicationBase.getInstance().AUDIO_FILE_DIR);
        if (!audioFileDir.exists())
            audioFileDir.mkdirs();
        File audioFile = new File(audioFileDir, audioName);
        mediaRecorder.setOutputFile(audioFile.getAbsolutePath());

        // Any failure in prepare or start is reported as false, and the recorder object is kept
        // for the next call.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 停止录音
     */
    public boolean stopAudioRecord() {

        // Returns false when there is no recorder, which is the case before any start and after
        // every stop.
        if (mediaRecorder == null) {
            return false;
        }

        try {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            // Released and dropped even when stop fails (e.g. stop right after start), so the next
            // start rebuilds it.
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }


        return true;
    }

    /**
     * 开始播放
     *
     * @param audioPath 音频路径
     */
    public boolean startAudioPlay(String audioPath, final MediaPlayer.OnCompletionListener listener) {

        if (mediaPlayer == null) {
            initMediaPlayer();
        }
        // reset returns a reused player to its idle state, which setDataSource requires. prepare
        // is synchronous, so this call blocks until the source is ready.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.start();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 停止播放
     */
    public void stopAudioPlay() {
        if (mediaPlayer == null)
            return;
        // A paused or finished player is left as is; only a playing one is stopped and reset.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }

    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        } else {
            return mediaPlayer.isPlaying();
        }
    }
}
