/*
 * Turns the current roll, read again from BackgammonWithPalsService.gameState.rollState on every
 * call, into feedback: a status-line phrase through MainActivity.instance, a sample from the
 * shared SoundPool, or a digit spoken through MainActivity.instance.tts. The sample-id fields are
 * only read here, so they must be filled before playback starts. announceDiceRoll pairs a fixed
 * phrase with one sample for the whole pair. announceMoveRolls pairs a StatusText phrase with one
 * die's sample through playDieSound, and speakDieNumber speaks one die through speak. The
 * announcing methods and playDieSound skip all sound and speech while JallaNo.isAudiblesOn() is
 * false, yet status text is appended either way.
 */
package com.jallano;

import android.media.AudioManager;
import android.media.SoundPool;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;

/**
 * Holds SoundPool sample ids for dice sounds and routes roll announcements to the status line, the
 * pool and text to speech, each sound gated on JallaNo.isAudiblesOn().
 */
public class DiceAnnouncer {

    /**
     * Sample ids are plain ints that start at 0 until SoundLoader sets them from the pool's load
     * results, which must happen before any play call.
     */
    public static int spareSound;
    public static int spareSoundTwo;

    /**
     * One sample per die value, 1 to 6; playDieSound picks among these six by the value of the die
     * it is asked about.
     */
    public static int dieOneSound;
    public static int dieTwoSound;
    public static int dieThreeSound;
    public static int dieFourSound;
    public static int dieFiveSound;
    public static int dieSixSound;

    /**
     * One sample per unordered pair of values, 21 in all, played within this class only by
     * announceDiceRoll; which field a roll plays is fixed by that method's branches, not by the
     * order of the declarations here.
     */
    public static int doubleOneSound;
    public static int oneFourSound;
    public static int oneTwoSound;
    public static int twoTwoSound;
    public static int twoThreeSound;
    public static int oneThreeSound;
    public static int threeThreeSound;
    public static int threeSixSound;
    public static int twoFourSound;
    public static int threeFourSound;
    public static int fourFourSound;
    public static int oneFiveSound;
    public static int twoFiveSound;
    public static int threeFiveSound;
    public static int fourFiveSound;
    public static int fiveFiveSound;
    public static int oneSixSound;
    public static int twoSixSound;
    public static int fourSixSound;
    public static int fiveSixSound;
    public static int sixSixSound;

    /**
     * Samples for other game events; this class stores their ids, but none of its methods plays
     * them.
     */
    public static int opponentMoveSound;
    public static int bearOffSound;
    public static int fallbackSound;

    /**
     * The pool is built when the class is first loaded and is shared by every play call: up to 100
     * streams at once on the music stream, with a source quality of 0. Each sample id is only
     * meaningful to the pool that returned it, so the ids stored here belong to this one pool.
     */
    public static SoundPool soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);

    // Announces the roll via display and embedded sounds
    public static void announceDiceRoll() {
        // Each branch reads both dice again and tests one exact pair, die one then die two, in a
        // chain that stops at the first match; when no branch matches, nothing is shown or played.
        // Example: a roll of 1 and 4 fails the tests for 1-1, 1-2 and 1-3 and matches the next
        // branch, which appends the prefix and that branch's phrase and, with audibles on, plays
        // oneFourSound.
        if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 1){
            // StatusText.rolledPrefix fills the %s, so the line reads the prefix, a space, then
            // the phrase; the phrases in this method are fixed text rather than StatusText fields,
            // so they stay the same whatever language that class holds.
            MainActivity.instance.appendStatusMessage(String.format("%s Hep Yek...", StatusText.rolledPrefix));
            // The setting is tested at play time, so switching audibles off mid-game silences the
            // next announcement while its status text still appears.
            if (JallaNo.isAudiblesOn()) {
                // Both channels at full volume, priority 0, loop 0 so the sample plays once, and
                // rate 1 for normal speed; every play call in this class uses these same
                // arguments.
                soundPool.play(doubleOneSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 2){
            MainActivity.instance.appendStatusMessage(String.format("%s Dü Yek.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(oneTwoSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 3){
            MainActivity.instance.appendStatusMessage(String.format("%s Se Yek.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(oneThreeSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 4){
            MainActivity.instance.appendStatusMessage(String.format("%s Cehari Yek.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(oneFourSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            MainActivity.instance.appendStatusMessage(String.format("%s Pencü Yek.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(oneFiveSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s Şeşi Yek.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(oneSixSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 2){
            // From here on each group opens with a double: die one stays fixed while die two
            // climbs from die one's value to 6, so 2-2 is tested first among the pairs whose die
            // one is 2.
            MainActivity.instance.appendStatusMessage(String.format("%s Dü Bara.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(twoTwoSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 3){
            MainActivity.instance.appendStatusMessage(String.format("%s Sebayu Dü.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(twoThreeSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 4){
            MainActivity.instance.appendStatusMessage(String.format("%s Cehari Dü.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(twoFourSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            MainActivity.instance.appendStatusMessage(String.format("%s Pencü Dü.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(twoFiveSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s Şeşi Dü.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(twoSixSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 3 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 3){
            MainActivity.instance.appendStatusMessage(String.format("%s Düş Se.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(threeThreeSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 3 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 4){
            MainActivity.instance.appendStatusMessage(String.format("%s Cehari Se.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(threeFourSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 3 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            MainActivity.instance.appendStatusMessage(String.format("%s Pencü Se.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(threeFiveSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 3 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s Şeşi Se.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(threeSixSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 4 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 4){
            // With die one at 4, three pairs remain: 4-4, 4-5 and 4-6, each with its own phrase
            // and sample.
            MainActivity.instance.appendStatusMessage(String.format("%s Dört Cehar.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(fourFourSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 4 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            MainActivity.instance.appendStatusMessage(String.format("%s Penc Cehar.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(fourFiveSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 4 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s Şeş Cehar.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(fourSixSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 5 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            // With die one at 5, two pairs remain, 5-5 and 5-6.
            MainActivity.instance.appendStatusMessage(String.format("%s Dü beş.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(fiveFiveSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 5 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s Şeş Beş.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(fiveSixSound, 1, 1, 0, 0, 1);
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 6 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            // The last branch: a 6 on die one matches only when die two is also 6, and then
            // sixSixSound plays.
            MainActivity.instance.appendStatusMessage(String.format("%s Dü şeş.", StatusText.rolledPrefix));
            if (JallaNo.isAudiblesOn()) {
                soundPool.play(sixSixSound, 1, 1, 0, 0, 1);
            }
        }
   }

    /**
     * Speaks the text through the activity's TextToSpeech; QUEUE_FLUSH drops any utterance still
     * queued or playing, so the newest text replaces the last. Unlike the other methods it checks
     * no setting, so the caller decides whether speech is allowed, as speakDieNumber does.
     */
    public static void speak(String theText) {
        HashMap<String, String> map = new HashMap<>();
        // The utterance id goes into the parameter map under the engine's key; every call uses the
        // same id, so callbacks for one announcement carry the same id as callbacks for any other.
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        // The activity instance and its engine must exist before the first call; the engine speaks
        // asynchronously, so this call returns without waiting for the speech to finish.
        MainActivity.instance.tts.speak(theText, TextToSpeech.QUEUE_FLUSH, map);
    }

    /**
     * Plays the single-die sample for one die: firstDie true reads die one, false reads die two.
     * Example: a roll of 2 and 5 with firstDie false switches on 5 and plays dieFiveSound. A value
     * outside 1 to 6 matches no case and plays nothing.
     */
    public static void playDieSound(boolean firstDie) {
        switch(firstDie ? BackgammonWithPalsService.gameState.rollState.getDieOne() : BackgammonWithPalsService.gameState.rollState.getDieTwo()) {
            case 1:
                // Each case tests audibles itself, so this method stays silent when audibles are
                // off, even for callers that skip the check.
                if (JallaNo.isAudiblesOn()) {
                    soundPool.play(dieOneSound, 1, 1, 0, 0, 1);
                }
                // The break keeps one call from falling through into the next case and playing a
                // second sample.
                break;
            case 2:
                if (JallaNo.isAudiblesOn()) {
                    soundPool.play(dieTwoSound, 1, 1, 0, 0, 1);
                }
                break;
            case 3:
                if (JallaNo.isAudiblesOn()) {
                    soundPool.play(dieThreeSound, 1, 1, 0, 0, 1);
                }
                break;
            case 4:
                if (JallaNo.isAudiblesOn()) {
                    soundPool.play(dieFourSound, 1, 1, 0, 0, 1);
                }
                break;
            case 5:
                if (JallaNo.isAudiblesOn()) {
                    soundPool.play(dieFiveSound, 1, 1, 0, 0, 1);
                }
                break;
            case 6:
                if (JallaNo.isAudiblesOn()) {
                    soundPool.play(dieSixSound, 1, 1, 0, 0, 1);
                }
                break;
        }
    }

    // Announces the roll via display and the die sound
    public static void announceMoveRolls() {
        // Uses the same ordered-pair chain as announceDiceRoll, but takes its words from
        // StatusText fields, so their language follows whatever those fields hold. The sound is
        // one die's sample rather than a pair's. Doubles use a single word for the pair, while
        // mixed pairs join die one's word and die two's word. Example: 3 and 5 appends the prefix,
        // threeText and fiveText, then, with audibles on, plays the sample of the die that
        // rollState.isFirstDie() picks.
        if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 1){
            // A double's format has two slots, the prefix and the double's word, followed by a
            // full stop.
            MainActivity.instance.appendStatusMessage(String.format("%s %s.", StatusText.rolledPrefix, StatusText.doubleOneText));
            if (JallaNo.isAudiblesOn()) {
                // isFirstDie is read at this moment; playDieSound then reads that die's value
                // again and repeats the audibles check.
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 2){
            // A mixed pair's format has three slots: the prefix, then die one's word, then die
            // two's word, separated by spaces.
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.oneText, StatusText.twoText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 3){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.oneText, StatusText.threeText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 4){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.oneText, StatusText.fourText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.oneText, StatusText.fiveText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 1 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.oneText, StatusText.sixText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 2){
            // Every branch plays the same die's sample: the pair only chooses the phrase, while
            // isFirstDie alone chooses which of the two values is heard.
            MainActivity.instance.appendStatusMessage(String.format("%s %s.", StatusText.rolledPrefix, StatusText.doubleTwoText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 3){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.twoText, StatusText.threeText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 4){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.",  StatusText.rolledPrefix,StatusText.twoText, StatusText.fourText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.",  StatusText.rolledPrefix,StatusText.twoText, StatusText.fiveText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 2 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.twoText, StatusText.sixText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 3 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 3){
            MainActivity.instance.appendStatusMessage(String.format("%s %s.",  StatusText.rolledPrefix, StatusText.doubleThreeText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 3 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 4){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.threeText, StatusText.fourText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 3 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.threeText, StatusText.fiveText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 3 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.threeText, StatusText.sixText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 4 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 4){
            MainActivity.instance.appendStatusMessage(String.format("%s %s.", StatusText.rolledPrefix, StatusText.doubleFourText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 4 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.fourText, StatusText.fiveText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 4 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.fourText, StatusText.sixText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 5 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 5){
            // Double fives take StatusText.doubleFiveText in place of two number words.
            MainActivity.instance.appendStatusMessage(String.format("%s %s.", StatusText.rolledPrefix, StatusText.doubleFiveText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 5 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s %s %s.", StatusText.rolledPrefix,StatusText.fiveText, StatusText.sixText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }
        else if(BackgammonWithPalsService.gameState.rollState.getDieOne() == 6 && BackgammonWithPalsService.gameState.rollState.getDieTwo() == 6){
            MainActivity.instance.appendStatusMessage(String.format("%s %s.",  StatusText.rolledPrefix, StatusText.doubleSixText));
            if (JallaNo.isAudiblesOn()) {
                playDieSound(BackgammonWithPalsService.gameState.rollState.isFirstDie());
            }
        }

    }

    // Announces via Text To Speech only.
    public static void speakDieNumber(boolean firstDie) {
        // Speaks one die value as a digit through speak, choosing the die as playDieSound does.
        // Because speak flushes the queue, calling this for die one and then at once for die two
        // can cut off the first digit before it is heard. A value outside 1 to 6 speaks nothing.
        switch(firstDie ? BackgammonWithPalsService.gameState.rollState.getDieOne() : BackgammonWithPalsService.gameState.rollState.getDieTwo()) {
            case 1:
                if (JallaNo.isAudiblesOn()) {
                    // The digit is passed as text, so the engine's current language decides the
                    // words the player hears.
                    speak("1");
                }
                break;
            case 2:
                if (JallaNo.isAudiblesOn()) {
                    speak("2");
                }
                break;
            case 3:
                if (JallaNo.isAudiblesOn()) {
                    speak("3");
                }
                break;
            case 4:
                if (JallaNo.isAudiblesOn()) {
                    speak("4");
                }
                break;
            case 5:
                if (JallaNo.isAudiblesOn()) {
                    speak("5");
                }
                break;
            case 6:
                if (JallaNo.isAudiblesOn()) {
                    speak("6");
                }
                // Each case speaks at most once and leaves the switch here, so no value reaches
                // the next case's speech.
                break;
        }
    }
}
