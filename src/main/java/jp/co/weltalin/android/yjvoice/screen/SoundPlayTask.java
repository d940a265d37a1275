/*
 * Runnable that plays a sound by name through the player's SoundPool. It retries up to 50 times,
 * 10 ms apart (about 500 ms in total), until play returns a nonzero stream id, which it stores in
 * streamId.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;

class SoundPlayTask implements Runnable {

    SoundPlayTask(SoundPlayer soundPlayer, String soundId) {
        player = soundPlayer;
        this.soundId = soundId;
    }

    public void run() {
        int retryMax = 50;
        long retryWait = 10;

        for (int i = 0; i < retryMax; i++) {
            synchronized(player.lock) {

                // A null context ends the task silently; a null soundPool is logged and then ends
                // the task.
                if (player.context == null)
                    return;

                if (player.soundPool == null) {
                    Log.e("SoundPlayer", "play: error ");
                    return;
                }

                // The arguments give both volumes, priority 1, no loop and normal rate; a zero
                // return means this attempt failed.
                int id = player.soundPool.play(player.sounds.get(soundId), player.volumeLeft, player.volumeRight,
                    1, 0, 1.0f);
                if (id != 0) {
                    player.streamId = id;
                    return;
                }
            }

            // sound may not be loaded yet; wait and retry
            try {
                // The sleep is outside the lock, so other holders of player.lock can proceed
                // between attempts; an interrupt is printed and the loop continues.
                Thread.sleep(retryWait);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    final SoundPlayer   player;
    final String          soundId;
}
