/*
 * Renders the audio slot of a material list and drives one MediaPlayer that every audio row bound
 * by this provider shares. Binding prepares the player once from the item's path. The play button
 * toggles playback, and while it plays a 500 ms main-thread tick redraws the whole adapter so the
 * seek bar and elapsed time follow the player. Deleting resets the player, puts a new Material in
 * the row and reports the index. The owning screen must call release when it is done.
 */
package com.brareto.ai_generate.adapter

import android.media.MediaPlayer
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.ai_generate.R
import com.brareto.ai_generate.bean.AudioMaterial
import com.brareto.ai_generate.bean.Material
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.utils_standard.listener.SeekBarStopListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * clearCallback receives the adapter index of the row that was just deleted.
 */
class AudioItemProvider(private val clearCallback: (index: Int) -> Unit) : BaseItemProvider<Material>() {
    private val player = MediaPlayer()
    /**
     * Set once a source is loaded and prepared; only deleteAudio clears it, after resetting the
     * player.
     */
    private var prepared = false
    /**
     * Layout position of the row that is playing, or -1 for none; convert uses it to pick the
     * pause icon.
     */
    private var playIndex = -1
    private var monitor: Disposable? = null

    private fun startMonitor() {
        monitor?.dispose()
        // Starts at once and repeats every 500 ms; each redraw reruns convert, which reads the
        // player's current position.
        monitor = AndroidSchedulers.mainThread().schedulePeriodicallyDirect({
            getAdapter()?.notifyDataSetChanged()
        }, 0, 500, TimeUnit.MILLISECONDS)
    }

    /**
     * Also runs when playback completes, which puts every row back to the play icon.
     */
    fun stopPlay() {
        player.pause()
        monitor?.dispose()
        playIndex = -1
        getAdapter()?.notifyDataSetChanged()
    }

    /**
     * Frees the shared player; the screen holding the adapter calls it when it is destroyed.
     */
    fun release() {
        // Once released, the player cannot be prepared or started again.
        monitor?.dispose()
        player.release()
    }

    /**
     * Example: 125000 ms is 125 s, giving minutes 2 and seconds 5, so the result is "02:05"; 100
     * minutes or more print three digits.
     */
    private fun formatTime(time: Long): String {
        val minutes = (time / 1000) / 60
        val seconds = (time / 1000) % 60
        return (if (minutes >= 10) minutes else "0$minutes").toString() + ":" + (if (seconds >= 10) seconds else "0$seconds")
    }

    override val itemViewType: Int = 4
    override val layoutId: Int = R.layout.ai_generate_item_material_audio
    override fun convert(helper: BaseViewHolder, item: Material) {
        val audio: AudioMaterial = item.audio ?: return
        val imageRes = if (playIndex == helper.layoutPosition) R.mipmap.ai_generate_pause else R.mipmap.ai_generate_play
        helper.setImageResource(R.id.playStatus, imageRes)
        helper.setText(R.id.playTime, formatTime(audio.playTime))
        helper.setText(R.id.duration, formatTime(audio.duration))
        // Loads and prepares the source only while no source is prepared, so later binds
        // reuse the prepared player.
        if (!prepared) {
            player.setDataSource(audio.path)
            player.prepare()
            prepared = true
        }
        // The listener is set again on every bind, and the last one set is the one that stays.
        player.setOnCompletionListener {
            stopPlay()
        }
        helper.getView<View>(R.id.playStatus).setOnThrottledClick {
            // The old tick is disposed first, so pausing leaves no tick running and starting
            // creates exactly one new tick.
            monitor?.dispose()
            playIndex = if (player.isPlaying) {
                player.pause()
                -1
            } else {
                player.start()
                startMonitor()
                helper.layoutPosition
            }
            getAdapter()?.notifyDataSetChanged()
        }
        helper.getView<View>(R.id.delete).setOnThrottledClick {
            deleteAudio(item)
        }
        // Skips the progress update while duration is 0, which avoids dividing by zero. Example:
        // position 30000 of 120000 gives progress 25.
        val duration = player.duration
        if (duration != 0) {
            val currentPosition = player.currentPosition
            val progress = currentPosition * 100 / duration
            helper.getView<ProgressBar>(R.id.seekBar).progress = progress
            helper.getView<TextView>(R.id.playTime).text = formatTime(currentPosition.toLong())
        }
        helper.getView<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBarStopListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Ignores progress changes the tick makes in code, so only user drags cause a
                // seek.
                if (!fromUser) {
                    return
                }
                // Example: progress 25 with a duration of 120000 seeks to 30000 ms.
                player.seekTo(player.duration * progress / 100)
            }
        })
    }

    private fun deleteAudio(audio: Material) {
        val adapter = getAdapter() ?: return
        // indexOf matches by equals; when the item is not found, nothing is changed.
        val index = adapter.data.indexOf(audio)
        if (index < 0) {
            return
        }
        monitor?.dispose()
        player.reset()
        prepared = false
        // The second argument, 4, equals itemViewType, so the slot stays on this provider's
        // layout.
        adapter.setData(index, Material(1, 4))
        clearCallback(index)
    }
}
