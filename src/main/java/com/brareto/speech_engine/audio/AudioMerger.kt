/*
 * Joins audio files end to end into one new mp3 by building an FFmpeg concat-filter command. The
 * command runs on an IO thread, and the result is reported on the Android main thread through the
 * MergeListener. The output path is chosen before FFmpeg runs, and is passed to onSuccess only
 * when FFmpeg returns 0.
 */
package com.brareto.speech_engine.audio

import com.arthenica.mobileffmpeg.FFmpeg
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

object AudioMerger {
    fun merge(files: List<String>, listener:MergeListener){
        val newFile = TempFilePaths.newTempFilePath("mp3")
        val command = StringBuilder()
        files.forEach {
            command.append("-i ")
                .append(it)
                .append(" ")
        }
        command.append("-filter_complex").append(' ')
        // For inputs a and b, the finished command is "-i a -i b -filter_complex
        // [0:a][1:a]concat=n=2:v=0:a=1 -y <newFile>", where each label refers to an input by its
        // position.
        for (i in files.indices){
            command.append("[").append(i).append(":a]")
        }
        // v=0:a=1 keeps audio only, and -y lets FFmpeg overwrite an existing file at newFile.
        command.append("concat=n=").append(files.size)
            .append(":v=0:a=1")
            .append(" -y ")
            .append(newFile)

        Observable.create<Int>{
            runCommand(command.toString(), it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                DisposableObserver<Int>() {
                override fun onNext(returnCode: Int) {
                    if (returnCode == 0){
                        listener.onSuccess(newFile)
                    }else listener.onFailed("阿里语音FFmpeg合成音频失败")
                }
                // A thrown exception reaches the listener with an empty message, unlike the fixed
                // message given for a nonzero return code.
                override fun onError(e: Throwable) { listener.onFailed("") }
                override fun onComplete() {}
            })
    }

    private fun runCommand(command: String, emitter: ObservableEmitter<Int>) {
        // FFmpeg.execute blocks until the run ends, which is why this runs on the IO scheduler.
        val rc = FFmpeg.execute(command)
        emitter.onNext(rc)
    }
}
